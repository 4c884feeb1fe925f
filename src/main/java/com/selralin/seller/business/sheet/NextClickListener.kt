/*
 * Debounced handler that smooth-scrolls the fragment's container one item past currentPosition and
 * stops auto scroll.
 */
package com.selralin.seller.business.sheet

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

public class NextClickListener(
  delayInterval: Long,
  private val fragment: TaskDetailFragment,
) : DebouncedClickListener(delayInterval) {
  public override fun onDebouncedClick(v: View?): Unit {
    if (v != null) {
      val size: Int = fragment.items.size
      val position: Int = fragment.currentPosition + 1
      // With 3 items and currentPosition 2, position 3 is not below 3, so nothing happens.
      if (position < size) {
        fragment.binding.container.smoothScrollToPosition(position)
        fragment.stopAutoScroll()
      }
    }
  }
}
