/*
 * Finds the activity behind a cell's item view and returns that activity's ViewModelStore, so view
 * models obtained through it are shared activity-wide rather than per cell.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply

import android.content.ContextWrapper
import assem.ui.ActivityFinder

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore

import com.bytedance.ies.powerlist.PowerCell

class CellActivityViewModelStore(private val cell: PowerCell<*>): () -> ViewModelStore {

    override fun invoke(): ViewModelStore = getActivityViewModelStore()

    fun getActivityViewModelStore(): ViewModelStore {
        // A FragmentActivity is matched before the broader ContextWrapper branch, since it is also
        // a ContextWrapper; any other context throws IllegalStateException.
        val activity = when (cell.itemView.context) {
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
        return activity.viewModelStore
    }
}
