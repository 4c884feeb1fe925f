/*
 * Treats each emitted map only as a signal: the map itself is ignored, and the model's
 * conversation list is re-rendered if it is non-null.
 */
package com.selralin.seller.business.chatting.conversation_detail

import kotlinx.coroutines.flow.FlowCollector

class ConversationListCollector(
    private val model: ConversationDetailViewModel

) : FlowCollector<Map<*, *>> {

    override suspend fun emit(param: Map<*, *>) {
        model.conversationList?.also {
            model.renderConversationList(it)
        }

    }
}
