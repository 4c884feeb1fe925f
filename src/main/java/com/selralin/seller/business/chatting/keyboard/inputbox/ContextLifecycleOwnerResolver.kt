package com.selralin.seller.business.chatting.keyboard.inputbox

import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.ies.powerlist.PowerCell

/**
 * Resolves the hosting FragmentActivity from the cell's item view context.
 */
class ContextLifecycleOwnerResolver(private val cell: PowerCell<*>) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        val context = cell.itemView.context
        // Only one wrapper layer is unwrapped; a baseContext that is not a FragmentActivity fails
        // the cast with ClassCastException.
        return if (context is FragmentActivity) {
            cell.itemView.context as FragmentActivity
        } else if (context is ContextWrapper) {
            (cell.itemView.context as ContextWrapper).baseContext as FragmentActivity
        } else {
            // Reached only when the context is neither a FragmentActivity nor a ContextWrapper.
            throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
        }
    }
}
