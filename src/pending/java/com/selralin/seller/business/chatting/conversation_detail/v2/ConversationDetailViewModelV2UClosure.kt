/*
 * Builds a state reducer that sets only isLoading to the captured flag, and a null flag is stored
 * as null.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

internal class ConversationDetailViewModelV2UClosure(
    private val flag: Boolean?
) : (ConversationDetailState) -> ConversationDetailState {

    override fun invoke(conversationDetailState: ConversationDetailState): ConversationDetailState {
        return conversationDetailState.copy(isLoading = flag)
    }
}
