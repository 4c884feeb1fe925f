/*
 * Shares card info entries, keyed by message id text, in one process-wide HashMap.
 */
package chat.card

import cardengine.CardInfo

object CardCache {
    val cache: HashMap<String, CacheEntry<CardInfo>> = HashMap()
}
