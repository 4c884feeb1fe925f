/*
 * Clears the report reasons by copying the state with reportReasons set to null; this single
 * object can be applied to any state.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

internal object ResetStateUpdate : (ConversationDetailState) -> ConversationDetailState {
    override fun invoke(state: ConversationDetailState): ConversationDetailState {
        return state.copy(reportReasons = null)
    }
}
