/*
 * Fills tracking parameters that mark an event as coming from the popup named "unlink_check".
 */
package com.selralin.seller.business.linkaccount.page.official_account_page

import com.alvabex.lib.track.TrackParams

internal object UnlinkCheckTrackAction : (TrackParams) -> Unit {
    override fun invoke(params: TrackParams) {
        params.put("type", "popup")
        params.put("popup_name", "unlink_check")
    }
}
