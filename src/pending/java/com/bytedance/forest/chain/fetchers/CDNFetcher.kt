/*
 * Fetches CDN resources over HTTP, backed by a local response cache, and offers sync, async and
 * provider-returning entry points. fetch checks the URL, puts a FetchConfig on the response and
 * calls fetchOnline. fetchOnline asks DataStore for a cached entry: a fresh one becomes an
 * HttpCacheProvider, a stale one may be revalidated with its stored headers, and anything else
 * becomes a plain request through dealWithHttpRequest. dealWithHttpRequest merges identical
 * in-flight requests through the process-wide loadingRequests map. The later hooks act only on
 * requests whose state is CacheUtils, and the companion owns the cache directory and a one-time
 * background cleanup.
 */
package com.bytedance.forest.chain.fetchers

import android.os.SystemClock
import androidx.annotation.Keep
import app.buffer.CacheEntry
import cache.CacheUtils
import app.provider.DataProvider
import app.provider.HttpCacheProvider
import app.provider.HttpResponseProvider
import com.bytedance.forest.Forest
import com.bytedance.forest.ForestLogger
import com.bytedance.forest.experiments.ForestExperiment
import com.bytedance.forest.model.CdnResource
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.max
import kotlin.random.Random
import logging.CacheConfig
import logging.CacheKeyStore
import logging.ChainReporter
import logging.DataStore
import utils.LogEvent
import logging.Logger2
import logging.StreamProvider
import logging.ThreadUtils
import org.json.JSONObject
import resource.fetch.CacheRequestSpec
import resource.fetch.FetchConfig
import resource.fetch.ResourceCredit
import resource.fetch.ResourceResponse
import resource.fetch.ResponseCache
import resource.fetch.ReuseState

/**
 * Keep stops code shrinking from removing or renaming the class.
 */
