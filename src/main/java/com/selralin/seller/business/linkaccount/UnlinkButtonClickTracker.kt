package com.selralin.seller.business.linkaccount

import com.alvabex.lib.track.TrackParams

/**
 * Tags tracking params as a popup event from the unlink double-check popup; UnlinkConfirmAction
 * uses it when unlink is confirmed.
 */
internal object UnlinkButtonClickTracker : (TrackParams) -> Unit {
  override fun invoke(trackerParam: TrackParams) {
    trackerParam.put("type", "popup")
    trackerParam.put("popup_name", "unlink_double_check")
  }
}
