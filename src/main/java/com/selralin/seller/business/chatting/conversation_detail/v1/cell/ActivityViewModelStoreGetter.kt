package com.selralin.seller.business.chatting.conversation_detail.v1.cell

import android.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore
import com.bytedance.ies.powerlist.PowerCell

/**
 * Resolves the view model store of the activity that hosts the cell's item view.
 */
class ActivityViewModelStoreGetter(private val cell: PowerCell<*>)
  : Function0<ViewModelStore> {
  /**
   * Only one wrapper level is unwrapped. A ContextThemeWrapper whose base is not a
   * FragmentActivity fails the cast with a ClassCastException, not the IllegalStateException.
   */
  override fun invoke(): ViewModelStore =
    (
      if (cell.itemView.context is FragmentActivity) {
        cell.itemView.context as FragmentActivity
      } else if (cell.itemView.context is ContextThemeWrapper) {
        (cell.itemView.context as ContextThemeWrapper).baseContext as FragmentActivity
      } else {
        throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
      }
      ).viewModelStore
}
