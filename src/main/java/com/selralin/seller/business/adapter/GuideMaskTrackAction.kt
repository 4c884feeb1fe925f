/*
 * Fills tracking parameters by setting the module name to guide_mask.
 */
package com.selralin.seller.business.adapter

import com.alvabex.lib.track.TrackParams

internal object GuideMaskTrackAction: Function1<TrackParams, Unit> {
    override fun invoke(params: TrackParams) {
        params.put("module_name", "guide_mask")
    }
}
