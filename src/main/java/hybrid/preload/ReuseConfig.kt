/*
 * Holds mutable reuse rules for one business: filters, key mapping and matching, expiry, removal
 * callbacks, and two stores of reusable views.
 */
package hybrid.preload

import java.lang.ref.SoftReference
import java.util.Collections
import app.hybrid.kit.KitActivityGate

class ReuseConfig {
    var bizName: String = ""
    var label: String = ""
    var enabled: Boolean = true
    var sizeLimit: Int = -1
    var maxSize: Int = Int.MAX_VALUE
    var whiteList: List<String>? = null
    var blackList: List<String>? = null
    var keyMapper: ((String) -> String)? = null
    var keyMatcher: (String, String) -> Boolean = { schema1, schema2 -> schema1 == schema2}
    var expireSeconds: Long? = null
    /**
     * The third argument true makes the map access-ordered, so iteration runs from least to most
     * recently used; the wrapper synchronizes single calls but not iteration.
     */
    val entries: Map<String, SoftReference<KitActivityGate>> = Collections.synchronizedMap(LinkedHashMap(8, 0.75F, true))
    var onRemove: ((KitActivityGate) -> Unit)? = null

    var onRemoveWithReason: ((KitActivityGate, RemoveReason) -> Unit)? = null

    var pinned = false

    var releaseOnPause = false

    /**
     * Lazy, so maxSize is read on first access. On eviction the view is released first and then
     * reported as REMOVE_BY_OVERLOAD; onRemove is not called here.
     */
    val cache: RemovalLruCache<String, KitActivityGate> by lazy {
        RemovalLruCache<String, KitActivityGate>(maxSize ) { k, v ->
            v.release()
            onRemoveWithReason?.invoke(v, RemoveReason.REMOVE_BY_OVERLOAD)
        }
    }
}
