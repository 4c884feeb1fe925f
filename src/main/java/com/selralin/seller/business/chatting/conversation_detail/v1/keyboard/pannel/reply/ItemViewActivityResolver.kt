package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply

import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.ies.powerlist.PowerCell
import kotlin.jvm.functions.Function0

internal class ItemViewActivityResolver(
    private val cell: PowerCell<*>
) : Function0<LifecycleOwner> {
    /**
     * Unwraps only one wrapper level; a deeper base context fails the cast.
     */
    override fun invoke(): LifecycleOwner {
        return when (val context = cell.itemView.context) {
            is FragmentActivity -> context
            is ContextWrapper -> {
                // Throws ClassCastException if the base context is not a FragmentActivity.
                context.baseContext as FragmentActivity
            }
            else -> error("can not convert ${cell.itemView.context} to activity.")
        }
    }
}
