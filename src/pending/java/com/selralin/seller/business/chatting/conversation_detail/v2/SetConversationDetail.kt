/*
 * A state reducer that holds one conversation detail model and, when applied, returns a copy of
 * the state with that model as the conversation detail.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import com.selralin.seller.business.chatting.conversation_detail.model.detail.ConversationDetailModel

internal class SetConversationDetail(private val detail: ConversationDetailModel) : (ConversationDetailState) -> ConversationDetailState {

    override fun invoke(state: ConversationDetailState): ConversationDetailState {
        return state.copy(conversationDetail = detail)
    }

}
