/*
 * Reducer returning a copy of the state with pageStatus reset to PageStatus.Default; every other
 * field is kept.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import com.selralin.seller.business.pigeon.service.model.PageStatus

internal object ClearPageStatusAction : (ConversationDetailState) -> ConversationDetailState {

    override fun invoke(state: ConversationDetailState): ConversationDetailState {
        return state.copy(pageStatus = PageStatus.Default)
    }
}
