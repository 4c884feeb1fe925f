package com.selralin.seller.business.chatting.keyboard.inputbox

import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.ies.powerlist.PowerCell

/**
 * Finds the activity from the item view's context. A wrapped context's immediate base must be a
 * FragmentActivity, otherwise the cast throws.
 */
class ActivityOwnerProvider(
    private val cell: PowerCell<*>
) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        return when (cell.itemView.context) {
            is FragmentActivity -> cell.itemView.context as FragmentActivity
            is ContextWrapper -> (cell.itemView.context as ContextWrapper).baseContext as FragmentActivity
            else -> throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
        }
    }
}
