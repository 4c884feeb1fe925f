/*
 * Reducer that returns a copy of the state whose loadStatus is the given LoadStatus.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

internal class SetLoadStatusAction(
    private val status: LoadStatus
): (ConversationDetailState) -> ConversationDetailState {

    override fun invoke(state: ConversationDetailState): ConversationDetailState {
        return state.copy(loadStatus = status)
    }
}
