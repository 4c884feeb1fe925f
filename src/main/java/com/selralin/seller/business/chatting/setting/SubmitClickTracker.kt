/*
 * Sets click_for to submit in the tracking parameters passed in and returns nothing.
 */
package com.selralin.seller.business.chatting.setting

import com.alvabex.lib.track.TrackParams

internal object SubmitClickTracker: (TrackParams) -> Unit {
    override fun invoke(trackEvent: TrackParams) {
        trackEvent.put("click_for", "submit")
    }
}
