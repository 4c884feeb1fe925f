/*
 * Copies the state with conversationInfo taken from the response data's conversationInfo field; no
 * other part of the response is used.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import im.cs.shop.serv.GetConversationInfoRespData

internal class ConversationInfoStateUpdate(private val data: GetConversationInfoRespData) : (ConversationDetailState) -> ConversationDetailState {
    override fun invoke(state: ConversationDetailState): ConversationDetailState {
        return state.copy(conversationInfo = data.conversationInfo)
    }
}
