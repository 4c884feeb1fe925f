/*
 * Keeps cache items for views in two per-layout maps: active items waiting to be promoted and
 * ready items that can be reused. createCache puts a new item in the active map and schedules its
 * load. promoteToReady moves the item for a builder to the ready map, cancels that load and
 * schedules a removal. Lookups take a matching item out of one map, while expiry callbacks, owner
 * destruction and removeByCreator discard items. List changes run under the read lock plus a lock
 * on the list itself, except promotion, which takes the write lock.
 */
package app.cache.view

import android.content.Context
import app.cache.api.ActivityOwner
import app.cache.api.ViewCacheApi
import view.preload.CacheMonitor
import app.owner.OwnerRegistry
import app.runtime.RuntimeConfigHolder
import app.runtime.isMainThread
import app.runtime.removeIf
import app.runtime.removeFirstIf
import viewbuilder.ViewBuilder
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

/**
 * View 缓存管理器
 *
 * 职责：
 * - 管理视图的预创建、查找、提升与移除
 * - 维护活跃缓存（等待外部提升）与就绪缓存（可直接复用）两层结构
 * - 将过期、拥有者销毁等事件上报给 [CacheMonitor]
 * - 订阅 Activity 生命周期，在 Activity 销毁时清理对应缓存
 *
 * 锁策略：
 * - 使用 [ReentrantReadWriteLock]
 * - **读锁**：查找、创建等常规操作，可并发执行
 * - **写锁**：提升等跨集合原子操作
 */
object ViewCacheManager : ViewCacheApi, CacheHandler.CacheCallback {

    /**
     * Receives this object as its CacheCallback, whose onLoad and onRemove implementations are
     * below.
     */
    private val handler = CacheHandler(this)

    /**
     * 读写锁，保护两个 LayoutCacheMap 的原子性
     */
    private val lock = ReentrantReadWriteLock()

    /**
     * 等待外部提升为就绪缓存的活跃缓存
     */
    private val activeCaches = LayoutCacheMap()

    /**
     * 就绪缓存（可直接复用）
     */
    private val readyCaches = LayoutCacheMap()

    /**
     * 解析 Activity 拥有者并注册到 Registry，确保生命周期绑定。
     * 在主线程时直接注册，否则投递到 [handler] 队首执行。
     *
     * @param context 原始 Context（可能是 Activity 或 ApplicationContext）
     * @return 解析出的 [ActivityOwner]，若无 Activity 则返回 null
     */
    private fun attachOwner(context: Context): ActivityOwner? {
        val owner = OwnerRegistry.resolve(context)
        if (owner != null) {
            if (isMainThread()) {
                owner.attach(this)
            } else {
                // The owner is returned at once even when attaching is only posted, so the caller
                // may store it before the attach has run.
                handler.postAtFrontOfQueue {
                    owner.attach(this)
                }
            }
        }
        return owner
    }

    /**
     * 在读锁保护下移除指定 layout 缓存列表中匹配 [cacheId] 的条目，
     * 使其 creator 失效后执行 [action]。
     */
    private fun LayoutCacheMap.forEachMatching(
        layoutId: Int,
        cacheId: String,
        action: (CacheItem) -> Unit,
    ) {
        lock.read {
            val cacheList = getCacheList(layoutId)
            // The lists are plain mutable lists, so the shared read lock is not enough; every
            // reader and writer of a list also synchronizes on that list.
            synchronized(cacheList) {
                cacheList.removeIf(CacheIdMatcher(cacheId)) { item ->
                    item.creator.invalidate()
                    action(item)
                }
            }
        }
    }

    /**
     * 按 [layoutId] + [cacheId] 精确过期活跃缓存
     */
    override fun onLoad(layoutId: Int, cacheId: String) {
        // Expired active items go through the moved-to-ready hook with reason EXPIRED, while
        // onRemove reports expired ready items through the removed hook.
        activeCaches.forEachMatching(layoutId, cacheId) { item ->
            RuntimeConfigHolder.errorReporter?.onCacheMovedToReady(item.params, CacheMonitor.CacheEventReason.EXPIRED)
        }
    }

    /**
     * 拥有者销毁时，移除该 Activity 持有的所有活跃与就绪缓存
     */
    override fun onOwnerDestroyed(owner: ActivityOwner) {
        // Both maps are scanned under one read lock, so a promotion cannot move an owner's item
        // from active to ready midway and escape both scans.
        lock.read {
            activeCaches.getCaches().forEach { (_, list) ->
                synchronized(list) {
                    list.removeIf(OwnerActivityMatcher(owner)) { item ->
                        item.creator.invalidate()
                        RuntimeConfigHolder.errorReporter?.onCacheMovedToReady(item.params, CacheMonitor.CacheEventReason.LIFECYCLE_OWNER_DESTROYED)
                    }
                }
            }
            readyCaches.getCaches().forEach { (_, list) ->
                synchronized(list) {
                    list.removeIf(OwnerActivityMatcher(owner)) { item ->
                        item.creator.invalidate()
                        RuntimeConfigHolder.errorReporter?.onCacheRemoved(item.params, CacheMonitor.CacheEventReason.LIFECYCLE_OWNER_DESTROYED)
                    }
                }
            }
        }
    }

