/*
 * Fills tracking parameters for a recommended answer card, adding its card name and an input
 * status derived from the answer's message type.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.chatting.conversation_detail.v2.RecommendAnswer
import brireza.MsgType
import kotlin.jvm.internal.Lambda

internal class RecommendAnswerTrackParams(internal val recommendAnswer: RecommendAnswer) :
    Lambda<Unit>(1), (TrackParams) -> Unit {

    override fun invoke(params: TrackParams) {
        params.put("card_name", "recommended_answer")
        // Text messages report typing; every other type reports empty.
        params.put("input_status", if (recommendAnswer.msgType() == MsgType.MSG_TYPE_TEXT) "typing" else "empty")
    }
}
