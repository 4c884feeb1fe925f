package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.ies.powerlist.PowerCell

internal class OwnerActivityFinder(private val cell: PowerCell<*>) : () -> LifecycleOwner {

    /**
     * Unwraps at most one ContextWrapper level; a deeper wrap or a non-activity base fails the
     * cast with ClassCastException.
     */
    override fun invoke(): LifecycleOwner {
        return if (cell.itemView.context is FragmentActivity) {
            cell.itemView.context as FragmentActivity
        } else if (cell.itemView.context is ContextWrapper) {
            (cell.itemView.context as ContextWrapper).baseContext as FragmentActivity
        } else {
            throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
        }
    }
}
