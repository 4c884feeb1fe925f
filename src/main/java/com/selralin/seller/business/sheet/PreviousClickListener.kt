/*
 * Debounced handler that smooth-scrolls the fragment's container to the item before
 * currentPosition and stops auto scroll.
 */
package com.selralin.seller.business.sheet

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

public class PreviousClickListener(
  delayInterval: Long,
  private val fragment: TaskDetailFragment,
) : DebouncedClickListener(delayInterval) {
  public override fun onDebouncedClick(v: View?): Unit {
    if (v != null) {
      val position: Int = fragment.currentPosition - 1
      // At currentPosition 0 the target is -1, so the click is ignored.
      if (position >= 0) {
        fragment.binding.container.smoothScrollToPosition(position)
        fragment.stopAutoScroll()
      }
    }
  }
}
