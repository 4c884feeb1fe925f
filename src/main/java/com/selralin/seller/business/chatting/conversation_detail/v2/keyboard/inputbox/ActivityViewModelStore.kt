package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import android.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore
import com.bytedance.ies.powerlist.PowerCell

class ActivityViewModelStore(
    private val cell: PowerCell<*>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val ctx = cell.itemView.context

        // Unlike the lifecycle owner, only ContextThemeWrapper is unwrapped, one level deep; other
        // wrappers hit the error branch.
        val activity: FragmentActivity = when (ctx) {
            is FragmentActivity -> ctx
            is ContextThemeWrapper -> ctx.baseContext as FragmentActivity
            else -> error("can not convert ${cell.itemView.context} to activity.")
        }
        // The activity's store is returned, so view models are shared activity-wide rather than
        // per cell.
        return activity.viewModelStore
    }
}
