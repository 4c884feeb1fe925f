/*
 * Copies the state with its enabled flag set to the value given at construction, which may be
 * null.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

internal class BooleanStateUpdate(private val value: Boolean?) : (ConversationDetailState) -> ConversationDetailState {
    override fun invoke(state: ConversationDetailState): ConversationDetailState {
        return state.copy(enabled = value)
    }
}
