/*
 * Fills in the TrackParams for a click on the cancel button of the "unlink_check" popup, tagging
 * the event as a popup interaction and naming the popup.
 */
package com.selralin.seller.business.linkaccount

import com.alvabex.lib.track.TrackParams

internal object UnlinkCancelClickTracker : (TrackParams) -> Unit {
    override fun invoke(trackParams: TrackParams) {
        // These entries match UnlinkConfirmClickTracker exactly, so the cancel and confirm clicks
        // differ only by the string that CancelClickListener and ConfirmUnlinkClickListener pass
        // alongside the tracker ("cancel" versus "unlink").
        trackParams.put("type", "popup")
        trackParams.put("popup_name", "unlink_check")
    }
}
