/*
 * Reducer that copies the state with pageStatus set to PageStatus.Default, leaving every other
 * field as it was.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import com.selralin.seller.business.pigeon.service.model.PageStatus

internal object ResetPageStatusAction : (ConversationDetailState) -> ConversationDetailState {

    override fun invoke(state: ConversationDetailState): ConversationDetailState {
        return state.copy(pageStatus = PageStatus.Default)
    }
}
