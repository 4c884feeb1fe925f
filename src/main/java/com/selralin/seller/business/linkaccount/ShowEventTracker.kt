package com.selralin.seller.business.linkaccount

import com.alvabex.lib.track.TrackParams

/**
 * Tags tracking params with the unlink double-check popup name only, and sets no type key.
 */
internal object ShowEventTracker : (TrackParams) -> Unit {
  override fun invoke(trackerParam: TrackParams) {
    trackerParam.put("popup_name", "unlink_double_check")
  }
}
