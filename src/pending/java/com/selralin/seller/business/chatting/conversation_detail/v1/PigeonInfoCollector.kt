/*
 * Collects page statuses and applies each one to the view model's state through
 * PigeonInfoStateUpdate, which stores it as the state's pageStatus.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import com.selralin.seller.business.pigeon.service.model.PageStatus
import kotlinx.coroutines.flow.FlowCollector

class PigeonInfoCollector(private val viewModel: ConversationDetailViewModel) : FlowCollector<PageStatus> {
    override suspend fun emit(value: PageStatus) {
        viewModel.setState(PigeonInfoStateUpdate(value))
    }
}
