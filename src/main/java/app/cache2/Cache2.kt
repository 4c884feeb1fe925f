/*
 * Defines a key-value cache contract whose implementers supply bulk lookup, write, removal, full
 * listing and clearing.
 */
package app.cache2

interface Cache2<K : Any, V> {

    // Single-key operations default to the bulk ones.
    fun get(key: K): V? {
        // A missing key and a stored null value both come back as null.
        return getAll(setOf(key))[key]
    }

    fun getAll(keys: Collection<K>): Map<K, V>

    fun getAllEntries(): Map<K, V>

    fun put(key: K, value: V) {
        putAll(mapOf(key to value))
    }

    fun putAll(map: Map<K, V>)

    fun remove(key: K) {
        removeAll(setOf(key))
    }

    fun removeAll(keys: Collection<K>)

    fun clear()
}
