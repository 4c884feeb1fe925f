/*
 * Fills show-event TrackParams for a recommended answer card tied to one MessageItem. invoke
 * delegates to fillShowParams.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.chatting.conversation_detail.v1.MessageItem
import brireza.MessageType

class RecommendedAnswerShowTracker(
    private val item: MessageItem
): (TrackParams) -> Unit {

    override fun invoke(params: TrackParams) {
        fillShowParams(params)
    }

    fun fillShowParams(params: TrackParams) {
        params.put("card_name", "recommended_answer")
        // input_status is typing only when the item's message type is MSG_TYPE_TEXT. Every other
        // type, including any unknown one, records empty.
        params.put(
            "input_status",
            if (item.msgType == MessageType.MSG_TYPE_TEXT) "typing" else "empty"
        )
    }
}
