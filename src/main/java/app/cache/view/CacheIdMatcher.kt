/*
 * Matches a cache item only when its id equals the given cache id.
 */
package app.cache.view

class CacheIdMatcher(private val cacheId: String):
    Function1<CacheItem, Boolean> {
    override fun invoke(cacheItem: CacheItem): Boolean {
        return cacheItem.id == cacheId
    }
}
