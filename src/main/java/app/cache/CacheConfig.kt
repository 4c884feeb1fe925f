/*
 * Holds the cache settings for one request: how long an entry lasts, the key strategy, when to
 * call the network, where to store the result, and a refreshed flag.
 */
package app.cache

class CacheConfig<R>(
    val cacheDuration: Long = 0,
    val cacheHandler: CacheKeyStrategy<R>
) {
    var requestPolicy: RequestPolicy = RequestPolicy.ALWAYS_REQUEST
    var storagePolicy: CacheStorage = CacheStorage.MEMORY_CACHE

    private var refreshed = false
    fun isRefreshed() = refreshed
    fun setRefreshed(value: Boolean) {
        refreshed = value
    }

    companion object {}
}
