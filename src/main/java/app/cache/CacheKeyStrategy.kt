/*
 * Default key rules: keep the params unfiltered, use the URL path as the entry key, and treat
 * every response as cacheable.
 */
package app.cache

import android.net.Uri

interface CacheKeyStrategy<in R> {

    fun filterCacheKey(cacheKey: Map<String, String>): Map<String, String> = cacheKey

    /**
     * A URL with no path gives an empty entry key.
     */
    fun toCacheEntryKey(url: String): String = Uri.parse(url).path ?: ""

    fun isCacheable(response: R): Boolean = true

}
