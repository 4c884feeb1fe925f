/*
 * Replaces a state's card map with the map captured at construction, wrapped in CardMapState.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

internal class MapStateReducer(private val map: Map<CardKey, CardData>) :
    Function1<ConversationDetailState, ConversationDetailState> {

    override fun invoke(state: ConversationDetailState): ConversationDetailState = reduce(state)

    fun reduce(state: ConversationDetailState): ConversationDetailState {
        // All other fields carry over through copy.
        return state.copy(
            cardMap = CardMapState(map)
        )
    }
}
