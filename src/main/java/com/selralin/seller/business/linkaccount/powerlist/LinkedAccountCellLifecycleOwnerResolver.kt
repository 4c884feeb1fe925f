/*
 * Resolves the cell's LifecycleOwner from the activity behind its item view's context. A context
 * that is itself a FragmentActivity is returned as is, and other ContextWrappers are handed to
 * ActivityFinder.
 */
package com.selralin.seller.business.linkaccount.powerlist

import android.content.ContextWrapper
import assem.ui.ActivityFinder
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.ies.powerlist.PowerCell

/**
 * Unwraps every wrapper level. A ContextWrapper chain without a FragmentActivity throws
 * IllegalStateException, like the branch below.
 */
class LinkedAccountCellLifecycleOwnerResolver(private val cell: PowerCell<*>) :
    Function0<LifecycleOwner> {

    override fun invoke(): LifecycleOwner {
        // This check must come before the ContextWrapper one, because every Activity is also a
        // ContextWrapper.
        return if (cell.itemView.context is FragmentActivity) {
            cell.itemView.context as FragmentActivity
        } else if (cell.itemView.context is ContextWrapper) {
            ActivityFinder.findActivity(cell.itemView.context)
        } else {
            throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
        }
    }
}
