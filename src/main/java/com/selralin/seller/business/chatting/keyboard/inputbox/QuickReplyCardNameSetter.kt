/*
 * Tags tracking parameters with card_name set to quick_reply_answer, for use as a configuration
 * lambda.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import com.alvabex.lib.track.TrackParams

internal object QuickReplyCardNameSetter : (TrackParams) -> Unit {
    override fun invoke(trackParams: TrackParams) {
        trackParams.put("card_name", "quick_reply_answer")
    }
}
