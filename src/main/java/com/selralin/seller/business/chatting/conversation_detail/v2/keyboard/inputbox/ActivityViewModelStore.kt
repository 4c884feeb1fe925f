/*
 * Gives a list cell the ViewModelStore of the activity that hosts its item view. The activity is
 * looked up again on every call.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import assem.ui.ActivityFinder
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore
import com.bytedance.ies.powerlist.PowerCell

class ActivityViewModelStore(
    private val cell: PowerCell<*>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val ctx = cell.itemView.context

        // As for the lifecycle owner, a ContextWrapper is unwrapped down to the activity.
        val activity: FragmentActivity = when (ctx) {
            is FragmentActivity -> ctx
            is ContextWrapper -> ActivityFinder.findActivity(ctx)
            else -> error("can not convert ${cell.itemView.context} to activity.")
        }
        // View models kept in this store are scoped to the activity, so every cell in that
        // activity shares them.
        return activity.viewModelStore
    }
}
