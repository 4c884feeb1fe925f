package cache

/**
 * A cached request's policy: which query parameters make up its cache key, and which responses
 * may be cached.
 */
interface CacheHandler<R> {
    fun toCacheKey(cacheKey: Map<String, String>): Map<String, String>

    fun isSuccessResponse(response: R): Boolean
}
