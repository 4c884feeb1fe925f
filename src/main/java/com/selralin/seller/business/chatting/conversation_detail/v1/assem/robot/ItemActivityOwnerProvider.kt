package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.ies.powerlist.PowerCell

/**
 * Resolves the activity behind a list cell's view. Only one layer of ContextWrapper is unwrapped;
 * a deeper wrapper makes the cast throw ClassCastException.
 */
class ItemActivityOwnerProvider(private val cell: PowerCell<*>) : Function0<LifecycleOwner> {
    override fun invoke(): LifecycleOwner {
        return if (cell.itemView.context is FragmentActivity) {
            cell.itemView.context as FragmentActivity
        } else if (cell.itemView.context is ContextWrapper) {
            (cell.itemView.context as ContextWrapper).baseContext as FragmentActivity
        } else {
            // Any context that is neither an activity nor a wrapper ends here.
            throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
        }
    }
}
