/*
 * Returns the FragmentActivity behind a list cell's item view as a LifecycleOwner, so callers that
 * take a zero-argument function can get it. The context is read again on every call, so the result
 * follows the item view's current context.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import android.content.ContextWrapper
import assem.ui.ActivityFinder
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.ies.powerlist.PowerCell

class ActivityLifecycleOwnerResolver(private val cell: PowerCell<*>) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        // The activity check must come first: FragmentActivity extends ContextWrapper, so
        // otherwise it would go through ActivityFinder.
        val context = cell.itemView.context
        // Every wrapper layer is unwrapped; a chain without a FragmentActivity throws
        // IllegalStateException.
        return if (context is FragmentActivity) {
            cell.itemView.context as FragmentActivity
        } else if (context is ContextWrapper) {
            // ActivityFinder's result is returned directly as the owner.
            ActivityFinder.findActivity(cell.itemView.context)
        } else {
            // Only a Context that is neither an activity nor a wrapper reaches this point.
            throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
        }
    }
}
