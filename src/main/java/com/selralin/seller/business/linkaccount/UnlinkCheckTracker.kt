/*
 * Marks tracking params as the unlink-check popup by writing both a type and a popup name; invoke
 * exposes this as a function value.
 */
package com.selralin.seller.business.linkaccount

import com.alvabex.lib.track.TrackParams

object UnlinkCheckTracker : (TrackParams) -> Unit {

    override operator fun invoke(params: TrackParams) {
        params.trackUnlinkCheckPopup()
    }

    inline fun TrackParams.trackUnlinkCheckPopup() {
        put("type", "popup")
        put("popup_name", "unlink_check")
    }
}
