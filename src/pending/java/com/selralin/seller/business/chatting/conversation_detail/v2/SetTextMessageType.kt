/*
 * A state reducer that resets recommendation state to an empty answer list with the text message
 * type. Quick reply state is left unchanged.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import brireza.MessageType

internal object SetTextMessageType : (ConversationDetailState) -> ConversationDetailState {
    override fun invoke(state: ConversationDetailState): ConversationDetailState {
        val recommendAnswer = RecommendAnswer(
            emptyList(),
            MessageType.MSG_TYPE_TEXT
        )
        return state.copy(recommendState = recommendAnswer)
    }
}
