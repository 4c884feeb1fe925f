/*
 * Discards every write and reports nothing, so every read returns an empty result or null.
 */
package app.cache2

class NoOpCache<K : Any, V> : Cache2<K, V> {
    override fun getAll(keys: Collection<K>): Map<K, V> = emptyMap()
    override fun getAllEntries(): Map<K, V> = emptyMap()

    override fun putAll(map: Map<K, V>) {}

    override fun removeAll(keys: Collection<K>) {}
    override fun clear() {}
}
