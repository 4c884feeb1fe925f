package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import android.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore
import com.bytedance.ies.powerlist.PowerCell

internal class ItemViewActivityViewModelStoreGetter(private val cell: PowerCell<*>) : Function0<ViewModelStore> {
  override fun invoke(): ViewModelStore {
    // Unlike the owner getter, only ContextThemeWrapper is unwrapped, one level deep; a
    // non-activity base context throws ClassCastException.
    return when (cell.itemView.context) {
      is FragmentActivity -> cell.itemView.context as FragmentActivity
      is ContextThemeWrapper -> (cell.itemView.context as ContextThemeWrapper).baseContext as FragmentActivity
      else -> error("can not convert ${cell.itemView.context} to activity.")
    }.viewModelStore
  }
}
