/*
 * Fills tracking params for a click in the unlink double-check popup, marking the event type as
 * popup.
 */
package com.selralin.seller.business.linkaccount

import com.alvabex.lib.track.TrackParams

internal object ConfirmButtonClickTracker : (TrackParams) -> Unit {
  override fun invoke(trackerParam: TrackParams) {
    trackerParam.put("type", "popup")
    trackerParam.put("popup_name", "unlink_double_check")
  }
}
