/*
 * Declares a card-info cache addressed by cache key plus message id, with get, put and a create
 * call that may return null.
 */
package card.store

import card4.CardInfo

internal interface CardCache {
    fun getCard(cacheKey: String, messageId: Long): CardInfo?
    fun putCard(cacheKey: String, messageId: Long, cardInfo: CardInfo)
    fun createCard(
        cacheKey: String,
        conversationId: String,
        messageId: Long,
        content: String,
        templateUrl: String?,
        extContextData: Map<String, String>?
    ): CardInfo?
}
