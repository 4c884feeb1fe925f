/*
 * A process-wide LRU store of channel text holding at most five entries. get wraps a hit as a
 * CachedResult and a miss as a CacheMissError.
 */
package starling

import androidx.collection.LruCache

object ResourceCache {

    private val cache = LruCache<String, String>(5)

    fun get(key: String): ResourceResult {
        val cache = cache.get(key)
        return cache
            ?.let { ResourceResult.CachedResult(result = it) }
            ?: ResourceResult.CacheMissError(e = Exception("LRUCache has no result"))
    }

    fun put(key: String, resource: String) {
        this.cache.put(key, resource)
    }
}
