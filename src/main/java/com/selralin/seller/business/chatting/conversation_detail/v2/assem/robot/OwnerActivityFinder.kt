/*
 * Finds the activity behind a list cell's item-view context and returns it as a LifecycleOwner, so
 * anything bound through it follows the activity's lifecycle rather than the cell's.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import android.content.ContextWrapper
import assem.ui.ActivityFinder
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.ies.powerlist.PowerCell

internal class OwnerActivityFinder(private val cell: PowerCell<*>) : () -> LifecycleOwner {

    /**
     * Unwraps ContextWrapper levels until the activity is found; a chain without one throws
     * IllegalStateException.
     */
    override fun invoke(): LifecycleOwner {
        // FragmentActivity is checked before ContextWrapper because every activity is a wrapper
        // too, so only other wrappers go through unwrapping.
        return if (cell.itemView.context is FragmentActivity) {
            cell.itemView.context as FragmentActivity
        } else if (cell.itemView.context is ContextWrapper) {
            ActivityFinder.findActivity(cell.itemView.context)
        } else {
            throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
        }
    }
}
