/*
 * Fills tracking parameters for the recommended-answer card, deriving input_status from the
 * captured ConversationMessageState when invoked.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.chatting.conversation_detail.ConversationMessageState
import brireza.MessageType

internal class ShowEventTrackingLambda(private val state: ConversationMessageState) : (TrackParams) -> Unit {
    override fun invoke(trackParams: TrackParams) {
        trackParams.put("card_name", "recommended_answer")
        // Only MSG_TYPE_TEXT gives "typing"; any other messageType yields "empty", and messageType
        // is read at invoke time, not at construction.
        trackParams.put("input_status", if (state.messageType == MessageType.MSG_TYPE_TEXT) "typing" else "empty")
    }
}
