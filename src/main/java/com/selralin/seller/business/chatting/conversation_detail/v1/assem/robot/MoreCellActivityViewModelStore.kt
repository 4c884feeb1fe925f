package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import android.content.Context
import android.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore
import com.bytedance.ies.powerlist.PowerCell
import kotlin.jvm.functions.Function0

/**
 * Returns the activity's store; only an activity or a theme wrapper around one is accepted.
 */
internal class MoreCellActivityViewModelStore(private val cell: PowerCell<*>) : Function0<ViewModelStore> {
  override fun invoke(): ViewModelStore {
    val context: Context = cell.itemView.context
    val activity: FragmentActivity =
        if (context is FragmentActivity) {
          cell.itemView.context as FragmentActivity
        } else {
          // Only a theme wrapper is unwrapped, one level deep; other contexts fail here.
          if (context !is ContextThemeWrapper) {
            throw IllegalStateException("can not convert " + cell.itemView.context + " to activity.")
          }
          (cell.itemView.context as ContextThemeWrapper).baseContext as FragmentActivity
        }
    // Activity scope outlives the fragment, so these view models survive fragment recreation.
    return activity.viewModelStore
  }

}
