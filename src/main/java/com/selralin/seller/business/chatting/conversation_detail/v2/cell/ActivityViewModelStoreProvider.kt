package com.selralin.seller.business.chatting.conversation_detail.v2.cell

import assem.ui.ActivityFinder
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore
import com.bytedance.ies.powerlist.PowerCell
import kotlin.jvm.functions.Function0

/**
 * Supplies the hosting activity's ViewModelStore for a cell, so view models obtained through it
 * outlive the cell and fragment.
 */
class ActivityViewModelStoreProvider(private val cell: PowerCell<*>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return getActivityViewModelStore()
    }

    fun getActivityViewModelStore(): ViewModelStore {
        // Every wrapper level is unwrapped; a chain without a FragmentActivity throws
        // IllegalStateException, like the branch below.
        return when (val ctx = cell.itemView.context) {
            is FragmentActivity -> ctx
            // A wrapper around the activity: unwrap it to reach the activity itself
            is ContextWrapper -> ActivityFinder.findActivity(ctx)
            else -> throw IllegalStateException(
                "can not convert " +
                        cell.itemView.context +
                        " to activity."
            )
        }.viewModelStore
    }
}
