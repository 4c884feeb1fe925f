/*
 * Reducer that stores the given ConversationInfo in a copy of the conversation detail state,
 * replacing the previous value.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

internal class SetConversationInfoAction(
    private val info: ConversationInfo
) : (ConversationDetailState) -> ConversationDetailState {

    override fun invoke(state: ConversationDetailState): ConversationDetailState {
        return state.copy(conversationInfo = info)
    }
}
