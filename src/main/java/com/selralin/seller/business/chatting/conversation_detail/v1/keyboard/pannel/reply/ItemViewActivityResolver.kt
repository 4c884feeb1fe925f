/*
 * Resolves the FragmentActivity hosting a list cell's item view, so the activity can serve as the
 * cell's LifecycleOwner.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply

import android.content.ContextWrapper
import assem.ui.ActivityFinder
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.ies.powerlist.PowerCell
import kotlin.jvm.functions.Function0

internal class ItemViewActivityResolver(
    private val cell: PowerCell<*>
) : Function0<LifecycleOwner> {
    /**
     * Unwraps wrapper levels until the activity is found; a chain without one throws.
     */
    override fun invoke(): LifecycleOwner {
        // FragmentActivity is tested first because it is itself a ContextWrapper; swapping the
        // branches would send activities through ActivityFinder as well.
        return when (val context = cell.itemView.context) {
            is FragmentActivity -> context
            is ContextWrapper -> {
                ActivityFinder.findActivity(context)
            }
            else -> error("can not convert ${cell.itemView.context} to activity.")
        }
    }
}
