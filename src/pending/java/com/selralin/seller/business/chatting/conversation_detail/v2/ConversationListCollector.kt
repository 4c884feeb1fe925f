/*
 * Forwards each non-empty emitted list to onListLoaded on the view model.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import kotlinx.coroutines.flow.FlowCollector

class ConversationListCollector(
    private val viewModel: ConversationDetailViewModelV2
) : FlowCollector<List<*>> {

    override suspend fun emit(value: List<*>) {
        // Empty emissions are dropped, so onListLoaded is never called with an empty list.
        if (value.isNotEmpty()) {
            viewModel.onListLoaded(value)
        }
    }
}
