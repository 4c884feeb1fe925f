/*
 * Bulk-operation cache contract; single-key put, get and remove default to one-element calls of
 * putAll, getAll and removeAll.
 */
package app.cache3

import kotlinx.coroutines.flow.StateFlow

interface MapCache<K : Any, V> {
    val flow: StateFlow<Map<K, V>>

    fun putAll(map: Map<K, V>)
    fun removeAll(keys: Collection<K>)
    fun getAll(keys: Collection<K>): Map<K, V>

    fun put(key: K, value: V) {
        putAll(mapOf(key to value))
    }

    operator fun get(key: K): V? {
        // A key absent from getAll's result reads as null.
        return getAll(setOf(key))[key]
    }

    fun clear()

    fun remove(key: K) {
        removeAll(setOf(key))
    }
}