@Keep
class CDNFetcher(
    forest: Forest,
) : ResourceFetcher(forest) {

    /**
     * Holds the FetchConfig made by the first doFetch on this instance. A later doFetch finds it
     * set, starts nothing, and its callback is not handed to any FetchConfig.
     */
    private var fetchTask: FetchConfig? = null

    /**
     * Both URL checks set error 6 and call the callback at once, so the caller still gets a
     * completion for bad input. Otherwise the started FetchConfig completes by calling the
     * callback with this same response object.
     */
    private fun doFetch(isAsync: Boolean, request: CdnResource, response: ResourceResponse, callback: (ResourceResponse) -> Unit) {
        if (request.url.isBlank()) {
            setFetcherError(6, "CDN Url Blank")
            callback(response)
            return
        }
        // An opaque URI such as "mailto:a@b" has no hierarchical path to request.
        if (request.uri.isOpaque) {
            setFetcherError(6, "cdn Url is not Hierarchical")
            callback(response)
            return
        }

        var fetchTask = this.fetchTask
        if (fetchTask == null) {
            // The config is put on the response before start(), so it can be reached from the
            // response once the task begins.
            fetchTask = FetchConfig(isAsync, response, request.state) { callback(response) }
            response.fetchConfig = fetchTask
            fetchTask.start()
        }
        this.fetchTask = fetchTask
    }

    override fun cancel() {
        fetchTask?.cancel()
    }

    /**
     * Unlike doFetch, a bad URL here returns null with no callback. Each call builds a new
     * FetchConfig with an empty completion and then hands off to fetchOnline.
     */
    override fun fetch(request: CdnResource, response: ResourceResponse): DataProvider?  {
        timer.start("total")
        if (request.url.isBlank()) {
            setFetcherError(6, "CDN Url Blank")
            return null
        }
        if (request.uri.isOpaque) {
            setFetcherError(6, "cdn Url is not Hierarchical")
            return null
        }
        response.fetchConfig = FetchConfig(request.async, response, CacheUtils) {}
        return fetchOnline(request, response)
    }

    /**
     * The body runs through ThreadUtils.execute, so the total timer starts on that worker. The
     * caller's callback fires only after the timer stops.
     */
    override fun fetchAsync(request: CdnResource, response: ResourceResponse, callback: (ResourceResponse) -> Unit) {
        ThreadUtils.execute {
            timer.start("total")
            doFetch(false, request, response) {
                timer.stop("total")
                callback(response)
            }
        }
    }

    /**
     * Runs on the calling thread with no caller callback. The completion only stops the total
     * timer.
     */
    override fun fetchSync(request: CdnResource, response: ResourceResponse) {
        timer.start("total")
        doFetch(false, request, response) {
            timer.stop("total")
        }
    }

    /**
     * 根据对fetchConfig创建的HttpRequest创建HttpResponseProvider或者HttpCacheProvider
     */
    internal fun fetchOnline(request: CdnResource, response: ResourceResponse): DataProvider? {
        var dataProvider: DataProvider?
        val fetchTask = response.fetchConfig ?: return null
        //创建httpRequestBuilder
        var httpRequest: CacheRequestSpec.Builder = CacheUtils.createRequest(fetchTask, request.parameters) ?: run {
            // When no request builder can be made, the failure is reported with the task
            // description, error 6 is set, and the whole fetch yields null.
            val message = "create request failed, ${fetchTask.description}"
            ChainReporter.report(TAG, "fetch", message)
            setFetcherError(6, message)
            return null
        }

        timer.start("cache")
        Logger2.record { LogEvent(TAG, "fetch", "start to check http cache") }
        var freshCache: ResponseCache? = null
        var oldCache: ResponseCache? = null
        var cacheHeaders: Map<String, String>? = null
        // The lambda sorts the cache entry into freshCache or oldCache, keeping a stale entry's
        // headers. All three locals are read right after get returns, when the cache timer stops.
        DataStore.get(
                fetchTask.channel,
                httpRequest.url,
                fetchTask.response.request.timeout,
                fetchTask.response.request.retryCount) { cache -> //两种情况一旦有结果了，就会被赋值
            if (cache.isFresh()) {
                freshCache = cache
            } else {
                oldCache = cache
                cacheHeaders = cache.headers
            }
        }
        timer.stop("cache")
        // A fresh entry ends the fetch with no network step, marking the response as a cache hit
        // with NORMAL reuse.
        freshCache?.let {
            response.cacheHit = true
            response.reuseState = ReuseState.NORMAL
            return HttpCacheProvider(it)  //命中直接从缓存中读取
        }
        // With offline set, nothing is fetched and error 1 is reported.
        if (!request.isOffline) { //需要去网络请求数据
            // With a stale entry and negotiation off, only a log is written, and control falls
            // through to the plain request below. With negotiation on, revalidation needs both
            // headers and a valid file, and missing either one invalidates the stale entry first.
            oldCache?.let {
                Logger2.record { LogEvent(TAG, "fetch", "found stale cache, ${httpRequest.url}") }
                if (!response.request.negotiationEnabled) {
                    Logger2.record { LogEvent(TAG, "fetch", "negotiation disabled, ${httpRequest.url}") }
                } else {
                    // cacheHeaders was taken from this same entry inside the lambda, so it.headers
                    // only matters when that capture was null.
                    val headers: Map<String, String>? = cacheHeaders ?: it.headers
                    if (headers == null) {
                        Logger2.log(TAG, "fetch", "cannot get any cached headers")
                        it.invalidate()
                    } else {
                        val file: File? = it.validFile
                        if (file != null) {
                            Logger2.record { LogEvent(TAG, "fetch", "revalidate cache, ${httpRequest.url}") }
                            var request: CacheRequestSpec.Builder?
                            request = CacheUtils.createRevalidateRequest(headers, httpRequest, it, fetchTask)
                            val revalidateRequest: Boolean
                            if (request == null) {
                                ChainReporter.report(TAG, "fetch", "cannot get http cache revalidate request")
                                request = httpRequest
                                revalidateRequest = false
                            } else {
                                revalidateRequest = true
                            }
                            httpRequest = request
                            dataProvider = dealWithHttpRequest(
                                    response,
                                    fetchTask,
                                    request,
                                    revalidateRequest,
                                    file,
                                    headers,
                                    it
                            )
                            return dataProvider
                        } else {
                            Logger2.log(TAG, "fetch", "cannot get cached file")
                            it.invalidate()
                        }
                    }
                }
            }
            // Reached when there is no stale entry or it could not be revalidated. The original
            // request is sent with no file, headers or cache.
            dataProvider = dealWithHttpRequest(response, fetchTask, httpRequest, false)
            return dataProvider
        }
        setFetcherError(1, "disable fetch online resource")
        return null
    }

    /**
     * 根据状态创建相应的HttpRequest和HttpResponseProvider
     */
    internal fun dealWithHttpRequest(
            response: ResourceResponse,
            fetchTask: FetchConfig,
            httpRequest: CacheRequestSpec.Builder,
            isRevalidateRequest: Boolean,
            file: File? = null,
            cachedHeaders: Map<String, String>? = null,
            httpResponseCache: ResponseCache? = null
    ): HttpResponseProvider? {
        // reuse request
        val oldRequest = loadingRequests.putIfAbsent(httpRequest.toString(), getCredit()!!)
        if (oldRequest == null) {
            response.cacheHit = false
            response.reuseState = null
            // The new provider marks the response as a miss with no reuse state.
            return HttpResponseProvider(fetchTask, httpRequest, isRevalidateRequest, file, cachedHeaders, httpResponseCache)
        } else {
            Logger2.record {
                LogEvent(TAG, "dealWithHttpRequest", "another request is executing, ${httpRequest.url}")
            }
            // isChainFinished is true while the earlier chain is still valid, so hand-over is tried
            // only then; otherwise control falls through to dropping that entry and retrying.
            if (oldRequest.isChainFinished()) {
                // On a successful handOver the earlier credit serves this response, so null is
                // returned and no provider is made. If handOver fails and retry is off, the old
                // entry is dropped and null is returned. If retry is on, reuseState is cleared and
                // the code falls through to retry.
                response.reuseState = ReuseState.REUSE
                if (oldRequest.handOver(response, getCredit())) { //交接成功
                    return null
                } else if (!ForestExperiment.enableRetryOnFail) {
                    loadingRequests.remove(httpRequest.toString(), oldRequest)
                    recordMessage("failed to reuse the request")
                    return null
                } else {
                    response.reuseState = null
                }
            }
            Logger2.log(TAG, "dealWithHttpRequest", "failed to reuse the request, ${httpRequest.url}")
        }
        // remove(key, value) deletes only while the key still maps to oldRequest, so a credit
        // registered meanwhile by another thread is kept. The recursive call then runs putIfAbsent
        // again.
        loadingRequests.remove(httpRequest.toString(), oldRequest)
        // The retry passes on the same file, headers and cache.
        return dealWithHttpRequest(response, fetchTask, httpRequest, isRevalidateRequest, file, cachedHeaders, httpResponseCache)
    }

    /**
     * 异常处理
     */
    override fun handleException(response: ResourceResponse, throwable: Throwable): Pair<InputStream, Boolean>? {
        val reqContext = response.request
        val fetchTask = response.fetchConfig

        // Recovery runs only off the main thread, for a CDNFetcher response with CacheUtils state
        // and a FetchConfig that allows caching and revalidation. It rebuilds the request and
        // returns the body stream paired with false. An exception from createBody becomes null.
        if (!ThreadUtils.isMainThread() && response.fetcher is CDNFetcher && reqContext.state is CacheUtils && fetchTask != null && !fetchTask.isNoCache() && fetchTask.canRevalidate()) {
            val httpRequest = CacheUtils.createRequest(fetchTask, reqContext.parameters) ?: return null
            val httpBody = runCatching {
                CacheUtils.createBody(fetchTask, httpRequest)
            }.getOrNull() ?: return null
            return httpBody.stream to false
        }
        return null
    }

    override fun onBufferClose(response: ResourceResponse, forestBuffer: CacheEntry) {
        if (response.request.state !is CacheUtils) return
        // A non-numeric header parses to null, which skips the corruption check. For example,
        // content-length "1024" with a zero-length available buffer counts as corrupted.
        val contentLength: Long? = response.headers?.get("content-length")?.toLongOrNull()
        if (forestBuffer.isAvailable() && contentLength != null && contentLength != 0L && forestBuffer.getLength() == 0) {
            // If Content-Length is not 0 (or null), and the file is empty, we tend to Http Layer issues or file corruption
            StreamProvider.reportCorrupted(response)
            forestBuffer.fail(IOException("resource corrupted"), true, true)
            // Availability is checked again after fail(). If the buffer is still usable, the
            // response is reattached and the pending-request cleanup below is skipped.
            if (forestBuffer.isAvailable()) {
                forestBuffer.attach(response)
                return
            }
        }
        // The pending entry is removed only when the task is neither stopped nor marked no-cache.
        val fetchTask = response.fetchConfig?.takeIf { !it.isStopped() && !it.isNoCache() }
        fetchTask?.builder?.let {
            CacheUtils.pendingRequests.remove(it.toString())
        }
    }

    override fun onResponseCorrupted(response: ResourceResponse) {
        // Only a cache entry whose validFile equals this response's file is invalidated. Errors
        // from deleting the file are swallowed.
        val file = response.file() ?: return
        val reqContext = response.request
        DataStore.get(reqContext.uri, reqContext.url, reqContext.timeout, reqContext.retryCount) { cache ->
            if (cache.validFile == file) {
                cache.invalidate()
            }
        }
        runCatching {
            file.delete()
        }
    }

    override fun postDeal(response: ResourceResponse): Boolean {
        // Returns true for non-CacheUtils requests, when a buffer exists, or when the status code
        // is non-zero, clearing the pending request in that last case. It returns false only for a
        // CacheUtils request with no buffer and status 0.
        if (response.request.state !is CacheUtils) return true
        if (response.providerHolder?.buffer != null) return true
        if (response.statusCode != 0) {
            response.fetchConfig?.takeIf { !it.isStopped() && !it.isNoCache() }?.builder?.let {
                CacheUtils.pendingRequests.remove(it.toString())
            }
            return true
        }
        return false
    }

    override fun writeFile(response: ResourceResponse) {
        // Each missing piece (provider holder, buffer, HTTP body) is logged and ends the call. The
        // buffer must also be available before it is attached and turned into a cache entry.
        if (response.request.state !is CacheUtils) return
        val providerHolder = response.providerHolder
        if (providerHolder == null) {
            ForestLogger.log("MelveRenDepender", response.request.resourceName, null, true,
                    "write file without forest data provider", response.request.url)
            return
        }
        val buffer = providerHolder.buffer
        if (buffer == null) {
            ForestLogger.log("MelveRenDepender", response.request.resourceName, null, true,
                    "write file without forest buffer", response.request.url)
            return
        }

        val httpBody = response.httpBody
        if (httpBody == null) {
            ForestLogger.log("MelveRenDepender", response.request.resourceName, null, true,
                    "write file without http response", response.request.url)
            return
        }

        if (!buffer.isAvailable()) {
            Logger2.warn("MelveRenDepender", "forest buffer does not provide cache", null, true)
            return
        }
        buffer.attach(response)
        // Any failure while creating or pooling the cache entry is logged, not thrown, so
        // writeFile never fails the response.
        runCatching {
            val cache = ResponseCache.factory.create(httpBody, providerHolder).apply {
                setCachePool(httpBody.getKeyInfo().key)
            }
            Logger2.info("MelveRenDepender", "cache stored, ${cache.cacheKey}")
        }.onFailure {
            Logger2.error("MelveRenDepender", "store cache failed, ${httpBody.getKeyInfo()}")
        }
    }

    companion object {
        /**
         * Cached by getDirectory after first use.
         */
        private var directory: File? = null

        /**
         * Set on the first initialize call, so later calls return at once.
         */
        private var isInitialized: Boolean = false
        const val TAG = "CDN_FETCHER"
        const val DIR_NAME = "rl_resource_offline"
        const val KEY_VERSION = "x-gecko-proxy-pkgid"
        const val KEY_HTTP_HEADERS = "http_response_headers"

        /**
         * Shared by all instances in the process. It maps a request builder's string form to the
         * credit of the request currently loading it.
         */
        private val loadingRequests = ConcurrentHashMap<String, ResourceCredit>()

        fun getDirectory(): File {
            // mkdirs runs on every call, so a directory removed at runtime is recreated.
            val file = directory ?: PolarisFileWrapper(Forest.app.cacheDir, DIR_NAME)
            file.mkdirs()
            directory = file
            return file
        }

        fun initialize() {
            if (isInitialized) {
                return
            }
            isInitialized = true //确保只执行一次
            // listFiles yields null for a missing directory or an I/O error, and then no cleanup
            // runs. An empty array still leads to deepClean, because cleanFiles just returns.
            runCatching { getDirectory().listFiles() }.getOrNull()?.let {
                cleanFiles(it)
                deepClean()
            }
        }

        /**
         * Removes the entry whatever credit it holds, unlike the value-checked remove in
         * dealWithHttpRequest.
         */
        fun removeLoadingRequest(httpRequest: CacheRequestSpec.Builder) {
            loadingRequests.remove(httpRequest.toString())
        }

        fun cleanFiles(files: Array<File>) {
            if (files.isEmpty()) return
            runCatching {
                // The scan runs on a background thread. Because runCatching wraps the whole loop,
                // one throwing file stops the remaining files. The cost is kept for the deep-clean
                // report.
                ThreadUtils.submit {
                    runCatching {
                        val startTime = SystemClock.elapsedRealtime()
                        files.forEach {
                            val key = it.name
                            if (CacheConfig.shouldClean(it)) {
                                Logger2.info("MelveRenDepender", "clean file: $key")
                                CacheConfig.remove(key)
                                it.delete()
                            }
                        }
                        val costTime = SystemClock.elapsedRealtime() - startTime
                        clearCostTime = costTime
                    }
                }
            }
        }

        private fun deepClean() {
            runCatching {
                ThreadUtils.submit(DeepCleanTask)
            }
        }

        /**
         * Stays null until a normal cleanup finishes, and the deep-clean report includes it only
         * once set.
         */
        private var clearCostTime: Long? = null

        private object DeepCleanTask : Runnable {
            override fun run() { //正常清理不干净的缓存在这里再清理一次
                // nextInt() covers the whole Int range, so the task continues only when the draw
                // is at most deepCleanThreshold. A threshold of 0 lets about half of runs through.
                if (Random(System.currentTimeMillis()).nextInt() > ForestExperiment.deepCleanThreshold) return

                val startTime = SystemClock.elapsedRealtime()
                runCatching {
                    val directory = getDirectory()
                    val keys = CacheKeyStore.keys()
                    keys.forEach { rawKey ->
                        if (CacheConfig.containsKey(rawKey).not()) return@forEach
                        // Strips the suffixes, so "res.js_query_v" and "res.js_expired_time_9"
                        // both become "res.js".
                        val key = rawKey.substringBefore("_query").substringBefore("_expired_time")
                        val file = PolarisFileWrapper(directory, key)
                        if (file.exists().not()) { // file is absent but key is present
                            Logger2.info("MelveRenDepender", "clean cache key since file not exists: $key")
                            CacheConfig.remove(key)
                            return@forEach
                        }
                        val lastModified = runCatching {
                            val lastModified = file.lastModified()
                            // Takes the text after the last '.', splits it on '-', and reads the
                            // second part. For example, "a.b-1700" gives 1700. With no '-' the
                            // index throws, runCatching turns that into 0, and the file is then
                            // aged as if last changed at epoch 0.
                            val expiredTime = key.substringAfterLast('.').split('-')[1].toLongOrNull() ?: 0L
                            max(lastModified, expiredTime)
                        }.getOrNull() ?: 0L
                        // Entries older than expirationSurvivalTime, measured from the later of
                        // modification time and parsed expiry, lose their key. Their file is not
                        // deleted here.
                        if (System.currentTimeMillis() - lastModified > ForestExperiment.expirationSurvivalTime) {
                            Logger2.info("MelveRenDepender", "clean cache key since expired: $key")
                            CacheConfig.remove(key)
                            return@forEach
                        }

                        if (key in keys) return@forEach
                        CacheKeyStore.add(rawKey)
                    }
                    val totalCost = SystemClock.elapsedRealtime() - startTime
                    // Reports the key count, the normal and deep cleanup costs, and the
                    // directory's File.totalSpace through the event reporter, if one is set.
                    ForestLogger.getEventReporter()?.invoke("forest_cdn_clear", LogEvent("CDNClear", "deep_clear", extra = JSONObject().apply {
                        put("total_count", keys.size)
                        put("file_size", getDirectory().totalSpace)
                        clearCostTime?.let { cost ->
                            put("normal_clear_cost", cost)
                        }
                        put("deep_clear_cost", totalCost)
                    }))
                }
            }
        }
    }
}
