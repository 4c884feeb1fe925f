package cache

/**
 * A cached request's policy: which query parameters make up its cache key, and which responses
 * may be cached.
 */
interface CacheHandler<R> : app.cache.CacheKeyStrategy<R> {
    fun toCacheKey(cacheKey: Map<String, String>): Map<String, String>

    fun isSuccessResponse(response: R): Boolean

    override fun filterCacheKey(cacheKey: Map<String, String>): Map<String, String> = toCacheKey(cacheKey)

    override fun isCacheable(response: R): Boolean = isSuccessResponse(response)
}
