package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import android.content.ContextWrapper
import assem.ui.ActivityFinder
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.ies.powerlist.PowerCell

/**
 * Resolves the activity behind a list cell's view. Every ContextWrapper layer is unwrapped until
 * the activity is found; a chain without one throws IllegalStateException.
 */
class ItemActivityOwnerProvider(private val cell: PowerCell<*>) : Function0<LifecycleOwner> {
    override fun invoke(): LifecycleOwner {
        return if (cell.itemView.context is FragmentActivity) {
            cell.itemView.context as FragmentActivity
        } else if (cell.itemView.context is ContextWrapper) {
            ActivityFinder.findActivity(cell.itemView.context)
        } else {
            // Any context that is neither an activity nor a wrapper ends here.
            throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
        }
    }
}
