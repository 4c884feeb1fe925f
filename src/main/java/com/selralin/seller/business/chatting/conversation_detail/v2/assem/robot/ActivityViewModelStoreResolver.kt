package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import assem.ui.ActivityFinder
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore
import com.bytedance.ies.powerlist.PowerCell
import kotlin.jvm.internal.Lambda

class ActivityViewModelStoreResolver(private val cell: PowerCell<*>) : Lambda<ViewModelStore>(0), () -> ViewModelStore {
    /**
     * A ContextWrapper is unwrapped down to the activity. Other contexts that are not a
     * FragmentActivity throw IllegalStateException naming the context.
     */
    override fun invoke(): ViewModelStore =
        (if (cell.itemView.context is FragmentActivity)
            cell.itemView.context as FragmentActivity
        else if (cell.itemView.context is ContextWrapper)
            ActivityFinder.findActivity(cell.itemView.context)
        else
            throw IllegalStateException("can not convert ${cell.itemView.context} to activity."))
            .viewModelStore
}
