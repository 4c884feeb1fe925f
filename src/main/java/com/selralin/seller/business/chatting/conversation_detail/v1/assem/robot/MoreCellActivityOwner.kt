/*
 * Supplies, on each call, the lifecycle owner of the activity that holds a list cell's view.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import android.content.ContextWrapper
import assem.ui.ActivityFinder
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.ies.powerlist.PowerCell
import kotlin.jvm.functions.Function0

internal class MoreCellActivityOwner(private val cell: PowerCell<*>) : Function0<LifecycleOwner> {
  override fun invoke(): LifecycleOwner = if (cell.itemView.context is FragmentActivity) {
    cell.itemView.context as FragmentActivity
  } else {
    // A context that neither is nor wraps a FragmentActivity leaves nothing to unwrap, so it fails
    // here instead of in the lookup.
    if (cell.itemView.context !is ContextWrapper) {
      throw IllegalStateException("can not convert " + cell.itemView.context + " to activity.")
    }
    // A wrapped context is unwrapped layer by layer down to the activity.
    ActivityFinder.findActivity(cell.itemView.context)
  }

}
