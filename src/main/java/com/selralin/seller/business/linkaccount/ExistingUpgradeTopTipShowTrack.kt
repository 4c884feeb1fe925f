/*
 * Tags a tracking event with the module name of the existing-upgrade top tip.
 */
package com.selralin.seller.business.linkaccount

import com.alvabex.lib.track.TrackParams

internal object ExistingUpgradeTopTipShowTrack : (TrackParams) -> Unit {
    override fun invoke(trackParams: TrackParams) {
        trackParams.put("module_name", "existing_upgrade_toptip")
    }
}
