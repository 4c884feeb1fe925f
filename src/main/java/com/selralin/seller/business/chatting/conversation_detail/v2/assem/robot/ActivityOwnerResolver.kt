package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import android.content.ContextWrapper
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
     * unwrapped one level only, and the cast throws ClassCastException if its base context is not
     * a FragmentActivity.
     */
    override fun invoke(): LifecycleOwner =
        (if (cell.itemView.context is FragmentActivity)
            cell.itemView.context as FragmentActivity
        else if (cell.itemView.context is ContextWrapper)
            (cell.itemView.context as ContextWrapper).baseContext as FragmentActivity
        else
            throw IllegalStateException("can not convert ${cell.itemView.context} to activity."))
}
