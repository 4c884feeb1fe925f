/*
 * Adds the unlink check popup name to the tracking parameters it is given.
 */
package com.selralin.seller.business.linkaccount

import com.alvabex.lib.track.TrackParams

internal object UnlinkCheckTrackParams : Function1<TrackParams, Unit> {
    override fun invoke(params: TrackParams) {
        params.put("popup_name", "unlink_check")
    }
}
