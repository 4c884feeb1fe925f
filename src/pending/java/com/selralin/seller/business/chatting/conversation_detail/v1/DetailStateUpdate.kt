/*
 * Copies the state with its detail replaced by the model given at construction;
 * DetailStateCollector builds one of these for every emitted model.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import com.selralin.seller.business.chatting.conversation_detail.model.detail.ConversationDetailModel

internal class DetailStateUpdate(private val detail: ConversationDetailModel) : (ConversationDetailState) -> ConversationDetailState {
    override fun invoke(state: ConversationDetailState): ConversationDetailState {
        return state.copy(detail = detail)
    }
}
