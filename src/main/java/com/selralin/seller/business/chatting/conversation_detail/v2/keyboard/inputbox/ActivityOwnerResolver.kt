package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import android.content.ContextWrapper
import assem.ui.ActivityFinder
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.ies.powerlist.PowerCell

internal class ActivityOwnerResolver(
    private val cell: PowerCell<*>
) : Function0<LifecycleOwner> {

    /**
     * Every wrapper layer is unwrapped; a chain without a FragmentActivity throws
     * IllegalStateException, like the error below.
     */
    override fun invoke(): LifecycleOwner = when (cell.itemView.context) {
        is FragmentActivity -> cell.itemView.context as FragmentActivity
        is ContextWrapper -> ActivityFinder.findActivity(cell.itemView.context)
        else -> error("can not convert ${cell.itemView.context} to activity.")
    }

}
