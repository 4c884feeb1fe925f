/*
 * Maps a list cell to the activity that hosts its item view and returns that activity as a
 * LifecycleOwner when invoked as a function.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply

import android.content.ContextWrapper
import assem.ui.ActivityFinder
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.ies.powerlist.PowerCell

/**
 * Resolves the activity from the cell's view context, unwrapping ContextWrapper levels.
 */
class ActivityOwnerLookup(private val cell: PowerCell<*>) : () -> LifecycleOwner {
    /**
     * FragmentActivity is tested before ContextWrapper because it is itself a ContextWrapper. Any
     * context that is not a wrapper throws IllegalStateException.
     */
    override fun invoke() = when (val context = cell.itemView.context) {
        is FragmentActivity -> context
        is ContextWrapper -> ActivityFinder.findActivity(context)
        else -> throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
    }
}
