package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply

import android.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore
import com.bytedance.ies.powerlist.PowerCell
import kotlin.jvm.functions.Function0

/**
 * Same unwrapping as the activity owner lookup, but it matches only ContextThemeWrapper.
 */
class ActivityViewModelStoreResolver(
    private val cell: PowerCell<*>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = (when {
        cell.itemView.context is FragmentActivity -> cell.itemView.context as FragmentActivity
        // A plain ContextWrapper that is not a theme wrapper falls to the error branch.
        cell.itemView.context is ContextThemeWrapper ->
            (cell.itemView.context as ContextThemeWrapper).baseContext as FragmentActivity
        else -> error("can not convert ${cell.itemView.context} to activity.")
    }).viewModelStore
}
