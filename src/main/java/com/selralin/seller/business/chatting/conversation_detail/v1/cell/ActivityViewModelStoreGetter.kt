package com.selralin.seller.business.chatting.conversation_detail.v1.cell

import assem.ui.ActivityFinder
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore
import com.bytedance.ies.powerlist.PowerCell

/**
 * Resolves the view model store of the activity that hosts the cell's item view.
 */
class ActivityViewModelStoreGetter(private val cell: PowerCell<*>)
  : Function0<ViewModelStore> {
  /**
   * Every wrapper level is unwrapped. A chain without a FragmentActivity throws
   * IllegalStateException.
   */
  override fun invoke(): ViewModelStore =
    (
      if (cell.itemView.context is FragmentActivity) {
        cell.itemView.context as FragmentActivity
      } else if (cell.itemView.context is ContextWrapper) {
        ActivityFinder.findActivity(cell.itemView.context)
      } else {
        throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
      }
      ).viewModelStore
}
