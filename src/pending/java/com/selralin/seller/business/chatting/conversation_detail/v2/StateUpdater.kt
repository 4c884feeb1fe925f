/*
 * Reducer that returns a copy of the state whose card info map is replaced by the given map,
 * wrapped in CardInfoMap.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

class StateUpdater constructor(private val cardInfo: Map<CardKey, CardInfo>) : (ConversationDetailState) -> ConversationDetailState {
    override fun invoke(state : ConversationDetailState): ConversationDetailState {
        return state.copy(cardInfoMap = CardInfoMap(cardInfo))
    }
}
