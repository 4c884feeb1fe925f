package com.selralin.seller.business.oldlinkaccount.powerlist

import assem.ui.ActivityFinder
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore
import com.bytedance.ies.powerlist.PowerCell

class OldLinkedAccountCellActivityStoreGetter(private val cell: PowerCell<*>) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // As in the owner getter, any ContextWrapper is unwrapped down to the activity; a chain
        // without one throws IllegalStateException.
        val activity = when (val context = cell.itemView.context) {
            is FragmentActivity -> context
            // Wrapped contexts are unwrapped down to the hosting activity
            is ContextWrapper -> ActivityFinder.findActivity(context)
            else -> throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
        }
        return activity.viewModelStore
    }
}
