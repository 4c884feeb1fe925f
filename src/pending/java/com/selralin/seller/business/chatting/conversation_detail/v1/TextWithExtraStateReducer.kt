/*
 * In a single copy, sets the message type to text with an empty list and resets the extra state to
 * an empty list; all other fields are kept.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import brireza.MsgType

internal object TextWithExtraStateReducer : Function1<ConversationDetailState, ConversationDetailState> {

    override fun invoke(state: ConversationDetailState): ConversationDetailState = reduce(state)

    fun reduce(state: ConversationDetailState): ConversationDetailState {
        return state.copy(
            messageType = MessageType(emptyList(), msgType = MsgType.MSG_TYPE_TEXT),
            extraState = ExtraState(emptyList())
        )
    }
}
