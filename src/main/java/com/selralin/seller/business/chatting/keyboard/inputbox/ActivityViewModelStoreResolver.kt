/*
 * Finds the FragmentActivity behind a cell's item view and returns that activity's ViewModelStore.
 * View models obtained through it are therefore scoped to the activity, not to the individual
 * cell.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import android.content.Context
import assem.ui.ActivityFinder
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore
import com.bytedance.ies.powerlist.PowerCell

class ActivityViewModelStoreResolver(private val cell: PowerCell<*>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val context: Context = cell.itemView.context
        val activity: FragmentActivity
        // FragmentActivity is tested before ContextWrapper because it is itself a ContextWrapper.
        activity = if (context is FragmentActivity) {
            cell.itemView.context as FragmentActivity
        } else if (context is ContextWrapper) {
            ActivityFinder.findActivity(cell.itemView.context)
        } else {
            // The exception message includes the context's toString.
            throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
        }
        // The store is read only after an activity has been found; a failed lookup throws before
        // the store is touched.
        return activity.viewModelStore
    }
}
