/*
 * Supplies the ViewModelStore of the activity hosting the cell's view, so view models fetched
 * through it live at activity scope rather than with the cell.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import assem.ui.ActivityFinder
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore
import com.bytedance.ies.powerlist.PowerCell

class ActivityViewModelStoreProvider(
    private val cell: PowerCell<*>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val context = cell.itemView.context
        // A FragmentActivity context is used as is; other contexts must be a ContextWrapper to be
        // unwrapped.
        val activity = if (context is FragmentActivity) {
            context
        } else if (context is ContextWrapper) {
            // Any ContextWrapper is unwrapped down to the activity; a chain without one throws.
            ActivityFinder.findActivity(context)
        } else {
            // Reached only by a Context that is not a ContextWrapper.
            throw IllegalStateException(
                "can not convert ${cell.itemView.context} to activity."
            )
        }
        return activity.viewModelStore
    }
}
