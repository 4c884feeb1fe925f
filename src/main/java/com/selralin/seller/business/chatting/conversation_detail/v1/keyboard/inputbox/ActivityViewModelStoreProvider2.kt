/*
 * Turns a list cell into a no-argument function returning the ViewModelStore of the Activity
 * hosting the cell's view, so view models kept there belong to that activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import androidx.fragment.app.FragmentActivity
import assem.ui.ActivityFinder
import android.content.ContextWrapper
import androidx.lifecycle.ViewModelStore
import com.bytedance.ies.powerlist.PowerCell

class ActivityViewModelStoreProvider2(private val cell: PowerCell<*>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val activity =
            if (cell.itemView.context is FragmentActivity) {
                cell.itemView.context as FragmentActivity
            } else if (cell.itemView.context is ContextWrapper) {
                ActivityFinder.findActivity(cell.itemView.context)
            } else {
                // A context that is not a ContextWrapper cannot lead to an activity, so invoking
                // the provider fails here.
                throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
            }
        return activity.viewModelStore
    }
}
