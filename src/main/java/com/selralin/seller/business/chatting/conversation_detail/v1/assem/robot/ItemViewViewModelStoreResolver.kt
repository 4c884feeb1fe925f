package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import assem.ui.ActivityFinder
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore
import com.bytedance.ies.powerlist.PowerCell

/**
 * 能被用到的上游 ViewModelStore，仅可能是 FragmentActivity、ContextWrapper 解包到 FragmentActivity 的 ViewModelStore
 */
class ItemViewViewModelStoreResolver(
    private val cell: PowerCell<*>
) : () -> ViewModelStore {
    /**
     * FragmentActivity is checked first because it is itself a ContextWrapper. A wrapper is
     * unwrapped layer by layer down to the activity, and any other context throws.
     */
    override fun invoke(): ViewModelStore {
        val context = cell.itemView.context
        val activity = when (context) {
            is FragmentActivity -> context
            is ContextWrapper -> ActivityFinder.findActivity(context)
            else -> throw IllegalStateException("can not convert $context to activity.")
        }
        return activity.viewModelStore
    }
}
