package com.selralin.seller.business.chatting.keyboard.inputbox

import android.content.ContextWrapper
import assem.ui.ActivityFinder
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.ies.powerlist.PowerCell

/**
 * Finds the activity from the item view's context. A wrapped context is unwrapped layer by layer
 * down to the FragmentActivity; a chain without one throws.
 */
class ActivityOwnerProvider(
    private val cell: PowerCell<*>
) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        return when (cell.itemView.context) {
            is FragmentActivity -> cell.itemView.context as FragmentActivity
            is ContextWrapper -> ActivityFinder.findActivity(cell.itemView.context)
            else -> throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
        }
    }
}
