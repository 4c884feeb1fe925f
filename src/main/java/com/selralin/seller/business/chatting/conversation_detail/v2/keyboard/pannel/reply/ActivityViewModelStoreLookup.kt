package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply

import android.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore
import com.bytedance.ies.powerlist.PowerCell

/**
 * Returns the activity's view model store; only a ContextThemeWrapper is unwrapped, one level.
 */
class ActivityViewModelStoreLookup(private val cell: PowerCell<*>) : () -> ViewModelStore {
    override fun invoke() = when (val context = cell.itemView.context) {
        is FragmentActivity -> context
        is ContextThemeWrapper -> context.baseContext as FragmentActivity
        else -> throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
    }.viewModelStore
}
