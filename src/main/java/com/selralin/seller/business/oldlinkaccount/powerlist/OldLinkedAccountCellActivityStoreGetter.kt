package com.selralin.seller.business.oldlinkaccount.powerlist

import android.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore
import com.bytedance.ies.powerlist.PowerCell

class OldLinkedAccountCellActivityStoreGetter(private val cell: PowerCell<*>) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // Unlike the owner getter, only ContextThemeWrapper is unwrapped here, and only one level
        // deep; other wrappers throw IllegalStateException.
        val activity = when (val context = cell.itemView.context) {
            is FragmentActivity -> context
            // Themed contexts are expected to wrap the hosting activity directly
            is ContextThemeWrapper -> context.baseContext as FragmentActivity
            else -> throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
        }
        return activity.viewModelStore
    }
}
