/*
 * Finds the activity behind a cell's item view context and returns it as the LifecycleOwner.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import android.content.ContextWrapper
import assem.ui.ActivityFinder
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.ies.powerlist.PowerCell

internal class ItemViewActivityOwnerGetter(private val cell: PowerCell<*>) : Function0<LifecycleOwner> {
  /**
   * FragmentActivity is tested first because it is itself a ContextWrapper; a context that is
   * neither throws, naming the context in the message.
   */
  override fun invoke(): LifecycleOwner {
    // Unwraps ContextWrapper levels until the activity is found; a chain without one throws
    // IllegalStateException.
    return when (cell.itemView.context) {
      is FragmentActivity -> cell.itemView.context as FragmentActivity
      is ContextWrapper -> ActivityFinder.findActivity(cell.itemView.context)
      else -> error("can not convert ${cell.itemView.context} to activity.")
    }
  }
}
