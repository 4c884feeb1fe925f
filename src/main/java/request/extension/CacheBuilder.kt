/*
 * Builds request managers and page loaders around caller-supplied request lambdas. The single and
 * batch builders both return a RequestManager and differ in the requester they wrap and in how
 * batch size and debounce are set. The page builder returns an anonymous PageLoader subclass whose
 * page loads and paging keys come from a PageSource. Each builder passes its caches, retry policy,
 * waiting list and serial and IO dispatchers through unchanged. When a dispatcher argument is
 * omitted, Kotlin evaluates its default on that call, so the dispatcher is read from
 * GecPigeonHolder's tracker configuration at build time.
 */
package request.extension

import app.cache2.Cache2
import app.cache2.ListRefreshCache
import app.cache2.NoOpCache
import app.cache3.EmptyCache
import app.cache3.ListEntryCache
import app.cache3.MapCache
import app.debounce.DebouncePolicy
import app.debounce.SmartDebouncePolicy
import gec.pigeon.GecPigeonHolder
import kotlinx.coroutines.CoroutineDispatcher
import requester.BaseRequester
import requester.BatchRequester
import requester.PagedRequester
import requester.Response
import requester.SingleResponse
import retry.NoRetryPolicy
import retry.RetryPolicy
import taskpool.PageBuffer
import taskpool.PageKey
import taskpool.PageLoader
import taskpool.PageQueue
import taskpool.RequestManager

