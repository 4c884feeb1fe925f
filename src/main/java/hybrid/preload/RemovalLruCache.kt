/*
 * An LRU cache that passes entries dropped for lack of space to an optional callback.
 */
package hybrid.preload

import android.util.LruCache

class RemovalLruCache<K, V>(private val maxSize: Int, private val onRemove: ((K, V) -> Unit)?): LruCache<K, V>(maxSize) {

    override fun entryRemoved(
            evicted: Boolean,
            key: K,
            oldValue: V,
            newValue: V
    ) {
        super.entryRemoved(evicted, key, oldValue, newValue)
        // Only size evictions reach onRemove. Entries dropped by remove() or replaced by put()
        // arrive with evicted false and are skipped.
        if (evicted) {
            onRemove?.invoke(key, oldValue)
        }
    }
}
