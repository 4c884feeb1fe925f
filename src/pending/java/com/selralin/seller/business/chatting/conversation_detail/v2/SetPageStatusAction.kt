/*
 * Reducer that sets pageStatus to the given PageStatus in a copy of the state, unlike the reset
 * actions, which always use Default.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import com.selralin.seller.business.pigeon.service.model.PageStatus

internal class SetPageStatusAction(
    private val status: PageStatus
): (ConversationDetailState) -> ConversationDetailState {

    override fun invoke(state: ConversationDetailState): ConversationDetailState {
        return state.copy(pageStatus = status)
    }
}
