/*
 * Copies the state with extraInfo set to the conversation model given at construction and leaves
 * the other fields as they were.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import com.selralin.seller.business.pigeon.service.model.ConversationModel

internal class ExtraInfoStateUpdate(private val extraInfo: ConversationModel) : (ConversationDetailState) -> ConversationDetailState {
    override fun invoke(state: ConversationDetailState): ConversationDetailState {
        return state.copy(extraInfo = extraInfo)
    }
}
