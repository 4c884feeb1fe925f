/*
 * Resolves the activity hosting a cell's item view as a LifecycleOwner, exposed as a zero-argument
 * function so the lookup runs only when invoked.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply

import android.content.ContextWrapper
import assem.ui.ActivityFinder

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

import com.bytedance.ies.powerlist.PowerCell

class CellActivityOwner(private val cell: PowerCell<*>): () -> LifecycleOwner {

    override fun invoke(): LifecycleOwner = getActivityOwner()

    fun getActivityOwner(): LifecycleOwner {
        // Order matters: a FragmentActivity is also a ContextWrapper, so it must be checked first;
        // contexts that are neither throw.
        return when (cell.itemView.context) {
            is FragmentActivity -> {
                cell.itemView.context as FragmentActivity
            }
            // the item view's context may wrap the activity
            is ContextWrapper -> {
                ActivityFinder.findActivity(cell.itemView.context)
            }
            else -> {
                throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
            }
        }
    }
}
