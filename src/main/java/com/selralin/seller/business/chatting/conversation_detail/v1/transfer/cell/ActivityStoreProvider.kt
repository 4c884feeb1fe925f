package com.selralin.seller.business.chatting.conversation_detail.v1.transfer.cell

import android.content.ContextWrapper
import assem.ui.ActivityFinder
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore
import com.bytedance.ies.powerlist.PowerCell
import kotlin.jvm.functions.Function0

class ActivityStoreProvider(private val cell: PowerCell<*>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // The cell's context may be the activity itself or any wrapper around it; every level of
        // wrapping is unwrapped, and a chain without a FragmentActivity throws
        // IllegalStateException.
        val activity = when (cell.itemView.context) {
            is androidx.fragment.app.FragmentActivity -> (cell.itemView.context as androidx.fragment.app.FragmentActivity)
            is ContextWrapper -> ActivityFinder.findActivity(cell.itemView.context)
            else -> throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
        }
        // Returns the activity-scoped store, so view models are shared across all cells in that
        // activity.
        return activity.viewModelStore
    }
}
