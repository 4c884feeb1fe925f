/*
 * Saves a hybrid card's id, version, type and params through the card data service. When the save
 * returns card info, it re-renders the view model's current conversation list.
 */
package com.selralin.seller.business.chatting.conversation_detail

import card.holder.CardServicesHolder
import kotlinx.coroutines.CoroutineScope

internal class FetchHybridCardInfoCoroutine(
    private val cardId: String,
    private val cardVersion: Long,
    private val cardType: String,
    private val cardParams: String,
    private val model: ConversationDetailViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val cardService = CardServicesHolder.getCardServices()
        val data = cardService?.getData()
        val cardInfo = data?.saveCard(cardId, cardId, cardVersion, cardType, cardParams)
        // A missing service, a missing data store or a null save result skips the re-render.
        if (cardInfo != null) {
            val list = ConversationDetailViewModel.getConversationListFor(model)
            // With no list there is nothing to redraw.
            if (list != null) {
                ConversationDetailViewModel.renderConversationListFor(model, list)
            }
        }
    }
}
