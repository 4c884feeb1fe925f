package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import android.view.ContextThemeWrapper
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
       // Only ContextThemeWrapper is unwrapped, one level deep. Any other context type throws
       // IllegalStateException, and a non-activity base context throws ClassCastException.
       return when (cell.itemView.context) {
            is FragmentActivity -> {
                cell.itemView.context as FragmentActivity
            }
            is ContextThemeWrapper -> {
                (cell.itemView.context as ContextThemeWrapper).baseContext as FragmentActivity
            }
            else ->
                throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
        }.viewModelStore
    }
}
