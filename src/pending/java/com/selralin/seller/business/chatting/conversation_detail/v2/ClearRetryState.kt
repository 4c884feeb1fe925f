/*
 * A state reducer that turns off an active retry by replacing the retry state with
 * RetryState(false, 0).
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

internal object ClearRetryState : (ConversationDetailState) -> ConversationDetailState {
    override fun invoke(state: ConversationDetailState): ConversationDetailState {
        if (state.retryState.isRetrying) {
            return state.copy(
                retryState = RetryState(false, 0),
            )
        }
        // When no retry is in progress, the same state instance is returned and no copy is made.
        return state
    }
}
