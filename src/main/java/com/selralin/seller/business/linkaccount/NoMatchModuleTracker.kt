/*
 * Tags tracking params with the no-match module name, and can be passed wherever a (TrackParams)
 * -> Unit is expected.
 */
package com.selralin.seller.business.linkaccount

import com.alvabex.lib.track.TrackParams

object NoMatchModuleTracker : (TrackParams) -> Unit {
    override operator fun invoke(params: TrackParams) {
        params.trackNoMatchModule()
    }

    inline fun TrackParams.trackNoMatchModule() {
        put("module_name", "org_account_info_no_match_module")
    }
}
