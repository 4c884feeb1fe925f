/*
 * Adds card_name = quick_reply_answer to show-event TrackParams. invoke only delegates to
 * fillShowParams, so calling either has the same effect.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.alvabex.lib.track.TrackParams

object QuickReplyShowTracker: (TrackParams) -> Unit {

    override fun invoke(params: TrackParams) {
        fillShowParams(params)
    }

    fun fillShowParams(params: TrackParams) {
        params.put("card_name", "quick_reply_answer")
    }
}
