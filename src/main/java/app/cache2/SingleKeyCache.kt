/*
 * Adapts a delegate cache to one fixed key: single-key get and put filter on cacheKey, and the
 * bulk methods are built from them.
 */
package app.cache2

// Caches only the entry under cacheKey; other keys are ignored.
open class SingleKeyCache<K : Any, V>(
    cache: Cache2<K, V>,
    protected open val cacheKey: K,
) : AbstractDelegatingCache<K, V, K, V>(cache) {

    override fun put(key: K, value: V) {
        if (key != cacheKey) return
        cache.put(cacheKey, value)
    }

    override fun get(key: K): V? {
        if (key != cacheKey) return null
        return cache.get(cacheKey)
    }

    override fun putAll(map: Map<K, V>) {
        // Routes through put, so a subclass override of put also filters bulk writes.
        map.forEach { (key, value) -> put(key, value) }
    }

    override fun removeAll(keys: Collection<K>) {
        if (keys.contains(cacheKey)) cache.remove(cacheKey)
    }

    override fun getAll(keys: Collection<K>): Map<K, V> {
        val map = HashMap<K, V>()
        keys.forEach {
            get(it)?.let { value ->
                map[it] = value
            }
        }
        return map
    }

    /**
     * Clears the whole delegate, not just cacheKey's entry.
     */
    override fun clear() {
        cache.clear()
    }

    override fun getAllEntries(): Map<K, V> {
        // Yields at most one entry.
        val result = get(cacheKey) ?: return emptyMap()
        return mapOf(cacheKey to result)
    }

}
