/*
 * Resolves the activity hosting a list cell, looking it up from the cell's view context each time
 * the function is invoked.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import android.content.ContextWrapper
import assem.ui.ActivityFinder
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.ies.powerlist.PowerCell

/**
 * 获取 cell 在哪一个 activity 上
 */
class ActivityGetter(private val cell: PowerCell<*>) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        // A FragmentActivity is returned as is, any other ContextWrapper is unwrapped by
        // ActivityFinder, and every other context throws.
        return when (val context = cell.itemView.context) {
            is FragmentActivity -> context
            is ContextWrapper -> ActivityFinder.findActivity(context)
            else -> throw IllegalStateException("can not convert $context to activity.")
        }
    }
}
