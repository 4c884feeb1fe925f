/*
 * Turns a list cell into a no-argument function that returns the Activity hosting the cell's view
 * as its LifecycleOwner, looked up again on every call.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import android.content.ContextWrapper
import assem.ui.ActivityFinder
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.ies.powerlist.PowerCell

class ActivityLifecycleOwnerProvider(private val cell: PowerCell<*>) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        val activity =
            if (cell.itemView.context is FragmentActivity) {
                cell.itemView.context as FragmentActivity
            } else if (cell.itemView.context is ContextWrapper) {
                // Contexts that wrap another, such as themed ones, are unwrapped by ActivityFinder
                // to reach the activity.
                ActivityFinder.findActivity(cell.itemView.context)
            } else {
                throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
            }
        return activity
    }
}
