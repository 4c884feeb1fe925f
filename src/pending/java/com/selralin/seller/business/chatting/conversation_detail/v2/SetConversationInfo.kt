/*
 * A state reducer that copies only the conversationInfo field of a conversation info response into
 * state. The rest of the response is not stored.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import im.cs.shop.serv.GetConversationInfoRespData

internal class SetConversationInfo(val info: GetConversationInfoRespData) :
    (ConversationDetailState) -> ConversationDetailState {
    override fun invoke(state: ConversationDetailState): ConversationDetailState {
        return state.copy(conversationInfo = info.conversationInfo)
    }
}
