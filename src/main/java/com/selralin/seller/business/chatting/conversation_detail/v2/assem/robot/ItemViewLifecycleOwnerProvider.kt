/*
 * Returns the activity hosting a list cell's item view as its lifecycle owner. It is taken
 * directly when the view context is a FragmentActivity, or found through the ContextWrapper chain
 * otherwise.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import android.content.ContextWrapper
import assem.ui.ActivityFinder
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.ies.powerlist.PowerCell

class ItemViewLifecycleOwnerProvider(
    private val cell: PowerCell<*>): () -> LifecycleOwner {
    /**
     * Every level of wrapping is unwrapped; a chain without a FragmentActivity throws
     * IllegalStateException.
     */
    override fun invoke(): LifecycleOwner =
        when (cell.itemView.context) {
        is FragmentActivity -> {
            cell.itemView.context as FragmentActivity
        }
        is ContextWrapper -> {
            ActivityFinder.findActivity(cell.itemView.context)
        }
        else ->
            throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
    }
}
