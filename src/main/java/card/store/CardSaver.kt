/*
 * Declares a suspending save that turns card meta and data into an optional CardInfo.
 */
package card.store

import card4.CardInfo

interface CardSaver {

    suspend fun saveCard(
        cacheKey: String,
        conversationId: String,
        messageId: Long,
        cardMeta: String,
        cardData: String
    ): CardInfo?
}
