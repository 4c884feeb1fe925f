/*
 * Reducer that puts the given ConversationModel into a copy of the state;
 * ConversationModelCollector applies it for each model the flow emits.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import com.selralin.seller.business.pigeon.service.model.ConversationModel

internal class SetConversationModelAction(
    private val model: ConversationModel
): (ConversationDetailState) -> ConversationDetailState {
    override fun invoke(state: ConversationDetailState): ConversationDetailState {
        return state.copy(conversationModel = model)
    }
}
