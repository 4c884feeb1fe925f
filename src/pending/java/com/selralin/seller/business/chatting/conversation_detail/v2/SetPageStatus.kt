/*
 * Reducer used by PageStatusCollector: each call returns a copy of the incoming state with only
 * pageStatus swapped for the captured value.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import com.selralin.seller.business.pigeon.service.model.PageStatus

internal class SetPageStatus(
    private val pageStatus: PageStatus
) : (ConversationDetailState) -> ConversationDetailState {

    override fun invoke(conversationDetailState: ConversationDetailState): ConversationDetailState {
        return conversationDetailState.copy(pageStatus = pageStatus)
    }
}
