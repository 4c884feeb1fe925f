/*
 * Tracking callback that sets a fixed module name on whatever params it receives.
 */
package com.selralin.seller.business.linkaccount

import com.alvabex.lib.track.TrackParams

private object ToptipShowTracker : Function1<TrackParams, Unit> {
    override fun invoke(params: TrackParams) {
        params.put("module_name", "existing_upgrade_toptip")
    }
}
