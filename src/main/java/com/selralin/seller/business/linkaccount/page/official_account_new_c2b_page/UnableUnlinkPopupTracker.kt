/*
 * Adds one entry, a "popup_name" of "unable_unlink", to the tracking parameters it receives.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import com.alvabex.lib.track.TrackParams

/**
 * 无法解绑弹窗显示追踪
 */
object UnableUnlinkPopupTracker : (TrackParams) -> Unit {
    override fun invoke(params: TrackParams) {
        params.put("popup_name", "unable_unlink")
    }
}
