/*
 * Tags tracking parameters with type "popup" and popup_name "unlink_check"; CancelClickListener
 * passes it when reporting the cancel click.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import com.alvabex.lib.track.TrackParams

/**
 * 解绑确认弹窗按钮点击埋点参数
 */
object UnlinkCheckPopupTracker : (TrackParams) -> Unit {
    override fun invoke(params: TrackParams) {
        params.put("type", "popup")
        params.put("popup_name", "unlink_check")
    }
}
