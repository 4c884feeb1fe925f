package com.selralin.seller.business.chatting.conversation_detail.v2

import kotlinx.coroutines.flow.FlowCollector

/**
 * Uses pending list changes only as a trigger to reprocess the cached messages.
 */
class PendingListCollector(
    private val viewModel: ConversationDetailViewModelV2
) : FlowCollector<Map<*, *>> {

    override suspend fun emit(value: Map<*, *>) {
        // The emitted map is not read; the cached message list is applied again
        viewModel.cachedMessages?.let { viewModel.onListLoaded(it) }
    }
}
