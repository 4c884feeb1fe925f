/*
 * A state reducer that resets recommendations to an empty text-type answer and, in the same copy,
 * clears quick replies to an empty list.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import brireza.MessageType

internal object SetTextMessageWithAction : (ConversationDetailState) -> ConversationDetailState {
    override fun invoke(state: ConversationDetailState): ConversationDetailState {
        val recommendAnswer = RecommendAnswer(
            emptyList(),
            MessageType.MSG_TYPE_TEXT
        )
        return state.copy(quickReplyState = QuickReplyAnswer(emptyList()), recommendState = recommendAnswer)
    }
}
