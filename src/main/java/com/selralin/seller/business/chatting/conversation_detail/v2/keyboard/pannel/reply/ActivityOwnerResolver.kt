package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply

import android.content.ContextWrapper
import assem.ui.ActivityFinder
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.ies.powerlist.PowerCell
import kotlin.jvm.functions.Function0

/**
 * Finds the hosting activity from the cell view's context, unwrapping wrapper levels as needed.
 */
class ActivityOwnerResolver(private val cell: PowerCell<*>) : Function0<LifecycleOwner> {
    override fun invoke(): LifecycleOwner = when {
        cell.itemView.context is FragmentActivity -> cell.itemView.context as FragmentActivity
        // Nested wrappers are unwrapped too; a chain without an activity throws
        // IllegalStateException.
        cell.itemView.context is ContextWrapper ->
            ActivityFinder.findActivity(cell.itemView.context)
        else -> error("can not convert ${cell.itemView.context} to activity.")
    }
}
