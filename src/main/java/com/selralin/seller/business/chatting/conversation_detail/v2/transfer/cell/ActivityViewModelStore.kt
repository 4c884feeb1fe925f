package com.selralin.seller.business.chatting.conversation_detail.v2.transfer.cell

import androidx.fragment.app.FragmentActivity
import assem.ui.ActivityFinder
import androidx.lifecycle.ViewModelStore
import android.content.ContextWrapper
import com.bytedance.ies.powerlist.PowerCell

/**
 * 通过 cell 所在的 Activity 获取 ViewModelStore
 */
class ActivityViewModelStore(
    private val cell: PowerCell<*>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // The view's context may be the activity itself or a wrapper around it; every wrapper
        // level is unwrapped, and a chain without a FragmentActivity throws
        // IllegalStateException.
        return when (cell.itemView.context) {
            is FragmentActivity -> cell.itemView.context as FragmentActivity
            is ContextWrapper -> ActivityFinder.findActivity(cell.itemView.context)
            else -> throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
        }.viewModelStore
    }
}
