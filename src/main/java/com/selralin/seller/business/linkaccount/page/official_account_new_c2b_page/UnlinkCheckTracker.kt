/*
 * Adds only the popup name unlink_check to tracking parameters, without setting the type key.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import com.alvabex.lib.track.TrackParams

internal object UnlinkCheckTracker : (TrackParams) -> Unit {
    override fun invoke(params: TrackParams) {
        params.put("popup_name", "unlink_check")
    }
}
