package com.selralin.seller.business.chatting.conversation_detail.v1.transfer.cell

import android.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore
import com.bytedance.ies.powerlist.PowerCell
import kotlin.jvm.functions.Function0

class ActivityStoreProvider(private val cell: PowerCell<*>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // The cell's context may be the activity itself or a theme wrapper around it; only one
        // level of wrapping is unwrapped, and a non-FragmentActivity base context throws
        // ClassCastException.
        val activity = when (cell.itemView.context) {
            is androidx.fragment.app.FragmentActivity -> (cell.itemView.context as androidx.fragment.app.FragmentActivity)
            is ContextThemeWrapper -> (cell.itemView.context as ContextThemeWrapper).baseContext as androidx.fragment.app.FragmentActivity
            else -> throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
        }
        // Returns the activity-scoped store, so view models are shared across all cells in that
        // activity.
        return activity.viewModelStore
    }
}
