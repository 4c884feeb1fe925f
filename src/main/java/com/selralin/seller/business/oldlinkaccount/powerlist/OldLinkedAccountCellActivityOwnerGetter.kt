package com.selralin.seller.business.oldlinkaccount.powerlist

import android.content.ContextWrapper
import assem.ui.ActivityFinder
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.ies.powerlist.PowerCell

class OldLinkedAccountCellActivityOwnerGetter(private val cell: PowerCell<*>) : () -> LifecycleOwner {

    override fun invoke(): LifecycleOwner {
        // Every level of wrapping is unwrapped; a chain without a FragmentActivity throws
        // IllegalStateException.
        return when (val context = cell.itemView.context) {
            is FragmentActivity -> context
            // Wrapped contexts are unwrapped down to the hosting activity
            is ContextWrapper -> ActivityFinder.findActivity(context)
            else -> throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
        }
    }
}
