/*
 * Clears a loading conversation detail state by putting in a fresh LoadingState(false, 0); invoke
 * simply delegates to reduce.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

internal object ClearLoadingStateReducer : Function1<ConversationDetailState, ConversationDetailState> {

    override fun invoke(state: ConversationDetailState): ConversationDetailState = reduce(state)

    fun reduce(state: ConversationDetailState): ConversationDetailState {
        // When nothing is loading, the same instance comes back and no copy is made.
        if (state.loadingState.isLoading) {
            return state.copy(
                loadingState = LoadingState(false, 0)
            );
        }
        return state;
    }
}
