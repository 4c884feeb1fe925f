/*
 * Debounced click handler that toggles the activity's checked state; the interval passed in sets
 * the debounce window, and calls with a null view do nothing.
 */
package com.selralin.seller.business.linkaccount

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class SecondThrottledClickListener(
    interval: Long,
    private val activity: OfficialUpdateActivity
) : DebouncedClickListener(interval) {
  override fun onDebouncedClick(view: View?) {
    if (view != null) {
      activity.toggleChecked()
    }
  }
}
