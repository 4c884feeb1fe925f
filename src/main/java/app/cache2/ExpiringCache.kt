/*
 * Wraps a cache of TtlEntity records so callers see plain values. Writes wrap each value with
 * maxLiveTime. Reads drop entries that are no longer alive and evict them from the wrapped cache.
 */
package app.cache2

import taskpool.TtlEntity

class ExpiringCache<K : Any, V>(
    cache: Cache2<K, TtlEntity<V>>,
    private val maxLiveTime: Long = 12 * 60 * 60 * 1000.toLong()
) : AbstractDelegatingCache<K, V, K, TtlEntity<V>>(cache) {

    override fun putAll(map: Map<K, V>) {
        cache.putAll(map.mapValues { TtlEntity(it.value, maxLiveTime) })
    }

    override fun removeAll(keys: Collection<K>) {
        cache.removeAll(keys)
    }

    /**
     * get is not overridden, so the interface default also goes through this filter.
     */
    override fun getAll(keys: Collection<K>): Map<K, V> {
        return cache.getAll(keys).filter {
            val isAlive = it.value.isAlive
            if (!isAlive) cache.remove(it.key)
            isAlive
        }.mapValues { it.value.getItem() }
    }

    override fun clear() {
        cache.clear()
    }

    override fun getAllEntries(): Map<K, V> {
        return cache.getAllEntries().filter {
            val isAlive = it.value.isAlive
            if (!isAlive) cache.remove(it.key)
            isAlive
        }.mapValues { it.value.getItem() }
    }
}
