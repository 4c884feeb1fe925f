/*
 * Tags tracking parameters with the card name for a quick reply answer, writing a fixed key and
 * value into the given TrackParams.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.alvabex.lib.track.TrackParams
import kotlin.jvm.internal.Lambda

internal object QuickReplyTrackParams : Lambda<Unit>(1), (TrackParams) -> Unit {
    override fun invoke(params: TrackParams) {
        params.put("card_name", "quick_reply_answer")
    }
}
