/*
 * Resolves the ViewModelStore of the activity that hosts a list cell's view, so view models
 * fetched through it live as long as that activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply

import assem.ui.ActivityFinder
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore
import com.bytedance.ies.powerlist.PowerCell
import kotlin.jvm.functions.Function0

/**
 * Same unwrapping as the activity owner lookup.
 */
class ActivityViewModelStoreResolver(
    private val cell: PowerCell<*>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = (when {
        cell.itemView.context is FragmentActivity -> cell.itemView.context as FragmentActivity
        // A ContextWrapper that is not itself an activity is unwrapped by ActivityFinder; any
        // other context type ends in IllegalStateException from error().
        cell.itemView.context is ContextWrapper ->
            ActivityFinder.findActivity(cell.itemView.context)
        else -> error("can not convert ${cell.itemView.context} to activity.")
    }).viewModelStore
}
