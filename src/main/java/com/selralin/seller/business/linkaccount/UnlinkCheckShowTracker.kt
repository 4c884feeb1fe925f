/*
 * Supplies the tracking parameters for the "unlink_check" popup show event; unlike the click
 * trackers it sets no "type" entry.
 */
package com.selralin.seller.business.linkaccount

import com.alvabex.lib.track.TrackParams

internal object UnlinkCheckShowTracker : (TrackParams) -> Unit {
    override fun invoke(trackParams: TrackParams) {
        trackParams.put("popup_name", "unlink_check")
    }
}
