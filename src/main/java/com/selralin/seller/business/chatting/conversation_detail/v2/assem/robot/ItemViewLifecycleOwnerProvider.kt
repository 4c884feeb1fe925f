package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.ies.powerlist.PowerCell

/**
 * Resolves the activity hosting the cell's view so it can serve as the LifecycleOwner.
 */
class ItemViewLifecycleOwnerProvider(
    private val cell: PowerCell<*>): () -> LifecycleOwner {
    /**
     * Only one level of wrapping is unwrapped, so the wrapper's baseContext must itself be a
     * FragmentActivity or the cast throws ClassCastException.
     */
    override fun invoke(): LifecycleOwner =
        when (cell.itemView.context) {
        is FragmentActivity -> {
            cell.itemView.context as FragmentActivity
        }
        is ContextWrapper -> {
            (cell.itemView.context as ContextWrapper).baseContext as FragmentActivity
        }
        else ->
            throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
    }
}
