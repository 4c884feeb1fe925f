/*
 * Switches a state's message type to text with an empty list and keeps the other fields; invoke
 * delegates to reduce.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import brireza.MsgType

internal object TextMessageStateReducer : Function1<ConversationDetailState, ConversationDetailState> {

    override fun invoke(state: ConversationDetailState): ConversationDetailState = reduce(state)

    fun reduce(state: ConversationDetailState): ConversationDetailState {
        return state.copy(
            messageType = MessageType(emptyList(), msgType = MsgType.MSG_TYPE_TEXT)
        )
    }
}
