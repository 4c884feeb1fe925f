/*
 * Holds mutable settings for a per-business cache of load states: reuse, fallback and lifetime
 * flags, size limits, key-matching lambdas, and an LRU map from each key to a list of soft
 * references.
 */
package hybrid.preload

import android.util.LruCache
import com.bytedance.lynx.hybrid.param.HybridContext
import java.lang.ref.SoftReference
import java.util.concurrent.CopyOnWriteArrayList
import app.hybrid.kit.LoadState

open class CacheConfig {
    open val type: Int = 0

    var reuseEnabled: Boolean = false
    var fallbackEnabled: Boolean = false
    var keepAlive: Boolean = false
    var clearOnExit = false
    var bizName: String = ""
    var cacheSize: Int = 8
    var poolSize: Int = 3
    var keyMatcher: (String, String) -> Boolean = { cachedKey, originKey ->
        cachedKey == originKey
    }
    var preloadMatcher: (String, String, HybridContext?) -> Boolean = { cachedKey, originKey, hybridContext -> false }
    /**
     * The cache is built once, with the cacheSize value at construction (8), so assigning
     * cacheSize later does not resize it.
     */
    val cache: LruCache<String, CopyOnWriteArrayList<SoftReference<LoadState>>> =
        LruCache<String, CopyOnWriteArrayList<SoftReference<LoadState>>>(cacheSize)
    var prefix: String = ""

    var ready = true

    companion object
}
