/*
 * Wraps Android's LruCache, which keeps at most maxSize entries, and boxes each value so that a
 * stored null stays distinct from a missing key.
 */
package app.chat.cache

import android.util.LruCache

class LruStringCache(maxSize: Int) {

    // Distinguishes a stored null value from a missing entry
    private sealed class CacheValue {
        data class Value(val value: String) : CacheValue()
        object Absent : CacheValue()
    }

    private val cache: LruCache<String, CacheValue> = LruCache(maxSize)

    /**
     * Keys stored with a null value also return true, because they hold Absent. The lookup also
     * counts as a recent use.
     */
    fun containsKey(key: String): Boolean = cache[key] != null

    fun clear() {
        cache.evictAll()
    }

    fun get(key: String): String? =
        when (val entry = cache[key]) {
            is CacheValue.Value -> entry.value
            is CacheValue.Absent -> null
            null -> null
        }

    fun remove(key: String) {
        cache.remove(key)
    }

    fun removeWithPrefix(prefix: String) {
        val keyPrefix = "${prefix}_"
        // Keys are collected from a snapshot first, so the live map is not changed while it is
        // being filtered.
        val keys = cache.snapshot().keys.filter { it.startsWith(keyPrefix) }
        keys.forEach { k -> cache.remove(k) }
    }

    fun put(key: String, nullableValue: String?) {
        val cacheValue = nullableValue?.let { CacheValue.Value(it) } ?: CacheValue.Absent
        cache.put(key, cacheValue)
    }
}
