/*
 * Copies the state with pageStatus replaced by the given value; PigeonInfoCollector builds one of
 * these for every emitted status.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import com.selralin.seller.business.pigeon.service.model.PageStatus

internal class PigeonInfoStateUpdate(private val pageStatus: PageStatus) : (ConversationDetailState) -> ConversationDetailState {
    override fun invoke(state: ConversationDetailState): ConversationDetailState {
        return state.copy(pageStatus = pageStatus)
    }
}
