package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import assem.ui.ActivityFinder
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore
import com.bytedance.ies.powerlist.PowerCell

internal class ActivityViewModelStoreResolver(private val cell: PowerCell<*>) : Function0<ViewModelStore> {

    /**
     * ContextWrapper layers are unwrapped down to the activity; a chain without one throws
     * IllegalStateException, like the error below.
     */
    override fun invoke(): ViewModelStore {
        val activity = when (cell.itemView.context) {
            is FragmentActivity -> cell.itemView.context as FragmentActivity
            is ContextWrapper -> ActivityFinder.findActivity(cell.itemView.context)
            else -> error("can not convert ${cell.itemView.context} to activity.")
        }
        return activity.viewModelStore
    }

}
