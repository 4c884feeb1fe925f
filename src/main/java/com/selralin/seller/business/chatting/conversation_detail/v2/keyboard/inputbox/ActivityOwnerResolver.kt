package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.ies.powerlist.PowerCell

internal class ActivityOwnerResolver(
    private val cell: PowerCell<*>
) : Function0<LifecycleOwner> {

    /**
     * Only one wrapper layer is unwrapped; a baseContext that is not a FragmentActivity throws
     * ClassCastException, not the error below.
     */
    override fun invoke(): LifecycleOwner = when (cell.itemView.context) {
        is FragmentActivity -> cell.itemView.context as FragmentActivity
        is ContextWrapper -> (cell.itemView.context as ContextWrapper).baseContext as FragmentActivity
        else -> error("can not convert ${cell.itemView.context} to activity.")
    }

}
