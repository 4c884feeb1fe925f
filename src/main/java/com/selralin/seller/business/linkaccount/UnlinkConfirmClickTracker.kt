/*
 * Fills in the TrackParams for a click on the confirm button of the "unlink_check" popup, with the
 * same "type" and popup_name entries as the cancel-click tracker.
 */
package com.selralin.seller.business.linkaccount

import com.alvabex.lib.track.TrackParams

internal object UnlinkConfirmClickTracker : (TrackParams) -> Unit {
    override fun invoke(trackParams: TrackParams) {
        trackParams.put("type", "popup")
        trackParams.put("popup_name", "unlink_check")
    }
}
