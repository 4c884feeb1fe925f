/*
 * Tags tracking params with the unable-unlink popup name, and can be used as a (TrackParams) ->
 * Unit function.
 */
package com.selralin.seller.business.linkaccount

import com.alvabex.lib.track.TrackParams

object UnableUnlinkTracker : (TrackParams) -> Unit {
    override operator fun invoke(param: TrackParams) {
        param.trackUnableUnlink()
    }

    inline fun TrackParams.trackUnableUnlink() {
        put("popup_name", "unable_unlink")
    }
}
