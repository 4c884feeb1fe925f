/*
 * Serves keyed lookups by first answering a Request from the memory cache and otherwise handing it
 * to a coroutine on serialThreadPool. Waiting keys are drained by fly loops, each of which
 * debounces, takes up to batchSize keys and fetches them on ioThreadPool. A loop then caches
 * values still wanted, re-queues keys the retry policy picks and notifies the Requests in
 * requestsByKey. flyingCount and debounceCount decide whether a new loop or batch may start. They,
 * requestsByKey and waitingList are plain mutable fields with no locking, changed from coroutines
 * launched on serialThreadPool.
 */
package com.bytedance.tts.pigeon.taskpool

import com.bytedance.tts.pigeon.taskpool.requester.Request
import debounce.SendMsgException
import disk.DiskCache
import fetch.Requester
import fetch.TooltipBundle
import logging.Logger2
import memory.MemoryCache
import retry.RetryPolicy
import waiting.WaitingList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class RequestManager<K, V>(
       private val name: String,// 用于日志标签
       internal val requester: Requester<K, V>,
       val memoryCache: MemoryCache<K, V>,// 内存高速缓存
       val diskCache: DiskCache<K, V>,// 硬盘低速缓存
       private val maxFlying: Int,// 最多同时进行的fly数量
       private val batchSize: Int,
       internal val debouncePolicy: SendMsgException<K, V>,
       private val retryPolicy: RetryPolicy<K, V>,
       val waitingList: WaitingList<K>,// 等待请求的key
       val serialThreadPool: CoroutineDispatcher,// 用于执行任务调度
       val ioThreadPool: CoroutineDispatcher// 用于执行IO任务
) {

    companion object
    /**
     * Raised and lowered by tryFly around each fly loop and compared with maxFlying by equality in
     * canFly.
     */
    internal var flyingCount = 0// 正在进行的fly数量
    
    // 大于0表示正在防抖
    internal var debounceCount = 0
    
    val logTag = "RequestManager($name)"
    
    // 保存了每一个key对应的所有的request
    internal val requestsByKey = HashMap<K, LinkedHashSet<Request<K, V>>>()

    /**
     * 观察内存缓存变化
     */
    val memoryFlow = memoryCache.flow

    /**
     * Holds a flyingCount slot for the whole fly loop, so helpers launched by checkIfNeedHelp stop
     * once maxFlying loops run.
     */
    internal suspend fun tryFly() {
        if (!canFly()){
            return
        }

        flyingCount++// fly数量+1
        Logger2.debug(logTag, "start fly, flyingCnt = $flyingCount")
        fly()
        Logger2.debug(logTag, "end fly, flyingCnt = $flyingCount")
        flyingCount--// fly数量-1
    }

    /**
     * 检查是否可以开始新的fly
     */
    private fun canFly(): Boolean {
        // Checks run in order. An active debounce refuses first, so with maxFlying 2 and
        // flyingCount 1 a debounce still blocks a new fly.
        when {
            /**
             * 正在防抖
             */
            debounceCount != 0 -> return false
            
            /**
             * 没有等待中的key
             */
            waitingList.isEmpty() -> return false
            
            /**
             * 达到最大并行数
             */
            flyingCount == maxFlying -> return false

            /**
             * 只有debounceCount = 0 && flyingCount != maxFlying && waitingList.isNotEmpty()
             */
            else -> return true
        }
    }

    /**
     * Only cancels each Request; this method does not remove entries from requestsByKey.
     */
    internal fun cancelAllRequests() {
        for (pair in requestsByKey) {
            for (request in pair.value) {
                request.cancel()// 取消所有请求
            }
        }
    }

    /**
     * Called after a batch is taken, so keys left in waitingList can be fetched by a parallel loop
     * instead of waiting for this batch to finish.
     */
    private fun checkIfNeedHelp() {
        if (canFly()) {
            CoroutineScope(serialThreadPool).launch { tryFly() }
        }
    }

    /**
     * Keys in neither collected nor failedKeys, the retry keys, stay registered so their Requests
     * keep waiting.
     */
    private fun notifyRequests(
        batch: TooltipBundle<K, V>,
        collected: Map<K, V>,
        failedKeys: Set<K>
    ) {
        for (entry in collected) {
            requestsByKey[entry.key]?.forEach { request ->
                request.putResult(entry.key, entry.value)
            }// 将结果通知给所有等待该key的Request
            // Removing the key stops a later batch from delivering the same key to these Requests
            // again.
            requestsByKey.remove(entry.key)
        }

        for (key in failedKeys) {
            requestsByKey[key]?.forEach { request ->
                request.onFailure(key, batch.errorCode(), batch.rdErrorMessage(), batch.useErrorMessage())
            }
            requestsByKey.remove(key)
        }// 通知失败的key
    }
    

    /**
     * 将仍被请求的结果写入内存缓存，并将需要重试的key放回等待队列
     */
    private fun collectWaitResult(
        collectLater: Set<K>,
        collected: Map<K, V>
    ) {
        // This filter works because collectWaitResult runs before notifyRequests removes the
        // delivered keys from requestsByKey.
        val putToCache = collected.filter {
            // 是否还有Request需要该key对应的value
            requestsByKey.containsKey(it.key)
        }
        if (putToCache.isNotEmpty()) {
            memoryCache.putAll(putToCache)// 保存进内存缓存
        }

        if (collectLater.isNotEmpty()) {// 需要重试的key
            Logger2.info(logTag, "collectWaitResult() retrySet = ${collectLater.size}")
            // Retry keys whose Requests were all cancelled are dropped instead of re-queued.
            waitingList.addAll(collectLater.filter { requestsByKey.containsKey(it) })
        }
    }

    /**
     * @param skipMemory 是否忽略memory缓存
     */
    internal fun dispatchRequest(
        request: Request<K, V>,
        skipMemory: Boolean
    ) {

        /**
         * 1、先检查内存缓存中的key对应的item
         */
        val collected = if (skipMemory) emptyMap() else memoryCache.get(request.keys)

        /**
         * 2、Request得到全部结果，结束操作
         */
        if (request.putAllResults(collected)) return // 如果内存缓存中已经保存了该request需要的所有的key的value,那么请求完成，直接返回

        /**
         * 3、Request没有得到全部结果，在异步中进行fetch
         */
        CoroutineScope(serialThreadPool).launch(block = FetchAsyncBlock(request, collected, this@RequestManager))
    }

    /**
     * 防抖后按batchSize取出等待中的key进行请求，直到没有等待中的key
     */
    internal suspend fun fly() {

        /**
         * Any state has negative effect to fetch task logic
         */
        if (debounceCount != 0) {
            return
        } else if (waitingList.isEmpty()) {
            return
        }

        Logger2.debug(logTag, "start debounce")
        // Counted before suspending in debounce, so canFly refuses new loops and other loops can
        // see that a debounce is under way.
        debounceCount++
        debouncePolicy.debounce(this@RequestManager)
        
        do {
            // If another loop started a debounce while this one waited, the count stays nonzero
            // and this loop exits, leaving the keys to the newer debouncer.
            debounceCount--
            Logger2.debug(logTag, "end debounce")

            /**
             * 防抖期间可能有其他防抖开始，或者等待队列已经为空
             */
            if (debounceCount != 0) {
                // Also checked after each batch, because cancelByRequest may empty waitingList
                // during the wait.
                return
            } else if (waitingList.isEmpty()) {
                return
            }

            val flyingKeys = waitingList.take(batchSize)// 每批最多batchSize个key
            Logger2.debug(logTag, "flyingKey = ${flyingKeys.size}")

            // 检查是否需要另一个fly帮忙
            checkIfNeedHelp()

            val batch = fetchResults(flyingKeys)
            val collected = batch.results()
            // Example: flyingKeys [a, b, c] with results for a gives missingKeys {b, c}. If the
            // policy returns {c, d}, intersecting gives retryKeys {c} and failedKeys {b}.
            val missingKeys = (flyingKeys - collected.keys).toSet()// 没有得到结果的key
            val retryKeys = retryPolicy.retry(// 选出需要进行重试的key
                    this@RequestManager, collected.keys, missingKeys).let { it.intersect(missingKeys) }
            val failedKeys = missingKeys - retryKeys// 不再重试的key

            // Must run before notifyRequests, which removes the keys this step checks.
            collectWaitResult(
                collectLater = retryKeys,
                collected = collected
            )

            notifyRequests(batch, collected, failedKeys)

            if (debounceCount != 0) {
                return
            } else if (waitingList.isEmpty()) {
                return
            }

            Logger2.debug(logTag, "start debounce")
            // Each later batch waits through another debounce before it takes keys.
            debounceCount++
            debouncePolicy.debounce(this@RequestManager)
        }while (true)
    }

    private suspend fun fetchResults(
        flyingKeys: List<K>
    ): TooltipBundle<K, V> {
        // The fetch runs on the IO dispatcher, and this loop resumes on its own dispatcher with
        // the returned bundle.
        val batch = withContext(ioThreadPool, FetchFromIoBlock(flyingKeys, this@RequestManager))
        return batch
    }

    /**
     * Returns the launched Job so callers can wait until the registry is updated. Keys with no
     * registered set are skipped.
     */
    fun cancelByRequest(request: Request<K, V>): Job {
        return CoroutineScope(serialThreadPool).launch {
            request.keys.forEach { key ->
                val requests = requestsByKey[key]
                if (requests == null) {
                    return@forEach
                }

                requests.remove(request)
                if (requests.isEmpty()) {
                    requestsByKey.remove(key)
                    // Keys still wanted by another Request stay queued.
                    waitingList.remove(key)// 如果当前key对应的Request全部被取消了，就从等待队列移除key
                }
            }
        }
    }

    /**
     * 取消所有请求，并按需清空缓存
     */
    fun stop(
            fromMemory: Boolean = true,//fromMemory默认为true，清空内存缓存
            fromDisk: Boolean = false //fromDisk默认为false，不清空硬盘缓存
    ) {
        // Runs on the serial dispatcher so it does not interleave with fly's bookkeeping. Disk
        // clearing is launched on its own and not awaited.
        CoroutineScope(serialThreadPool).launch {
            Logger2.debug(logTag, "stop() called fromMemory = $fromMemory, fromDisk = $fromDisk")
            cancelAllRequests() //取消所有请求
            if (fromMemory) memoryCache.clear()//删除内存缓存
            if (fromDisk) {//删除硬盘缓存
                CoroutineScope(ioThreadPool).launch(block = ClearTask(this@RequestManager))
            }
        }
    }

    /**
     * @param callback 请求结束后的回调
     */
    fun fetchAsync(
            keys: Collection<K>,//需要请求的所有key
            skipMemory: Boolean = false,//是否需要忽略内存缓存
            callback: ((Request<K, V>, TooltipBundle<K, V>) -> Unit)? = null
    ): Request<K, V> {
        // Duplicate keys collapse through toSet. The Request is returned at once, and results
        // arrive through it or the callback.
        val request = Request(keys.toSet(), this, callback = callback)
        dispatchRequest(request, skipMemory)//分发请求
        return request
    }

    suspend fun fetch(
        keys: Collection<K>,
        skipMemory: Boolean
    ): TooltipBundle<K, V> = suspendCancellableCoroutine { coroutine ->
        val request = Request(keys.toSet(), this, coroutine)
        // The handler is registered before dispatch, so a cancellation during or after dispatch
        // reaches this request.
        coroutine.invokeOnCancellation(CancelHandler(request)) // cancel when coroutine has been cancelled
        dispatchRequest(request, skipMemory)
    }
}
