package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply

import android.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore
import com.bytedance.ies.powerlist.PowerCell
import kotlin.jvm.functions.Function0

internal class ItemViewActivityStoreResolver(
    private val cell: PowerCell<*>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // Only a ContextThemeWrapper is unwrapped, one level deep; other wrappers throw
        // IllegalStateException.
        val activity = when (val context = cell.itemView.context) {
            is FragmentActivity -> context
            is ContextThemeWrapper -> {
                // Throws ClassCastException if the base context is not a FragmentActivity.
                context.baseContext as FragmentActivity
            }
            else -> error("can not convert ${cell.itemView.context} to activity.")
        }
        return activity.viewModelStore
    }
}
