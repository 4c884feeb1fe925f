package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply

import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.ies.powerlist.PowerCell
import kotlin.jvm.functions.Function0

/**
 * Finds the hosting activity from the cell view's context, unwrapping one wrapper level at most.
 */
class ActivityOwnerResolver(private val cell: PowerCell<*>) : Function0<LifecycleOwner> {
    override fun invoke(): LifecycleOwner = when {
        cell.itemView.context is FragmentActivity -> cell.itemView.context as FragmentActivity
        // Only a single baseContext is unwrapped; a nested wrapper or a non-activity base fails
        // the cast with ClassCastException.
        cell.itemView.context is ContextWrapper ->
            (cell.itemView.context as ContextWrapper).baseContext as FragmentActivity
        else -> error("can not convert ${cell.itemView.context} to activity.")
    }
}