object CacheBuilder {

/**
 * Wraps a one-key suspend lambda in a BaseRequester. Callers choose the caches, in-flight limit,
 * retry policy and waiting list, but not the batch size or debounce policy. The debounce policy is
 * always SmartDebouncePolicy(0), whereas the other builders default to SmartDebouncePolicy() with
 * no argument. The defaults are EmptyCache, NoOpCache, NoRetryPolicy, a new PageQueue and a
 * maxFlyCnt of Int.MAX_VALUE.
 */
fun <K : Any, V : Any> createSingleCache(
    name: String,
    memoryCache: MapCache<K, V> = EmptyCache(),
    diskCache: Cache2<K, V> = NoOpCache(),
    maxFlyCnt: Int = Int.MAX_VALUE,
    retryPolicy: RetryPolicy<K, V> = NoRetryPolicy(),
    waitingList: PageBuffer<K> = PageQueue(),
    serialThreadPool: CoroutineDispatcher = GecPigeonHolder.gecPigeon.pigeonDepend.getTrackerConfig().serialDispatcher(),
    ioThreadPool: CoroutineDispatcher = GecPigeonHolder.gecPigeon.pigeonDepend.getTrackerConfig().ioDispatcher(),
    singleRequest: suspend (K) -> SingleResponse<V>,
): RequestManager<K, V> {
    // Single requests are never batched: one key per request.
    return RequestManager(
        name = name,
        requester = object : BaseRequester<K, V>() {
            override suspend fun request(key: K): SingleResponse<V> {
                // Passes the key straight to singleRequest and returns its SingleResponse as is.
                return singleRequest(key)
            }
        },
        memoryCache = memoryCache,
        diskCache = diskCache,
        maxFlyCount = maxFlyCnt,
        maxBatchCount = 1,
        debouncePolicy = SmartDebouncePolicy(0),
        retryPolicy = retryPolicy,
        waitingList = waitingList,
        serialThreadPool = serialThreadPool,
        ioThreadPool = ioThreadPool,
    )
}

/**
 * Unlike createSingleCache, both the batch size and the debounce policy are chosen by the caller.
 * The defaults are maxFlyCnt 1, maxBatchCnt 100 and a SmartDebouncePolicy built without arguments.
 * Caches, retry policy and waiting list default to the same types as in createSingleCache.
 */
fun <K : Any, V : Any> createBatchCache(
    name: String,
    memoryCache: MapCache<K, V> = EmptyCache(),
    diskCache: Cache2<K, V> = NoOpCache(),
    maxFlyCnt: Int = 1,
    maxBatchCnt: Int = 100,
    debouncePolicy: DebouncePolicy<K, V> = SmartDebouncePolicy(),
    retryPolicy: RetryPolicy<K, V> = NoRetryPolicy(),
    waitingList: PageBuffer<K> = PageQueue(),
    serialThreadPool: CoroutineDispatcher = GecPigeonHolder.gecPigeon.pigeonDepend.getTrackerConfig().serialDispatcher(),
    ioThreadPool: CoroutineDispatcher = GecPigeonHolder.gecPigeon.pigeonDepend.getTrackerConfig().ioDispatcher(),
    batchRequest: suspend (List<K>) -> Response<K, V>,
): RequestManager<K, V> {
    // The requester is a BatchRequester, so the manager hands it lists of keys and gets a Response
    // keyed by K.
    return RequestManager(
        name = name,
        requester = object : BatchRequester<K, V> {
            override suspend fun batchRequest(keys: List<K>): Response<K, V> {
                return batchRequest(keys)
            }
        },
        memoryCache = memoryCache,
        diskCache = diskCache,
        maxFlyCount = maxFlyCnt,
        maxBatchCount = maxBatchCnt,
        debouncePolicy = debouncePolicy,
        retryPolicy = retryPolicy,
        waitingList = waitingList,
        serialThreadPool = serialThreadPool,
        ioThreadPool = ioThreadPool,
    )
}

/**
 * Requires memory and disk caches built for page lists, with no defaults, and takes no in-flight
 * or batch-size arguments. Unlike the other builders, V is not bounded to Any, so page items may
 * be of a nullable type. The debounce policy, retry policy and waiting list are keyed by
 * PageKey<K> and carry List<V> values.
 */
fun <K : Any, V> createPageCache(
    name: String,
    memoryCache: ListEntryCache<K, V>,
    diskCache: ListRefreshCache<K, V>,
    pageRequestAdapter: PageSource<K, V>,
    debouncePolicy: DebouncePolicy<PageKey<K>, List<V>> = SmartDebouncePolicy(),
    retryPolicy: RetryPolicy<PageKey<K>, List<V>> = NoRetryPolicy(),
    waitingList: PageBuffer<PageKey<K>> = PageQueue(),
    serialThreadPool: CoroutineDispatcher = GecPigeonHolder.gecPigeon.pigeonDepend.getTrackerConfig().serialDispatcher(),
    ioThreadPool: CoroutineDispatcher = GecPigeonHolder.gecPigeon.pigeonDepend.getTrackerConfig().ioDispatcher(),
): PageLoader<K, V> {
    // The anonymous subclass connects pageRequestAdapter to PageLoader: requestPage calls
    // loadPage, refreshKey returns initialKey and nextKeyFor calls keyForItems.
    return object : PageLoader<K, V>(
        name = name,
        requester = object : PagedRequester<K, V>() {
            override suspend fun requestPage(pageKey: PageKey<K>): SingleResponse<List<V>> {
                // Returns the adapter's SingleResponse of the page's items unchanged.
                return (pageRequestAdapter.loadPage(pageKey))
            }
        },
        pageMemoryCache = memoryCache,
        pageDiskCache = diskCache,
        debouncePolicy = debouncePolicy,
        retryPolicy = retryPolicy,
        waitingList = waitingList,
        serialThreadPool = serialThreadPool,
        ioThreadPool = ioThreadPool,
    ) {
        override fun refreshKey(): PageKey<K>? {
            // initialKey is read on every call, so a changing getter yields its current value,
            // including null.
            return pageRequestAdapter.initialKey
        }

        override fun nextKeyFor(list: List<V>): PageKey<K>? {
            // Returns whatever key, or null, the adapter derives from the given items.
            return pageRequestAdapter.keyForItems(list)
        }
    }
}
}
