/*
 * Supplies the FragmentActivity hosting a PowerCell's item view as a LifecycleOwner, read from the
 * view's context.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import android.content.Context
import assem.ui.ActivityFinder
import android.content.ContextWrapper

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

import com.bytedance.ies.powerlist.PowerCell

class HostActivityFinder(private val cell: PowerCell<*>) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        // An activity is itself a ContextWrapper, so the FragmentActivity case must come first to
        // return it without the unwrapping path.
        return when (val context: Context = cell.itemView.context) {
            is FragmentActivity -> {
                context
            }

            is ContextWrapper -> {
                // Every level is unwrapped; a chain without a FragmentActivity throws
                // IllegalStateException.
                ActivityFinder.findActivity(context)
            }

            else -> {
                // Only a context outside the ContextWrapper family lands here.
                throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
            }
        }
    }
}
