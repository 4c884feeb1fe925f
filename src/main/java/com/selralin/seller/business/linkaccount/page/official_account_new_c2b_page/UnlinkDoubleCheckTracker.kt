/*
 * Adds only the popup name unlink_double_check to tracking parameters, leaving the type key unset.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import com.alvabex.lib.track.TrackParams

internal object UnlinkDoubleCheckTracker : (TrackParams) -> Unit {
    override fun invoke(params: TrackParams) {
        params.put("popup_name", "unlink_double_check")
    }
}
