/*
 * Keeps a ValidityState per cache key and message id in nested concurrent maps. setStatus creates
 * the inner map on first use, and getStatus returns null on any miss. clear drops one cache key,
 * or swaps in a fresh empty map when the key is null or empty.
 */
package card.cache

import card.store.StatusCache
import card4.ValidityState
import java.util.concurrent.ConcurrentHashMap

/**
 * Card status cache
 */
internal class CardStatusCache : StatusCache {


    // Map<cacheKey, Map<messageId, ValidityState>>
    private var statusCache: ConcurrentHashMap<String, ConcurrentHashMap<Long, ValidityState>> = ConcurrentHashMap()

    var cache: ConcurrentHashMap<String, ConcurrentHashMap<Long, ValidityState>>
        get() = statusCache
        set(value) { statusCache = value }

    override fun clear(cacheKey: String?) {
        if (cacheKey.isNullOrEmpty()) {
            cache = ConcurrentHashMap()
        } else {
            cache.remove(cacheKey)
        }
    }

    override fun getStatus(cacheKey: String, messageId: Long): ValidityState? {
        return cache[cacheKey]?.get(messageId)
    }

    override fun setStatus(
        cacheKey: String,
        messageId: Long,
        status: ValidityState
    ) {
        cache.computeIfAbsent(cacheKey) { ConcurrentHashMap() }[messageId] = status
    }
}
