package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import android.content.ContextWrapper
import assem.ui.ActivityFinder
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.ies.powerlist.PowerCell

/**
 * 能被用到的上游 LifecycleOwner，仅可能是 FragmentActivity、ContextWrapper 解包到 FragmentActivity
 */
class ItemViewOwnerResolver(
    private val cell: PowerCell<*>
) : () -> LifecycleOwner {
    /**
     * FragmentActivity is checked first because it is itself a ContextWrapper. A wrapper is
     * unwrapped layer by layer down to the activity, and any other context throws.
     */
    override fun invoke(): LifecycleOwner {
        val context = cell.itemView.context
        return when (context) {
            is FragmentActivity -> context
            is ContextWrapper -> ActivityFinder.findActivity(context)
            else -> throw IllegalStateException("can not convert $context to activity.")
        }
    }
}
