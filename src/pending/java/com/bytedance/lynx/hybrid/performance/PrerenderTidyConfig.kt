/*
 * Holds the settings for prerendering under one key, plus the LRU cache of prerendered containers
 * grouped by schema that PreloadTask fills and trims.
 */
package com.bytedance.lynx.hybrid.performance

import android.util.LruCache
import com.bytedance.lynx.hybrid.param.HybridContext
import container.HybridContainer
import java.lang.ref.SoftReference
import java.util.concurrent.CopyOnWriteArrayList

open class PrerenderTidyConfig {
    companion object {
        private val DefaultKeyMatcher: ((String, String) -> Boolean) = { cachedKey, originKey ->
            cachedKey == originKey
        }
        private val NoContextMatcher: ((String, String, HybridContext?) -> Boolean) = { _, _, _ ->
            false
        }
    }

    /**
     * PreloadTask treats type 0 as this base config and any other value as a KitPrerenderConfig.
     */
    open val type: Int = 0
    var isKeepAliveWhenUsed: Boolean = false
    var isDeferRender: Boolean = false
    var isEnableReuse: Boolean = false
        private set
    var isPreloadSync: Boolean = false
        private set
    var bundleName: String = ""
    var cacheSize: Int = 8
    var listLimit = 3
    var keyMatcher = DefaultKeyMatcher
    /**
     * Never matches, whatever keys and context it is given.
     */
    val contextMatcher = NoContextMatcher
    /**
     * Capacity is fixed at construction from cacheSize, 8 by default, so changing cacheSize later
     * does not resize the cache; containers are held softly so memory pressure can clear them.
     */
    val cache = LruCache<String, CopyOnWriteArrayList<SoftReference<HybridContainer>>>(cacheSize)
    var namespace: String = ""
    var isImmediateAttach = true
        private set
}
