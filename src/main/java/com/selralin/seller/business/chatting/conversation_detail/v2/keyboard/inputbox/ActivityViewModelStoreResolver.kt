package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import android.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore
import com.bytedance.ies.powerlist.PowerCell

internal class ActivityViewModelStoreResolver(private val cell: PowerCell<*>) : Function0<ViewModelStore> {

    /**
     * Only one ContextThemeWrapper layer is unwrapped; a non-FragmentActivity baseContext throws
     * ClassCastException rather than the error message below.
     */
    override fun invoke(): ViewModelStore {
        val activity = when (cell.itemView.context) {
            is FragmentActivity -> cell.itemView.context as FragmentActivity
            is ContextThemeWrapper -> (cell.itemView.context as ContextThemeWrapper).baseContext as FragmentActivity
            else -> error("can not convert ${cell.itemView.context} to activity.")
        }
        return activity.viewModelStore
    }

}
