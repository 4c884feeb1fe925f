/*
 * Fills tracking parameters for the cancel button, marking the event as a popup named
 * unlink_double_check.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import com.alvabex.lib.track.TrackParams

internal object UnlinkCancelButtonTracker : (TrackParams) -> Unit {
    override fun invoke(params: TrackParams) {
        params.put("type", "popup")
        params.put("popup_name", "unlink_double_check")
    }
}
