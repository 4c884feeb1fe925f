package com.selralin.seller.business.chatting.conversation_detail.v2.cell

import assem.ui.ActivityFinder
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore
import com.bytedance.ies.powerlist.PowerCell

/**
 * 获取Activity级别的ViewModelStore
 */
class ActivityViewModelStoreProvider(private val cell: PowerCell<*>) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // The context itself is tried, then any ContextWrapper is unwrapped layer by layer; a
        // chain without a FragmentActivity throws IllegalStateException.
        val activity = when {
            cell.itemView.context is FragmentActivity -> {
                cell.itemView.context as FragmentActivity
            }
            cell.itemView.context is ContextWrapper -> {
                ActivityFinder.findActivity(cell.itemView.context)
            }
            else -> throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
        }

        // Returns the activity's store, so view models from it are shared by every cell in that
        // activity.
        return activity.viewModelStore
    }
}
