/*
 * Forwards each ConversationModel a flow emits to the view model as an ExtraInfoStateUpdate, so
 * collecting keeps detail state current.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import com.selralin.seller.business.pigeon.service.model.ConversationModel
import kotlinx.coroutines.flow.FlowCollector

internal class ConversationInfoCollector(
    private val viewModel: ConversationDetailViewModel,
) : FlowCollector<ConversationModel> {
    override suspend fun emit(value: ConversationModel) {
        viewModel.setState(ExtraInfoStateUpdate(value))
    }
}
