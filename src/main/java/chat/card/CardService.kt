/*
 * Declares the suspend call that merges card data into a message's card.
 */
package chat.card

import repository.BaseService

interface CardService : BaseService {
    suspend fun mergeCardData(msgId: Long, cardMeta: String, cardData: String): Boolean
}
