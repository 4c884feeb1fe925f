/*
 * A state reducer that returns a copy of the conversation detail state with its report reason list
 * set to null.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

internal object ClearStateImmediate : (ConversationDetailState) -> ConversationDetailState {
    override fun invoke(state: ConversationDetailState): ConversationDetailState {
        return state.copy(reportReasons = null)
    }
}
