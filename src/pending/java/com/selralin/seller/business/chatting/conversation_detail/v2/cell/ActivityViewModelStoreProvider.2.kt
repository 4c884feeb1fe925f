package com.selralin.seller.business.chatting.conversation_detail.v2.cell

import android.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore
import com.bytedance.ies.powerlist.PowerCell

/**
 * 获取Activity级别的ViewModelStore
 */
class ActivityViewModelStoreProvider(private val cell: PowerCell<*>) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // Only two levels are tried: the context itself, or one ContextThemeWrapper whose base
        // must be a FragmentActivity, otherwise the cast throws ClassCastException.
        val activity = when {
            cell.itemView.context is FragmentActivity -> {
                cell.itemView.context as FragmentActivity
            }
            cell.itemView.context is ContextThemeWrapper -> {
                (cell.itemView.context as ContextThemeWrapper).baseContext as FragmentActivity
            }
            else -> throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
        }

        // Returns the activity's store, so view models from it are shared by every cell in that
        // activity.
        return activity.viewModelStore
    }
}
