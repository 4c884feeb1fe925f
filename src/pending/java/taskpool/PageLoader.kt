package taskpool

import debounce.DebouncePolicy
import kotlinx.coroutines.m0_2
import kotlinx.coroutines.flow.h0_2
import request.fetchSync
import requester.PagedRequester
import requester.SingleResponse
import requester.Status2
import retry.RetryPolicy
import app.cache2.ListRefreshCache
import app.cache3.ListEntryCache

abstract class PageLoader<K, V>(
    name: String,
    requester: PagedRequester<K, V>,
    pageMemoryCache: ListEntryCache<K, V>,
    pageDiskCache: ListRefreshCache<K, V>,
    debouncePolicy: DebouncePolicy<PageKey<K>, List<V>>,
    retryPolicy: RetryPolicy<PageKey<K>, List<V>>,
    waitingList: PageBuffer<PageKey<K>>,
    serialThreadPool: m0_2,
    ioThreadPool: m0_2
) : RequestManager<PageKey<K>, List<V>>(
    name, requester, pageMemoryCache, pageDiskCache, 1, 1,
    debouncePolicy, retryPolicy, waitingList, serialThreadPool, ioThreadPool
) {

    val memoryCache2 = pageMemoryCache
    private val diskCache = pageDiskCache
    /**
     * Reflects the memory cache, so nextKeyFor always sees the pages already loaded.
     */
    val state: h0_2<List<V>> = pageMemoryCache.valuesFlow


    abstract fun nextKeyFor(list: List<V>): PageKey<K>?


    abstract fun refreshKey(): PageKey<K>?


    suspend fun loadNext(): SingleResponse<List<V>>{
        // With no next key, this returns FAIL with an empty list and sends no request.
        return nextKeyFor(state.value)?.let { key ->
            fetchSync(this, key.copy(pageType = PageKey.PageType.NEXT))
        } ?: SingleResponse(Status2.FAIL, emptyList())
    }

    suspend fun loadRefresh(): SingleResponse<List<V>>{
        // The pageType is set to REFRESH here, whatever refreshKey returned.
        return refreshKey()?.let { key ->
            fetchSync(this, key.copy(pageType = PageKey.PageType.REFRESH))
        } ?: SingleResponse(Status2.FAIL, emptyList())
    }
}
