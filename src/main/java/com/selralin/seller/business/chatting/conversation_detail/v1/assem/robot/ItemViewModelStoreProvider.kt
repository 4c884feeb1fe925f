/*
 * Returns the ViewModelStore of the activity behind a list cell's view. A FragmentActivity context
 * is used directly, and a ContextWrapper is resolved through ActivityFinder.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import assem.ui.ActivityFinder
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore
import com.bytedance.ies.powerlist.PowerCell

class ItemViewModelStoreProvider(private val cell: PowerCell<*>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        val activity: FragmentActivity =
            if (cell.itemView.context is FragmentActivity) {
                cell.itemView.context as FragmentActivity
            } else if (cell.itemView.context is ContextWrapper) {
                ActivityFinder.findActivity(cell.itemView.context)
            } else {
                // Any other context type throws, and the context appears in the message.
                throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
            }

        return activity.viewModelStore
    }
}
