/*
 * Tags tracking params with the bind-retry popup name, and can be passed wherever a (TrackParams)
 * -> Unit is expected.
 */
package com.selralin.seller.business.linkaccount

import com.alvabex.lib.track.TrackParams

object BindRetryPopupTracker : (TrackParams) -> Unit {
    override operator fun invoke(param: TrackParams) {
        param.trackBindRetryPopup()
    }

    inline fun TrackParams.trackBindRetryPopup() {
        put("popup_name", "bind_official_account_retry_dialog")
    }
}
