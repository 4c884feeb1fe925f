/*
 * Resolves the activity hosting the cell's view and hands it out as the LifecycleOwner, so
 * observers bound to it follow that activity's lifecycle rather than the cell's.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import android.content.ContextWrapper
import assem.ui.ActivityFinder
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.ies.powerlist.PowerCell

class FragmentActivityFinder(
    private val cell: PowerCell<*>
) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        val context = cell.itemView.context
        // The context is read on every call, so the result follows whatever context the view has
        // at that moment.
        return if (context is FragmentActivity) {
            context
        } else if (context is ContextWrapper) {
            // Unwraps every wrapper level; a chain without a FragmentActivity throws
            // IllegalStateException.
            ActivityFinder.findActivity(context)
        } else {
            // Reached only by a Context that is not a ContextWrapper.
            throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
        }
    }
}
