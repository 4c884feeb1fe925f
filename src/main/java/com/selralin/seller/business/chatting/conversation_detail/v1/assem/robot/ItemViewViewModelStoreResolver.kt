package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import android.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore
import com.bytedance.ies.powerlist.PowerCell

/**
 * 能被用到的上游 ViewModelStore，仅可能是 FragmentActivity、ContextThemeWrapper 解包到 FragmentActivity 的 ViewModelStore
 */
class ItemViewViewModelStoreResolver(
    private val cell: PowerCell<*>
) : () -> ViewModelStore {
    /**
     * FragmentActivity is checked first because it is itself a ContextThemeWrapper. A theme
     * wrapper is unwrapped only one level before the cast, and any other context throws.
     */
    override fun invoke(): ViewModelStore {
        val context = cell.itemView.context
        val activity = when (context) {
            is FragmentActivity -> context
            is ContextThemeWrapper -> context.baseContext as FragmentActivity
            else -> throw IllegalStateException("can not convert $context to activity.")
        }
        return activity.viewModelStore
    }
}
