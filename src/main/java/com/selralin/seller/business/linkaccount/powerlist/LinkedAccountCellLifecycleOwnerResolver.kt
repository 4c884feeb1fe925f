package com.selralin.seller.business.linkaccount.powerlist

import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.ies.powerlist.PowerCell

/**
 * Unwraps one level at most. A ContextWrapper whose base is not a FragmentActivity throws
 * ClassCastException instead of the IllegalStateException below.
 */
class LinkedAccountCellLifecycleOwnerResolver(private val cell: PowerCell<*>) :
    Function0<LifecycleOwner> {

    override fun invoke(): LifecycleOwner {
        return if (cell.itemView.context is FragmentActivity) {
            cell.itemView.context as FragmentActivity
        } else if (cell.itemView.context is ContextWrapper) {
            (cell.itemView.context as ContextWrapper).baseContext as FragmentActivity
        } else {
            throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
        }
    }
}
