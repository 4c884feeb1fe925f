package com.selralin.seller.business.chatting.keyboard.inputbox

import assem.ui.ActivityFinder
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore
import com.bytedance.ies.powerlist.PowerCell

/**
 * A ContextWrapper is unwrapped layer by layer down to the FragmentActivity; a chain without
 * one throws.
 */
class ActivityViewModelStoreProvider(
    private val cell: PowerCell<*>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return when (cell.itemView.context) {
            is FragmentActivity -> (cell.itemView.context as FragmentActivity)
            is ContextWrapper -> ActivityFinder.findActivity(cell.itemView.context)
            else -> throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
        }.viewModelStore
    }
}
