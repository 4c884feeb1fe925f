/*
 * Satisfies MapCache while storing nothing: writes are dropped, reads return an empty map, and the
 * flow stays empty.
 */
package app.cache3

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * [MapCache]接口空实现
 */
class EmptyCache<K : Any, V> : MapCache<K, V> {
    override val flow: StateFlow<Map<K, V>> = MutableStateFlow(mapOf())

    override fun putAll(map: Map<K, V>) {
    }

    override fun removeAll(keys: Collection<K>) {
    }

    override fun getAll(keys: Collection<K>): Map<K, V> {
        return mapOf()
    }

    override fun clear() {
    }
}
