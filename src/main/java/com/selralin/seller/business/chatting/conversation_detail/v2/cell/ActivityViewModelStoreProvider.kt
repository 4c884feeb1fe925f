package com.selralin.seller.business.chatting.conversation_detail.v2.cell

import android.view.ContextThemeWrapper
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
        // Only one wrapper level is unwrapped; a ContextThemeWrapper whose base is not a
        // FragmentActivity fails the cast with ClassCastException rather than the
        // IllegalStateException below.
        return when (val ctx = cell.itemView.context) {
            is FragmentActivity -> ctx
            // A themed wrapper around the activity: unwrap it to reach the activity itself
            is ContextThemeWrapper -> ctx.baseContext as FragmentActivity
            else -> throw IllegalStateException(
                "can not convert " +
                        cell.itemView.context +
                        " to activity."
            )
        }.viewModelStore
    }
}
