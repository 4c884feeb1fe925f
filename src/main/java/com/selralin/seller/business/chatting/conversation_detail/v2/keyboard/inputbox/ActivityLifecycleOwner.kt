/*
 * Supplies a LifecycleOwner for a list cell by returning the activity that hosts the cell's item
 * view. The lookup runs on each call, not at construction.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import android.content.ContextWrapper
import assem.ui.ActivityFinder
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.ies.powerlist.PowerCell

/**
 * As a function type, the owner is found only when invoked, from whatever context the item view
 * has then.
 */
class ActivityLifecycleOwner(
    private val cell: PowerCell<*>,
) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        val ctx = cell.itemView.context

        // Every wrapper level is unwrapped; a chain without an activity throws.
        return when (ctx) {
            is FragmentActivity -> ctx
            is ContextWrapper -> ActivityFinder.findActivity(ctx)
            else -> error("can not convert ${cell.itemView.context} to activity.")
        }
    }
}
