/*
 * Collects conversation detail models and passes each one to the view model's setState, wrapped in
 * a DetailStateUpdate that stores it as the state's detail.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import com.selralin.seller.business.chatting.conversation_detail.model.detail.ConversationDetailModel
import kotlinx.coroutines.flow.FlowCollector

class DetailStateCollector(private val viewModel: ConversationDetailViewModel) : FlowCollector<ConversationDetailModel> {
    override suspend fun emit(value: ConversationDetailModel) {
        viewModel.setState(DetailStateUpdate(value))
    }
}
