/*
 * State reducer that returns a copy of the given state with only conversationModel replaced;
 * ConversationModelCollector builds one for each emitted model.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import com.selralin.seller.business.pigeon.service.model.ConversationModel

internal class SetConversationModel(
    private val conversationModel: ConversationModel
) : (ConversationDetailState) -> ConversationDetailState {

    override fun invoke(conversationDetailState: ConversationDetailState): ConversationDetailState {
        return conversationDetailState.copy(conversationModel = conversationModel)
    }
}
