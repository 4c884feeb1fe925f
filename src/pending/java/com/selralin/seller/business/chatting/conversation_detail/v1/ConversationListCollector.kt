/*
 * Forwards each emitted message list to the view model's updateMessageList; an empty list is
 * dropped, so that emission makes no call.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import kotlinx.coroutines.flow.FlowCollector

class ConversationListCollector(private val viewModel: ConversationDetailViewModel) : FlowCollector<List<Any>> {
    override suspend fun emit(value: List<Any>) {
        if (value.isNotEmpty()) {
            viewModel.updateMessageList(value)
        }
    }
}
