package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.ies.powerlist.PowerCell

internal class ItemViewActivityOwnerGetter(private val cell: PowerCell<*>) : Function0<LifecycleOwner> {
  override fun invoke(): LifecycleOwner {
    // Unwraps only one ContextWrapper level; a base context that is not a FragmentActivity throws
    // ClassCastException.
    return when (cell.itemView.context) {
      is FragmentActivity -> cell.itemView.context as FragmentActivity
      is ContextWrapper -> (cell.itemView.context as ContextWrapper).baseContext as FragmentActivity
      else -> error("can not convert ${cell.itemView.context} to activity.")
    }
  }
}
