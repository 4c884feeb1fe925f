package com.selralin.seller.business.chatting.keyboard.inputbox

import android.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore
import com.bytedance.ies.powerlist.PowerCell

/**
 * Only a ContextThemeWrapper is unwrapped, and only one level deep. Its base must be a
 * FragmentActivity, otherwise the cast throws.
 */
class ActivityViewModelStoreProvider(
    private val cell: PowerCell<*>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return when (cell.itemView.context) {
            is FragmentActivity -> (cell.itemView.context as FragmentActivity)
            is ContextThemeWrapper -> (cell.itemView.context as ContextThemeWrapper).baseContext as FragmentActivity
            else -> throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
        }.viewModelStore
    }
}
