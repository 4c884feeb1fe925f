package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import android.content.ContextWrapper
import assem.ui.ActivityFinder
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.ies.powerlist.PowerCell
import kotlin.jvm.internal.Lambda

/**
 * As for Activity-dependent components
 */
class ActivityOwnerResolver(private val cell: PowerCell<*>) : Lambda<LifecycleOwner>(0), () -> LifecycleOwner {
    /**
     * The view's context is used directly when it is a FragmentActivity. A ContextWrapper is
     * unwrapped layer by layer, and IllegalStateException is thrown if no FragmentActivity is
     * found.
     */
    override fun invoke(): LifecycleOwner =
        (if (cell.itemView.context is FragmentActivity)
            cell.itemView.context as FragmentActivity
        else if (cell.itemView.context is ContextWrapper)
            ActivityFinder.findActivity(cell.itemView.context)
        else
            throw IllegalStateException("can not convert ${cell.itemView.context} to activity."))
}
