/*
 * Copies the state with the given customer service map; a null map is stored as an empty map, so
 * this update never stores null.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import im.cs.data.CustomerServiceInfo

internal class CustomerServiceStateUpdate(private val customerServices: Map<String, CustomerServiceInfo>?) : (ConversationDetailState) -> ConversationDetailState {
    override fun invoke(state: ConversationDetailState): ConversationDetailState {
        return state.copy(customerServiceInfos = customerServices ?: emptyMap())
    }
}
