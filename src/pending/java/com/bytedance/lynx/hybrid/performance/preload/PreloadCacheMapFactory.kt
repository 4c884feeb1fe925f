/*
 * Each call returns a new thread-synchronized map from cache key to prerender config.
 */
package com.bytedance.lynx.hybrid.performance.preload

import com.bytedance.lynx.hybrid.performance.PrerenderTidyConfig
import java.util.Collections

internal object PreloadCacheMapFactory : () -> MutableMap<String, PrerenderTidyConfig> {
    override fun invoke(): MutableMap<String, PrerenderTidyConfig> {
        return Collections.synchronizedMap(mutableMapOf())
    }
}
