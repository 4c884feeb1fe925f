/*
 * Supplies a ViewModelStore for a list cell by finding the activity behind the cell's item-view
 * context and returning that activity's store, so view models fetched with it live at activity
 * scope.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import assem.ui.ActivityFinder
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore
import com.bytedance.ies.powerlist.PowerCell

internal class ActivityViewModelStoreFinder(
    private val cell: PowerCell<*>
) : () -> ViewModelStore {

    /**
     * A ContextWrapper is unwrapped down to the activity; a chain without one throws
     * IllegalStateException.
     */
    override fun invoke(): ViewModelStore {
        // FragmentActivity is tested before ContextWrapper because every activity is also a
        // wrapper, so a direct activity context skips unwrapping.
        return (if (cell.itemView.context is FragmentActivity) {
            cell.itemView.context as FragmentActivity
        } else if (cell.itemView.context is ContextWrapper) {
            ActivityFinder.findActivity(cell.itemView.context)
        } else {
            throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
        }).viewModelStore
    }
}
