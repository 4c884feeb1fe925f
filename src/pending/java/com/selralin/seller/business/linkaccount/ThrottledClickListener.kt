/*
 * Toggles the activity's checked state on debounced clicks; the interval passed in sets the
 * debounce window, and null views are skipped.
 */
package com.selralin.seller.business.linkaccount

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class ThrottledClickListener(interval: Long, private val activity: OfficialUpdateActivity) :
    DebouncedClickListener(interval) {
  override fun onDebouncedClick(view: View?) {
    if (view != null) {
      activity.toggleChecked()
    }
  }
}
