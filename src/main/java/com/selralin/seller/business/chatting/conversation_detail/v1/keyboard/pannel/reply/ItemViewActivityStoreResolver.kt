/*
 * Returns the activity-level ViewModelStore for a list cell, found from the context of the cell's
 * item view.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply

import assem.ui.ActivityFinder
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore
import com.bytedance.ies.powerlist.PowerCell
import kotlin.jvm.functions.Function0

internal class ItemViewActivityStoreResolver(
    private val cell: PowerCell<*>
) : Function0<ViewModelStore> {
    /**
     * FragmentActivity is tested before ContextWrapper because an activity is also a wrapper.
     */
    override fun invoke(): ViewModelStore {
        // A ContextWrapper is unwrapped down to the activity; a chain without one throws
        // IllegalStateException.
        val activity = when (val context = cell.itemView.context) {
            is FragmentActivity -> context
            is ContextWrapper -> {
                ActivityFinder.findActivity(context)
            }
            else -> error("can not convert ${cell.itemView.context} to activity.")
        }
        // View models kept in this store belong to the activity, so every cell resolving the same
        // activity shares them.
        return activity.viewModelStore
    }
}
