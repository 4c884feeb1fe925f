/*
 * Keeps entries in a concurrent map and publishes a full copy to a StateFlow after each bulk write
 * or removal, so collectors see whole-map states rather than single changes.
 */
package app.cache3

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.concurrent.ConcurrentHashMap

/**
 * 基于[ConcurrentHashMap]的内存缓存
 */
class ConcurrentMemoryCache<K : Any, V> : MapCache<K, V> {

    private val mutableFlow: MutableStateFlow<Map<K, V>> = MutableStateFlow(mapOf())

    private val cache = ConcurrentHashMap<K, V>()

    override val flow: StateFlow<Map<K, V>>
        get() = mutableFlow

    override fun putAll(map: Map<K, V>) {
        map.forEach { (k, v) ->
            cache[k] = v
        }
        // The copy is taken under a lock, so concurrent writers each publish a complete map, and
        // the last copy taken becomes the value.
        synchronized(cache) { mutableFlow.value = HashMap(cache) }
    }

    override fun removeAll(keys: Collection<K>) {
        keys.forEach {
            cache.remove(it)
        }
        synchronized(cache) { mutableFlow.value = HashMap(cache) }
    }

    override fun getAll(keys: Collection<K>): Map<K, V> {
        val map = hashMapOf<K, V>()
        keys.forEach {
            // Missing keys are left out of the result rather than mapped to null.
            cache[it]?.apply {
                map[it] = this
            }
        }
        return map
    }

    override fun clear() {
        cache.clear()
        mutableFlow.value = mapOf()
    }
}
