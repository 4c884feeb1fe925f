/*
 * An access-ordered LinkedHashMap that drops the least recently accessed entry once size exceeds
 * maxSize; with maxSize 2, a third key evicts the eldest.
 */
package app.logging

class LruMap<K, V>(private val maxSize: Int) : LinkedHashMap<K, V>(maxSize, 0.75F, true) {
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>?): Boolean {
        return size > maxSize
    }

    override val size: Int
        get() = super.size

    override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() = super.entries
    override val keys: MutableSet<K>
        get() = super.keys

    override val values: MutableCollection<V>
        get() = super.values
}
