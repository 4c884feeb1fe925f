/*
 * Batches key lookups on top of a memory cache, a disk cache and a BatchRequester. Each request is
 * registered per missing key in pendingRequests, and only keys not already pending are queued in
 * waitingList, so requests that overlap share one fetch. A fly loop waits on the debounce policy,
 * takes up to maxBatchCount keys, and fetches them on ioThreadPool through
 * FetchFromIoContinuation, which tries disk first and then remote. It then splits failures into
 * retry and give-up sets and notifies the waiting requests. The counters and the pending map are
 * changed inside coroutines launched on serialThreadPool.
 */
package taskpool

import app.cache2.Cache2
import app.cache3.MapCache
import app.compat.CompatHelper
import app.diagnostics.Ensure
import gec.pigeon.GecPigeonHolder
import app.debounce.DebouncePolicy
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow
import requester.BatchRequester
import requester.Request2
import requester.Response
import requester.Status2
import retry.RetryPolicy

open class RequestManager<K : Any, V : Any>(
  private val name: String,
  internal val requester: BatchRequester<K, V>,
  val memoryCache: MapCache<K, V>,
  val diskCache: Cache2<K, V>,
  private val maxFlyCount: Int,
  private val maxBatchCount: Int,
  private val debouncePolicy: DebouncePolicy<K, V>,
  private val retryPolicy: RetryPolicy<K, V>,
  val waitingList: PageBuffer<K>,
  val serialThreadPool: CoroutineDispatcher,
  val ioThreadPool: CoroutineDispatcher
) {
  companion object
  
  /**
   * Number of tryFly loops currently running; canFly refuses to start a new loop once this reaches
   * maxFlyCount.
   */
  private var flyingCount = 0
  /**
   * Non-zero while a loop is suspended in debounce; it blocks new loops, and a loop that finds it
   * non-zero after its own batch stops.
   */
  private var debounceCount = 0
  val tag: String = "RequestManager($name)"
  
  private val pendingRequests: HashMap<K, LinkedHashSet<Request2<K, V>>> = hashMapOf()
  val memoryFlow: StateFlow<Map<K, V>> = memoryCache.flow
  
  private fun canFly(): Boolean {
    if (debounceCount != 0) return false
    if (waitingList.isEmpty()) return false
    if (flyingCount == maxFlyCount) return false
    return true
  }
  
  private fun cancelAllRequests() {
    for (requests in pendingRequests.values) {
      for (request in requests) {
        request.cancel()
      }
    }
  }
  
  /**
   * Starts a parallel loop for keys left after a batch was taken. Example: 25 keys waiting and
   * maxBatchCount 10 leaves keys for a helper, if the flight cap allows one.
   */
  private fun checkIfNeedHelp() {
    if (canFly()) {
      CoroutineScope(serialThreadPool).launch {
        tryFly()
      }
    }
  }
  
  /**
   * Removing each key after its callbacks means a later request for that key queues a fresh fetch
   * instead of joining a finished one.
   */
  private fun notifyResults(response: Response<K, V>, successMap: Map<K, V>, failSet: Set<K>) {
    for (entry in successMap) {
      pendingRequests[entry.key]?.forEach { request ->
        request.onSuccess(entry.key, entry.value)
      }
      pendingRequests.remove(entry.key)
    }
    for (key in failSet) {
      pendingRequests[key]?.forEach { request ->
        request.onFailure(
          key = key,
          code = response.code,
          rdErrorMsg = response.rdErrorMsg,
          useErrorMsg = response.useErrorMsg
        )
      }
      pendingRequests.remove(key)
    }
  }
  
  /**
   * Only keys that still have waiting requests are cached or retried, so keys of cancelled
   * requests are dropped.
   */
  private fun collectWaitResult2(retrySet: Set<K>, successMap: Map<K, V>) {
    val resultMap = successMap.filter { entry ->
      pendingRequests.containsKey(entry.key)
    }
    if (resultMap.isNotEmpty()) {
      memoryCache.putAll(resultMap)
    }
    if (retrySet.isNotEmpty()) {
      CompatHelper.logError(tag, "collectWaitResult() retrySet = ${retrySet.size}")
      waitingList.addAll(retrySet.filter { pendingRequests.containsKey(it) })
    }
  }
  
  /**
   * The memory lookup runs on the caller's thread; registering the request and queueing its keys
   * run on serialThreadPool. Example: a request for {1,2} while 2 is pending registers for both
   * keys but queues only 1.
   */
  private fun dispatchRequest(request: Request2<K, V>, skipMemoryCache: Boolean) {
    val cachedMap = if (skipMemoryCache) emptyMap() else memoryCache.getAll(request.getKeys())
    if (request.onSuccessAll(cachedMap)) return
    CoroutineScope(serialThreadPool).launch {
      if (request.isFinished()) return@launch
      val restKeys = request.getKeys() - cachedMap.keys
      val newKeys = restKeys - pendingRequests.keys
      for (key in restKeys) {
        pendingRequests.getOrPut(key) { LinkedHashSet() }.add(request)
      }
      // All remaining keys are already in flight or queued, so the request just waits for their
      // results.
      if (newKeys.isEmpty()) return@launch
      CompatHelper.logPlain(tag, "fetchAsync() newKeys = ${newKeys.size}")
      waitingList.addAll(newKeys)
      if (debounceCount == 0) {
        tryFly()
      } else {
        // A debounce is already running; let the policy know more keys arrived
        debouncePolicy.onNewRequestArrive2()
      }
    }
  }
  
  private suspend fun fetchBatch(flyingKeys: List<K>): Response<K, V> {
    return withContext(ioThreadPool, FetchFromIoContinuation(flyingKeys, this@RequestManager))
  }
  
  private suspend fun tryFly() {
    if (!canFly()) return
    flyingCount++
    CompatHelper.logPlain(tag, "start fly, flyingCnt = $flyingCount")
    fly()
    CompatHelper.logPlain(tag, "end fly, flyingCnt = $flyingCount")
    flyingCount--
  }
  
  private suspend fun fly() {
    if (debounceCount != 0) return
    if (waitingList.isEmpty()) return
    CompatHelper.logPlain(tag, "start debounce")
    ++debounceCount
    // While this suspends, other serial coroutines can queue more keys, and they are picked up by
    // this loop.
    debouncePolicy.debounce(this)
    while (true) {
      --debounceCount
      CompatHelper.logPlain(tag, "end debounce")
      if (debounceCount != 0) return
      if (waitingList.isEmpty()) return
      val flyingKeys = waitingList.take(maxBatchCount)
      CompatHelper.logPlain(tag, "flyingKey = ${flyingKeys.size}")
      checkIfNeedHelp()
      val response = fetchBatch(flyingKeys)
      val successMap = response.successMap
      // Example: batch {a,b,c} with success {a} gives giveUp {b,c}; if the policy picks {c,d}, the
      // intersection keeps {c} for retry and reports b as failed.
      val giveUpSet = (flyingKeys - successMap.keys).toSet()
      // Failed keys picked by the retry policy go back to the waiting list; the rest are reported as failed
      val retrySet = retryPolicy.selectRetryKeys(this, successMap.keys, giveUpSet) intersect giveUpSet
      val noRetrySet = giveUpSet - retrySet
      // This must run before notifyResults, which removes the success keys from pendingRequests
      // and would otherwise filter them all out.
      collectWaitResult2(retrySet, successMap)
      notifyResults(response, successMap, noRetrySet)
      if (debounceCount != 0) return
      if (waitingList.isEmpty()) return
      CompatHelper.logPlain(tag, "start debounce")
      ++debounceCount
      debouncePolicy.debounce(this)
    }
  }
  
  /**
   * A key leaves the waiting list only when no other request still wants it.
   */
  fun cancelByRequest(request: Request2<K, V>): Job {
    return CoroutineScope(serialThreadPool).launch {
      for (key in request.getKeys()) {
        pendingRequests[key]?.let { requests ->
          requests.remove(request)
          if (requests.isEmpty()) {
            pendingRequests.remove(key)
            waitingList.remove(key)
          }
        }
      }
    }
  }
  
  /**
   * Cancels every pending request, clears the memory cache by default, and clears the disk cache
   * asynchronously on ioThreadPool only when asked.
   */
  fun stop2(fromMemory: Boolean = true, fromDisk: Boolean = false) {
    CoroutineScope(serialThreadPool).launch {
      CompatHelper.logPlain(tag, "stop() called fromMemory = $fromMemory, fromDisk = $fromDisk")
      cancelAllRequests()
      if (fromMemory) {
        memoryCache.clear()
      }
      if (fromDisk) {
        CoroutineScope(ioThreadPool).launch(block = StopContinuation(this@RequestManager))
      }
    }
  }
  
  /**
   * Returns at once; completion is reported through the request's finishCallback.
   */
  fun fetchAsync(
    keys: Collection<K>,
    skipMemoryCache: Boolean = false,
    callback: ((Request2<K, V>, Response<K, V>) -> Unit)? = null
  ): Request2<K, V> {
    val request = Request2(keys.toSet(), this, finishCallback = callback)
    dispatchRequest(request, skipMemoryCache)
    return request
  }
  
  /**
   * Suspends until the request resumes the continuation; cancelling the caller cancels the request
   * through CancelHandler.
   */
  suspend fun fetch(keys: Collection<K>, skipMemoryCache: Boolean): Response<K, V> {
    return suspendCancellableCoroutine { continuation ->
      val request = Request2(keys.toSet(), this, continuation)
      continuation.invokeOnCancellation(CancelHandler(request))
      dispatchRequest(request, skipMemoryCache)
    }
  }


  /**
   * Serves the keys from the disk cache first, asks the requester for the missing ones
   * and writes the fetched values back to the disk cache.
   */
  class FetchFromIoContinuation<K : Any, V : Any>(
      private val keys: List<K>,
      private val manager: RequestManager<K, V>
  ) : suspend (CoroutineScope) -> Response<K, V> {
      override suspend fun invoke(p1: CoroutineScope): Response<K, V> {
          val cacheResult = kotlin.runCatching { manager.diskCache.getAll(keys) }
          cacheResult.onFailure(manager::reportFailure)
          val cachedResult = cacheResult.getOrNull() ?: emptyMap()
          // Every key was found on disk, so the requester is not called and the result is a
          // success with code 0.
          if (cachedResult.size == keys.size) {
              return Response(Status2.SUCCESS, cachedResult, 0)
          }
          val miss = keys - cachedResult.keys
          val remoteResult = kotlin.runCatching { manager.requester.batchRequest(miss) }
          remoteResult.onFailure(manager::reportFailure)
          val responseResult = remoteResult.getOrNull()
              ?: return Response(if (cachedResult.isNotEmpty()) Status2.PART_SUCCESS else Status2.FAIL, cachedResult, -1)
          if (responseResult.code == 0 && responseResult.successMap.size != miss.size) {
              CompatHelper.logDebug("RequestManager", "requester miss some keys" )
          }
          // A failed disk write is only reported and does not change the response.
          val diskCacheResult = kotlin.runCatching { manager.diskCache.putAll(responseResult.successMap) }
          diskCacheResult.onFailure(manager::reportFailure)
          // Example: disk {a} and remote {b} give successMap {a,b}, with the remote status and
          // code kept.
          if (cachedResult.isNotEmpty()) {
              val result = HashMap<K, V>(cachedResult).also { result ->
                  result.putAll(responseResult.successMap)
              }
              return responseResult.copy(successMap = result)
          }
          return responseResult
      }
  }

  private class StopContinuation(private val manager: RequestManager<*, *>) : suspend (CoroutineScope) -> Unit {
      override suspend fun invoke(p1: CoroutineScope) {
          manager.diskCache.clear()
      }
  }

  private fun reportFailure(t: Throwable) {
      Ensure.reportThrowable(t)
  }

  /**
   * Used as the cancellation handler of fetch's continuation and cancels the request.
   */
  private class CancelHandler(private val request: Request2<*, *>) : (Throwable?) -> Unit {
      override fun invoke(p1: Throwable?) {
          request.cancel()
      }
  }
}
