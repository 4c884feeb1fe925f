/*
 * Builds a state reducer that returns a copy of the incoming state with the captured customer
 * service info map put in place of the old one.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import im.cs.data.CustomerServiceInfo

internal class ConversationDetailViewModelV2TClosure(
    private val customerServiceInfos: Map<String, CustomerServiceInfo>?
) : (ConversationDetailState) -> ConversationDetailState {

    /**
     * A null map yields an empty map, never null.
     */
    override fun invoke(conversationDetailState: ConversationDetailState): ConversationDetailState {
        val map = customerServiceInfos
        // A missing map is stored as an empty one
        return conversationDetailState.copy(customerServiceInfos = map ?: emptyMap())
    }
}
