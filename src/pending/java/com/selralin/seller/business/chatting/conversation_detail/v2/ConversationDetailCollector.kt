/*
 * A flow collector that hands each emitted conversation detail model to the view model as a
 * SetConversationDetail reducer, so each new emission replaces the stored detail.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import com.selralin.seller.business.chatting.conversation_detail.model.detail.ConversationDetailModel
import kotlinx.coroutines.flow.FlowCollector

class ConversationDetailCollector(private val viewModel: ConversationDetailViewModelV2) : FlowCollector<ConversationDetailModel> {

    override suspend fun emit(value: ConversationDetailModel) {
        viewModel.setState(SetConversationDetail(value))
    }
}
