/*
 * Adds the popup type and the "unlink_check" popup name to the given tracking parameters.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page

import com.alvabex.lib.track.TrackParams

internal object UnlinkPopupTrackAction : (TrackParams) -> Unit {
    override fun invoke(params: TrackParams) {
        params.put("type", "popup")
        params.put("popup_name", "unlink_check")
    }
}
