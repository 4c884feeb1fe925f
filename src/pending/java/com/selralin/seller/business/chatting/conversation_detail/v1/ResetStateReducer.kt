/*
 * A stateless reducer that returns a copy of the conversation detail state with its page status
 * set to INITIAL.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import com.selralin.seller.business.pigeon.service.model.PageStatus

/* compiled from: ConversationDetailViewModel.kt */
internal object ResetStateReducer : (ConversationDetailState) -> ConversationDetailState {

    override fun invoke(state: ConversationDetailState): ConversationDetailState {
        // All other fields carry over unchanged.
        return state.copy(pageStatus = PageStatus.INITIAL)
    }
}
