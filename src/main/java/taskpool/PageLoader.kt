/*
 * Pages a list through the generic request manager using page keys. Subclasses pick the next key
 * from the list now held in the memory cache and supply the refresh key. Each load tags its key
 * with a page type before fetching. A missing key gives a failed response with an empty list.
 */
package taskpool

import app.debounce.DebouncePolicy
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.StateFlow
import request.extension.fetchSync
import requester.PagedRequester
import requester.SingleResponse
import requester.Status2
import retry.RetryPolicy
import app.cache2.ListRefreshCache
import app.cache3.ListEntryCache

abstract class PageLoader<K : Any, V>(
    name: String,
    requester: PagedRequester<K, V>,
    pageMemoryCache: ListEntryCache<K, V>,
    pageDiskCache: ListRefreshCache<K, V>,
    debouncePolicy: DebouncePolicy<PageKey<K>, List<V>>,
    retryPolicy: RetryPolicy<PageKey<K>, List<V>>,
    waitingList: PageBuffer<PageKey<K>>,
    serialThreadPool: CoroutineDispatcher,
    ioThreadPool: CoroutineDispatcher
) : RequestManager<PageKey<K>, List<V>>(
    name, requester, pageMemoryCache, pageDiskCache, 1, 1,
    debouncePolicy, retryPolicy, waitingList, serialThreadPool, ioThreadPool
) {

    val memoryCache2 = pageMemoryCache
    val diskCache2 = pageDiskCache
    /**
     * Mirrors the memory cache's values; loadNext reads the current value to choose the next page.
     */
    val state: StateFlow<List<V>> = pageMemoryCache.valuesFlow


    abstract fun nextKeyFor(list: List<V>): PageKey<K>?


    abstract fun refreshKey(): PageKey<K>?


    suspend fun loadNext(): SingleResponse<List<V>>{
        // Setting pageType keeps NEXT and REFRESH requests for one key distinct, since PageKey
        // equality compares pageType.
        return nextKeyFor(state.value)?.let { key ->
            fetchSync(key.copy(pageType = PageKey.PageType.NEXT)).orEmpty()
        } ?: SingleResponse(Status2.FAIL, emptyList())
    }

    suspend fun loadRefresh(): SingleResponse<List<V>>{
        return refreshKey()?.let { key ->
            fetchSync(key.copy(pageType = PageKey.PageType.REFRESH)).orEmpty()
        } ?: SingleResponse(Status2.FAIL, emptyList())
    }

    // A page that failed carries no list: it reads as empty.
    private fun SingleResponse<List<V>?>.orEmpty() =
        SingleResponse(status, value ?: emptyList(), code, rdErrorMsg, useErrorMsg)
}
