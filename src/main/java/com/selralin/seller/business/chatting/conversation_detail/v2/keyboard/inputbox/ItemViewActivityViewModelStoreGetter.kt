package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import assem.ui.ActivityFinder
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore
import com.bytedance.ies.powerlist.PowerCell

internal class ItemViewActivityViewModelStoreGetter(private val cell: PowerCell<*>) : Function0<ViewModelStore> {
  override fun invoke(): ViewModelStore {
    // As in the owner getter, a ContextWrapper is unwrapped down to the activity; a chain
    // without one throws IllegalStateException.
    return when (cell.itemView.context) {
      is FragmentActivity -> cell.itemView.context as FragmentActivity
      is ContextWrapper -> ActivityFinder.findActivity(cell.itemView.context)
      else -> error("can not convert ${cell.itemView.context} to activity.")
    }.viewModelStore
  }
}
