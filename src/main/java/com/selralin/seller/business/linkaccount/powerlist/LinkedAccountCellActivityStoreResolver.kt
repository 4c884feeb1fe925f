package com.selralin.seller.business.linkaccount.powerlist

import assem.ui.ActivityFinder
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore
import com.bytedance.ies.powerlist.PowerCell

/**
 * Any ContextWrapper is unwrapped layer by layer. A context, or a wrapper chain, without a
 * FragmentActivity throws IllegalStateException.
 */
class LinkedAccountCellActivityStoreResolver(private val cell: PowerCell<*>) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        val activity = if (cell.itemView.context is FragmentActivity) {
            cell.itemView.context as FragmentActivity
        } else if (cell.itemView.context is ContextWrapper) {
            ActivityFinder.findActivity(cell.itemView.context)
        } else {
            throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
        }
        return activity.viewModelStore
    }
}
