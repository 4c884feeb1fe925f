package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import android.content.Context
import assem.ui.ActivityFinder
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore
import com.bytedance.ies.powerlist.PowerCell
import kotlin.jvm.functions.Function0

/**
 * Returns the activity's store; only an activity or a context wrapper around one is accepted.
 */
internal class MoreCellActivityViewModelStore(private val cell: PowerCell<*>) : Function0<ViewModelStore> {
  override fun invoke(): ViewModelStore {
    val context: Context = cell.itemView.context
    val activity: FragmentActivity =
        if (context is FragmentActivity) {
          cell.itemView.context as FragmentActivity
        } else {
          // A context wrapper is unwrapped down to the activity; other contexts fail here.
          if (context !is ContextWrapper) {
            throw IllegalStateException("can not convert " + cell.itemView.context + " to activity.")
          }
          ActivityFinder.findActivity(cell.itemView.context)
        }
    // Activity scope outlives the fragment, so these view models survive fragment recreation.
    return activity.viewModelStore
  }

}
