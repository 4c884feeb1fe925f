package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import android.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore
import com.bytedance.ies.powerlist.PowerCell

internal class ActivityViewModelStoreFinder(
    private val cell: PowerCell<*>
) : () -> ViewModelStore {

    /**
     * Only a ContextThemeWrapper is unwrapped, one level deep; a non-activity base throws
     * ClassCastException, not IllegalStateException.
     */
    override fun invoke(): ViewModelStore {
        return (if (cell.itemView.context is FragmentActivity) {
            cell.itemView.context as FragmentActivity
        } else if (cell.itemView.context is ContextThemeWrapper) {
            (cell.itemView.context as ContextThemeWrapper).baseContext as FragmentActivity
        } else {
            throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
        }).viewModelStore
    }
}
