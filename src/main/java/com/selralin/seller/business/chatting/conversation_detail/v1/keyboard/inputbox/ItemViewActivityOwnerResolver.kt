/*
 * Gives the cell's hosting FragmentActivity as a LifecycleOwner, taking it from the item view's
 * context rather than from the cell's parent owner.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import android.content.ContextWrapper
import assem.ui.ActivityFinder
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.ies.powerlist.PowerCell
import kotlin.jvm.functions.Function0

/**
 * Resolves the hosting activity from the item view's context, unwrapping ContextWrapper layers
 * until the activity is found.
 */
class ItemViewActivityOwnerResolver(private val cell:PowerCell<*>) : Function0<LifecycleOwner> {
    override fun invoke(): LifecycleOwner {
        // Branch order matters: FragmentActivity is itself a ContextWrapper, so testing it first
        // returns it without going through ActivityFinder.
        return when (val owner = cell.itemView.context) {
            is FragmentActivity -> {
                cell.itemView.context as FragmentActivity
            }
            is ContextWrapper -> {
                ActivityFinder.findActivity(cell.itemView.context)
            }
            else -> throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
        }
    }
}
