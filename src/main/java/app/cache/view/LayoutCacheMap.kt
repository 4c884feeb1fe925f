/*
 * Holds cache lists by layout id and creates each list on first request, so lookups never get
 * null.
 */
package app.cache.view

import java.util.concurrent.ConcurrentHashMap

/**
 * 按 layoutId 管理缓存列表的映射。
 */
internal class LayoutCacheMap {

    private val caches: MutableMap<Int, MutableList<CacheItem>> = ConcurrentHashMap()

    @Suppress("NOTHING_TO_INLINE")
    internal inline fun getCaches(): Map<Int, MutableList<CacheItem>> = caches

    /**
     * Double-checked creation: the recheck inside synchronized keeps two threads from each
     * installing a list, which would lose one list's additions.
     */
    private fun getOrCreateList(layoutId: Int): MutableList<CacheItem> =
        caches[layoutId] ?: synchronized(this) {
            caches[layoutId] ?: mutableListOf<CacheItem>()
                .also { caches[layoutId] = it }
        }

    @Suppress("NOTHING_TO_INLINE")
    internal inline fun getCacheList(layoutId: Int): MutableList<CacheItem> = getOrCreateList(layoutId)
}
