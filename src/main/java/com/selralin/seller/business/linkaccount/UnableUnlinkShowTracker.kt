/*
 * Supplies the tracking parameters for the "unable_unlink" popup show event by writing one
 * popup_name entry into the TrackParams it is given.
 */
package com.selralin.seller.business.linkaccount

import com.alvabex.lib.track.TrackParams

/**
 * Stateless singleton, so the same instance can be passed wherever a (TrackParams) -> Unit
 * callback is expected.
 */
internal object UnableUnlinkShowTracker : (TrackParams) -> Unit {
    override fun invoke(trackParams: TrackParams) {
        trackParams.put("popup_name", "unable_unlink")
    }
}
