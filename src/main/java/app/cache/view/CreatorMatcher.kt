/*
 * Accepts a cache item whose builder is the given one, either directly or as the inner builder of
 * a wrapper.
 */
package app.cache.view

import viewbuilder.ViewBuilder
import app.view.wrap.WrappedCreator

/**
 * 匹配构建该缓存项的 [ViewBuilder]，包括 [WrappedCreator] 包装的内层 creator。
 */
class CreatorMatcher(private val creator: ViewBuilder) : (CacheItem) -> Boolean {
    override fun invoke(cacheItem: CacheItem): Boolean =
        cacheItem.creator == creator || (cacheItem.creator is WrappedCreator && cacheItem.creator.wrapped == creator)
}
