/*
 * Returns the ViewModelStore of the activity behind a cell's item view, so view models obtained
 * through it live at activity scope rather than per cell.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply

import assem.ui.ActivityFinder
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore
import com.bytedance.ies.powerlist.PowerCell

/**
 * Returns the activity's view model store; a ContextWrapper is unwrapped down to the activity.
 */
class ActivityViewModelStoreLookup(private val cell: PowerCell<*>) : () -> ViewModelStore {
    /**
     * An activity is resolved the same way as in ActivityOwnerLookup: a FragmentActivity is used
     * directly, other wrappers are unwrapped, and anything else throws. Only then is its store
     * read.
     */
    override fun invoke() = when (val context = cell.itemView.context) {
        is FragmentActivity -> context
        is ContextWrapper -> ActivityFinder.findActivity(context)
        else -> throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
    }.viewModelStore
}
