/*
 * Fills the tracking params for a tap on the notification time row by setting click_for to
 * notification_time.
 */
package com.selralin.seller.business.setting.notification.assem

import com.alvabex.lib.track.TrackParams

internal object TrackNotificationTimeClick : (TrackParams) -> Unit {
    override fun invoke(params: TrackParams) {
        params.put("click_for", "notification_time")
    }
}
