/*
 * Each emitted PageStatus, with none skipped, becomes a SetPageStatus reducer passed to setState
 * on the view model.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import com.selralin.seller.business.pigeon.service.model.PageStatus
import kotlinx.coroutines.flow.FlowCollector

class PageStatusCollector(
    private val viewModel: ConversationDetailViewModelV2
) : FlowCollector<PageStatus> {

    override suspend fun emit(value: PageStatus) {
        viewModel.setState(SetPageStatus(value))
    }
}
