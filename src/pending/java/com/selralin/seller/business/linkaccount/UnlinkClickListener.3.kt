/*
 * On a debounced click, reads the oec_id extra from the activity's intent, opens the second-check
 * dialog for it and logs an unlink click.
 */
package com.selralin.seller.business.linkaccount

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import analytics.events.onButtonClickEvent

class UnlinkClickListener(interval: Long, private val activity: OfficialUpdateActivity) :
    DebouncedClickListener(interval) {
  override fun onDebouncedClick(view: View?) {
    if (view != null) {
      val oecId: String? = activity.intent.getStringExtra("oec_id")
      // Without an oec_id extra, neither the dialog nor the tracking event happens.
      if (oecId != null) {
        activity.showSecondCheckDialog(oecId)
        activity.onButtonClickEvent("unlink")
      }
    }
  }
}