    /**
     * 按 [layoutId] + [cacheId] 精确过期就绪缓存
     */
    override fun onRemove(layoutId: Int, cacheId: String) {
        readyCaches.forEachMatching(layoutId, cacheId) { item ->
            RuntimeConfigHolder.errorReporter?.onCacheRemoved(item.params, CacheMonitor.CacheEventReason.EXPIRED)
        }
    }

    /**
     * 创建一条新的缓存项并立即放入活跃缓存，同时交给 [handler] 调度。
     * 在读锁内执行，活跃缓存列表的修改通过 synchronized 保证原子性。
     */
    fun createCache(
        context: Context,
        layoutId: Int,
        creator: ViewBuilder,
        spec: ViewBuilder.SpecBuilder.CreatorSpec?,
    ) {
        // The owner is resolved before taking the lock, so registry work and a possible post to
        // the main thread happen outside it.
        val owner = attachOwner(context)
        val created = lock.read {
            val cacheList = activeCaches.getCacheList(layoutId)
            synchronized(cacheList) {
                CacheItem.create(layoutId, context, creator, spec, owner)
                    .also { cacheList.add(it) }
            }
        }
        // Scheduling and reporting run outside the lock, after the item is already in the active
        // list.
        handler.scheduleLoad(created)
        RuntimeConfigHolder.errorReporter?.onCacheCreating(created.params)
    }

    /**
     * 从活跃缓存中取出（移除）匹配的缓存项，返回其 [ViewBuilder]。
     * 先按 [ActivityCacheMatcher] 的默认条件匹配，其次以第三参数为 false 的条件匹配。
     * 在读锁 + `synchronized(cacheList)` 下执行，避免与 [createCache] 的 add 竞争。
     */
    fun findActiveCache(
        context: Context,
        layoutId: Int,
        spec: ViewBuilder.SpecBuilder.CreatorSpec,
    ): ViewBuilder? = lock.read {
        val cacheList = activeCaches.getCacheList(layoutId)
        synchronized(cacheList) {
            // Returns null when neither matcher hits, including for an unseen layout id, for which
            // an empty list is created first.
            cacheList.removeFirstIf(
                ActivityCacheMatcher(context, spec),
                ActivityCacheMatcher(context, spec, false),
            )?.creator
        }
    }

    /**
     * 从就绪缓存中取出（移除）匹配的缓存项，返回其 [ViewBuilder]。
     * 与 [findActiveCache] 的匹配优先级一致。
     * 在读锁 + `synchronized(cacheList)` 下执行，避免与 [createCache] 的 add 竞争。
     */
    fun findReadyCache(
        context: Context,
        layoutId: Int,
        spec: ViewBuilder.SpecBuilder.CreatorSpec,
    ): ViewBuilder? = lock.read {
        val cacheList = readyCaches.getCacheList(layoutId)
        synchronized(cacheList) {
            cacheList.removeFirstIf(
                ActivityCacheMatcher(context, spec),
                ActivityCacheMatcher(context, spec, false),
            )?.creator
        }
    }

    /**
     * 将 [creator] 对应的缓存项从活跃缓存移入就绪缓存，并重新调度。
     *
     * 在写锁下执行；[kotlin.concurrent.write] 会先临时释放当前线程持有的读锁，结束后再重新获取。
     */
    fun promoteToReady(layoutId: Int, creator: ViewBuilder) {
        // The write lock excludes every read-locked operation, so no lookup, expiry or owner
        // cleanup can see the item between leaving the active list and reaching the ready list.
        val promoted = lock.write {
            val activeList = activeCaches.getCacheList(layoutId)
            synchronized(activeList) {
                // Only the first item built by this builder, or wrapping it, moves; if none is
                // found the block yields null and nothing is added.
                activeList.removeFirstIf(CreatorMatcher(creator))?.also {
                    RuntimeConfigHolder.errorReporter?.onCacheMovedToReady(it.params, CacheMonitor.CacheEventReason.MOVE_TO_READY_CACHE)
                }
            }?.also {
                val readyList = readyCaches.getCacheList(layoutId)
                synchronized(readyList) {
                    readyList.add(it)
                }
            }
        }
        // Handler calls run after the write lock is released: the pending load is cancelled and a
        // removal is scheduled for the item; a miss does nothing.
        promoted?.also {
            handler.cancelLoad(it)
            handler.scheduleRemove(it)
            RuntimeConfigHolder.errorReporter?.onCacheHit(it.params)
        }
    }

    /**
     * 从活跃缓存和就绪缓存中移除指定 [creator] 对应的缓存项，不上报事件。
     * 在读锁下执行，对各列表分别同步。
     */
    fun removeByCreator(layoutId: Int, creator: ViewBuilder) {
        // The read lock keeps a promotion from running during this, so the item is never
        // mid-move between the lists when checked.
        lock.read {
            // Removes at most the first match from each list, without invalidating the builder and
            // without touching any handler schedules for the item.
            val activeList = activeCaches.getCacheList(layoutId)
            synchronized(activeList) {
                activeList.removeFirstIf(CreatorMatcher(creator))
            }
            val readyList = readyCaches.getCacheList(layoutId)
            synchronized(readyList) {
                readyList.removeFirstIf(CreatorMatcher(creator))
            }
        }
    }
}
