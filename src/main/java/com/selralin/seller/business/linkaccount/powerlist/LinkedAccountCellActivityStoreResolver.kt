package com.selralin.seller.business.linkaccount.powerlist

import android.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore
import com.bytedance.ies.powerlist.PowerCell

/**
 * Only a single ContextThemeWrapper level is unwrapped. Other wrapper types throw
 * IllegalStateException, and a base context that is not a FragmentActivity throws
 * ClassCastException.
 */
class LinkedAccountCellActivityStoreResolver(private val cell: PowerCell<*>) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        val activity = if (cell.itemView.context is FragmentActivity) {
            cell.itemView.context as FragmentActivity
        } else if (cell.itemView.context is ContextThemeWrapper) {
            (cell.itemView.context as ContextThemeWrapper).baseContext as FragmentActivity
        } else {
            throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
        }
        return activity.viewModelStore
    }
}
