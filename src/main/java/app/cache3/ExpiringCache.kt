/*
 * Wraps each value in a TtlEntity with a fixed lifetime before storing it in an inner cache, and
 * hides expired entries on reads. Both getAll and the derived flow drop entries whose isAlive is
 * false and remove them from the inner cache as they are found.
 */
package app.cache3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import taskpool.TtlEntity

/**
 * 有期限的缓存
 */
class ExpiringCache<K : Any, V>(
    cache: MapCache<K, TtlEntity<V>>,
    private val maxLiveTime: Long = 12 * 60 * 60 * 1000
) : BaseCacheWrapper<K, V, K, TtlEntity<V>>(cache) {

    /**
     * Every value gets the same lifetime, maxLiveTime, which defaults to 12*60*60*1000 =
     * 43,200,000.
     */
    override fun putAll(map: Map<K, V>) {
        val newMap = map.mapValues {
            TtlEntity(
                it.value,
                maxLiveTime
            )
        }
        cache.putAll(newMap)
    }

    override fun removeAll(keys: Collection<K>) {
        cache.removeAll(keys)
    }

    override fun getAll(keys: Collection<K>): Map<K, V> {
        val map = cache.getAll(keys)
            .filter { entry ->
                val alive = entry.value.isAlive
                if (!alive) {
                    // Because removal happens inside the filter, an expired entry is deleted from
                    // the inner cache on the first read that sees it.
                    cache.remove(entry.key)
                }
                alive
            }
            .mapValues {
                it.value.getItem()
            }
        return map
    }

    override fun clear() {
        cache.clear()
    }

    override val flow: StateFlow<Map<K, V>> = cache.flow
        .map {
            it.filter { entry ->
                val alive = entry.value.isAlive
                if (!alive) {
                    cache.remove(entry.key)
                }
                alive
            }
        }
        .map {
            it.mapValues { entry ->
                entry.value.getItem()
            }
        }
        .stateIn(
            CoroutineScope(SupervisorJob()),
            SharingStarted.Eagerly,
            emptyMap()
        )
}
