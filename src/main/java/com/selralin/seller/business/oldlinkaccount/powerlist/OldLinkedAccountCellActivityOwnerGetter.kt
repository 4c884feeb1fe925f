package com.selralin.seller.business.oldlinkaccount.powerlist

import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.ies.powerlist.PowerCell

class OldLinkedAccountCellActivityOwnerGetter(private val cell: PowerCell<*>) : () -> LifecycleOwner {

    override fun invoke(): LifecycleOwner {
        // Only one level of wrapping is unwrapped; a wrapper whose base context is not a
        // FragmentActivity throws ClassCastException.
        return when (val context = cell.itemView.context) {
            is FragmentActivity -> context
            // Wrapped contexts are expected to wrap the hosting activity directly
            is ContextWrapper -> context.baseContext as FragmentActivity
            else -> throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
        }
    }
}
