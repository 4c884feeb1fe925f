package com.selralin.seller.business.chatting.conversation_detail.v2.transfer.cell

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore
import android.view.ContextThemeWrapper
import com.bytedance.ies.powerlist.PowerCell

/**
 * 通过 cell 所在的 Activity 获取 ViewModelStore
 */
class ActivityViewModelStore(
    private val cell: PowerCell<*>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // The view's context may be the activity itself or a theme wrapper around it; only one
        // wrapper level is unwrapped, and a base context that is not a FragmentActivity fails the
        // cast with ClassCastException.
        return when (cell.itemView.context) {
            is FragmentActivity -> cell.itemView.context as FragmentActivity
            is ContextThemeWrapper -> (cell.itemView.context as ContextThemeWrapper).baseContext as FragmentActivity
            else -> throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
        }.viewModelStore
    }
}
