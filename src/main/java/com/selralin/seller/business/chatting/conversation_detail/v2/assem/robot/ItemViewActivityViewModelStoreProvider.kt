package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import assem.ui.ActivityFinder
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore
import com.bytedance.ies.powerlist.PowerCell

/**
 * Uses the hosting activity's ViewModelStore, so view models from it outlive the cell and are
 * shared across cells of that activity.
 */
class ItemViewActivityViewModelStoreProvider(
    private val cell: PowerCell<*>): () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore {
       // A ContextWrapper is unwrapped down to the activity. Any other context type, or a chain
       // without an activity, throws IllegalStateException.
       return when (cell.itemView.context) {
            is FragmentActivity -> {
                cell.itemView.context as FragmentActivity
            }
            is ContextWrapper -> {
                ActivityFinder.findActivity(cell.itemView.context)
            }
            else ->
                throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
        }.viewModelStore
    }
}
