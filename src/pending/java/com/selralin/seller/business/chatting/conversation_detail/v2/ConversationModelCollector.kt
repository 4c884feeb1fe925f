/*
 * Flow collector that feeds each emitted ConversationModel into the view model's state through
 * SetConversationModelAction, replacing the stored conversation model.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import com.selralin.seller.business.pigeon.service.model.ConversationModel
import kotlinx.coroutines.flow.FlowCollector

class ConversationModelCollector(
    private val viewModel: ConversationDetailViewModelV2
): FlowCollector<ConversationModel> {

    override suspend fun emit(value: ConversationModel) {
        viewModel.setState(SetConversationModelAction(value))
    }
}
