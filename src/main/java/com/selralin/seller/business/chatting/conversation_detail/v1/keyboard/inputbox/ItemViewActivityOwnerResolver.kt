package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.ies.powerlist.PowerCell
import kotlin.jvm.functions.Function0

/**
 * Resolves the hosting activity from the item view's context, unwrapping at most one
 * ContextWrapper layer.
 */
class ItemViewActivityOwnerResolver(private val cell:PowerCell<*>) : Function0<LifecycleOwner> {
    override fun invoke(): LifecycleOwner {
        return when (val owner = cell.itemView.context) {
            is FragmentActivity -> {
                // FragmentActivity is itself a ContextWrapper, so this branch must stay before the
                // wrapper branch.
                cell.itemView.context as FragmentActivity
            }
            is ContextWrapper -> {
                (cell.itemView.context as ContextWrapper).baseContext as FragmentActivity
            }
            else -> throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
        }
    }
}
