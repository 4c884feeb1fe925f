/*
 * Each ConversationModel the flow emits is wrapped in a SetConversationModel reducer and handed to
 * setState on the view model, with no filtering.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import com.selralin.seller.business.pigeon.service.model.ConversationModel
import kotlinx.coroutines.flow.FlowCollector

class ConversationModelCollector(
    private val viewModel: ConversationDetailViewModelV2
) : FlowCollector<ConversationModel> {

    override suspend fun emit(value: ConversationModel) {
        viewModel.setState(SetConversationModel(value))
    }
}
