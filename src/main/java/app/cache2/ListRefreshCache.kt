/*
 * Holds one list under PageKey(key, 0), capped to its first maxSize elements.
 */
package app.cache2

import taskpool.PageKey

class ListRefreshCache<K : Any, V>(
    cache: Cache2<PageKey<K>, List<V>>,
    key: K,
    private val maxSize: Int = Int.MAX_VALUE,
) : SingleKeyCache<PageKey<K>, List<V>>(cache, PageKey(key, 0)) {

    fun putTrimmed(value: List<V>) {
        // For example, 50 items with maxSize 20 keep only the first 20; this path skips the
        // page-type check.
        super.put(cacheKey, value.subList(0, value.size.coerceAtMost(maxSize)))
    }

    // Only non-empty refresh pages are stored.
    override fun put(key: PageKey<K>, value: List<V>) {
        // This override is also reached through putAll.
        if (key.pageType != PageKey.PageType.REFRESH) return
        if (value.isEmpty()) return
        putTrimmed(value)
    }
}
