/*
 * Prefetches API responses and caches them so page containers can read them later. Tasks wait in a
 * priority queue until loadAllTasks announces them on the event bus and starts a coroutine that
 * polls the queue. For each task the poller sends a GET or POST through RequestSender, stores the
 * response with an expiry time, and posts a fetch event. getCachedResponse then returns an
 * unexpired entry once per container id and logs whether it hit or missed. clear empties the queue
 * and cache and cancels the coroutine scope.
 */
package api.prefetch

import android.net.Uri
import analytics.events.EventBuilder
import app.compat.CompatHelper
import app.diagnostics.Ensure
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import dalnelio.BridgeType
import bridge.JsonHeaders
import com.bytedance.ies.dalnelio.base.runtime.depend.IHostNetworkDepend
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.selralin.seller.business.common_jsb.impl.fetch.FetchRequest.RequestMethodType
import executor.ExecutorDispatchers
import hostdepend.HostDependProvider
import java.util.Collections
import java.util.LinkedHashMap
import java.util.PriorityQueue
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import network.NetworkDepend
import network.RequestSender
import network.ResponseCallback
import org.json.JSONObject
import pageconfig.PageConfig
import prefetch.PrefetchFetchEvent
import prefetch.PrefetchResponse
import prefetch.PrefetchStartEvent

class ApiPrefetcher {
    /**
     * Keyed by the request's api, method and body, so two requests share an entry only when all
     * three are equal. The synchronized wrapper makes each single get or put atomic.
     */
    private val cache: MutableMap<RequestKey, ApiCache> = Collections.synchronizedMap(LinkedHashMap())
    /**
     * Records which container has already taken which cached entry. The key is the container id
     * and the RequestKey's string form joined by an underscore. Only the presence of a key is
     * checked; the value is always true.
     */
    private val statusMap: MutableMap<String, Boolean> = Collections.synchronizedMap(LinkedHashMap())
    /**
     * PriorityQueue is not thread-safe; enqueue() may run on any thread while the poller calls
     * poll() on an IO thread, so every access is guarded by the queue's own lock.
     */
    private val taskQueue = PriorityQueue<PrefetchTask>()
    /**
     * SupervisorJob lets one failed child coroutine end without cancelling the poller or the other
     * children.
     */
    private val scope = CoroutineScope(SupervisorJob() + ExecutorDispatchers.io())
    /**
     * Wall-clock milliseconds of the most recent loadAllTasks call.
     */
    private var lastLoadTime: Long = System.currentTimeMillis()

    fun enqueue(task: PrefetchTask) {
        synchronized(taskQueue) { taskQueue.offer(task) }
    }

    // A valid cached response is handed out at most once per container.
    fun getCachedResponse(api: String, method: String, body: String?, containerId: String): Any? {
        val key = RequestKey(api, method, body)
        val apiCache = cache[key]
        // An entry is served only while it has not expired and only if this container has not
        // taken it yet. Example: prefetch time 1000 and a 500 ms cache duration give an expiry of
        // 1500, so a read at 1500 still hits and a read at 1501 does not.
        if (apiCache != null && apiCache.expiredTimestamp >= System.currentTimeMillis() &&
            !statusMap.containsKey("${containerId}_${key}")
        ) {
            // Marking the entry here means a second call with the same container id returns null,
            // even while the entry is still valid.
            statusMap["${containerId}_${key}"] = true
            logCacheHit(true, "", apiCache, api = api)
            return apiCache.data
        }
        // Misses are logged only for a missing entry that has a matching prefetch config, or for
        // an expired entry. A repeat read from the same container returns null without logging.
        if (apiCache == null) {
            val prefetchConfig = ApiPrefetchManager.findPrefetchConfig(api, method, body)
            if (prefetchConfig != null) {
                logCacheHit(false, "no_cache", null, api = api)
            }
        } else if (apiCache.expiredTimestamp < System.currentTimeMillis()) {
            logCacheHit(false, "expired", apiCache, api = api)
        }
        return null
    }

    fun loadAllTasks() {
        // Snapshot taken under the lock, so the start event lists the tasks queued at this moment
        // without removing them.
        val apiInfos = synchronized(taskQueue) { taskQueue.toList() }.map { prefetchTask ->
            PrefetchStartEvent.ApiInfo(
                api = prefetchTask.api,
                method = prefetchTask.method
            )
        }
        ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).post(
            PrefetchStartEvent::class.java.name,
            PrefetchStartEvent(apiInfos),
            0L
        )
        lastLoadTime = System.currentTimeMillis()
        scope.launch {
            // The loop ends once the scope is cancelled by clear(). isActive turns false, and a
            // pending delay throws cancellation.
            while (isActive) {
                // poll() removes the task with the smallest priority value first. Tasks with
                // priorities 1 and 5 run in that order.
                val task = synchronized(taskQueue) { taskQueue.poll() }
                if (task == null) {
                    // With an empty queue the poller checks again every second, so tasks enqueued
                    // later are still picked up.
                    delay(1000L)
                } else {
                    val block: suspend () -> Result<PrefetchResponse?> = {
                        var result = runCatching {
                            val api = task.api
                            val method = task.method
                            val bodyStr = task.bodyStr
                            this@ApiPrefetcher.logTask(task)
                            val apiCacheKey = RequestKey(api, method, bodyStr)
                            val response = loadApi(
                                api = api,
                                method = method,
                                body = bodyStr,
                                pageConfig = task.pageConfig
                            )
                            // A null response stores nothing, so getCachedResponse keeps reporting
                            // a miss for that request.
                            if (response != null) {
                                // fromTag 0 marks a poller-made entry, which is logged as
                                // "prefetch". The expiry is the response's prefetch time plus the
                                // page's cache duration.
                                cache[apiCacheKey] = ApiCache(
                                    response,
                                    response.getPrefetchTime(),
                                    response.getPrefetchTime() + task.pageConfig.cacheDuration,
                                    0
                                )
                            }
                            response
                        }

                        result.exceptionOrNull()?.let { error ->
                            ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).post(
                                PrefetchFetchEvent::class.java.name,
                                PrefetchFetchEvent(task.api, task.method, false),
                                0L
                            )
                            // Cancellation is only logged. Any other error goes to the error
                            // reporter.
                            if (error is CancellationException) {
                                CompatHelper.logInfo("janedoe_prefetch", "croutine cancled " + Uri.parse(task.api).path)
                            } else {
                                Ensure.reportThrowable(error)
                            }
                        }

                        result.isSuccess.takeIf { it }?.let {
                            ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).post(
                                PrefetchFetchEvent::class.java.name,
                                PrefetchFetchEvent(task.api, task.method, result.getOrNull() != null),
                                0L
                            )
                        }
                        result
                    }
                    val channel = ServiceRegistry.get(
                        AppContextProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                    ).channel
                    // On the local debug channel tasks run concurrently instead of one after another.
                    if (channel == "debug_local_test") {
                        scope.launch { block.invoke() }
                    } else {
                        // Run inline, so the next task is not polled until this request finishes.
                        block.invoke()
                    }
                }
            }
        }
    }

    fun clear() {
        synchronized(taskQueue) { taskQueue.clear() }
        cache.clear()
        // After this the scope stays cancelled. A later loadAllTasks still posts its start event,
        // but its poller coroutine never runs.
        scope.cancel()
    }

    /**
     * Stores an entry that expires expiredTime ms after the response's prefetch time. fromTag 1
     * makes cache-hit logs report "user_update".
     */
    fun putCache(apiCacheKey: RequestKey, cacheInfo: PrefetchResponse, expiredTime: Long) {
        cache[apiCacheKey] = ApiCache(
            cacheInfo,
            cacheInfo.getPrefetchTime(),
            cacheInfo.getPrefetchTime() + expiredTime,
            1
        )
    }

    private suspend fun loadApi(
        api: String,
        method: String,
        body: String?,
        pageConfig: PageConfig
    ): PrefetchResponse? {
        // Logs only the path part of the API URL, together with the method and body.
        CompatHelper.logInfo("janedoe_prefetch", "load invoke " + Uri.parse(api).path + "-" + method + "-" + body)
        val requestMethodType = RequestMethodType.parse(method)
        val headerParams = JsonHeaders(
            JSONObject().apply {
                put("Content-Type", "application/json")
            }
        )
        val addCommonParams = pageConfig.addCommonParams
        val queryParams = JsonHeaders(JSONObject())
        // A null body sends an empty JSON object. A body that is not valid JSON throws here, and
        // the poller's runCatching catches it.
        val requestBody = if (body != null) JSONObject(body) else JSONObject()
        // Suspends until PrefetchCallback resumes the continuation. The value it resumes with
        // becomes loadApi's result.
        return suspendCancellableCoroutine { continuation ->
            val callback = PrefetchCallback(method, api, continuation)
            val urlStr = RequestSender.resolveUrl(api, queryParams, BridgeType.LYNX)
            val headers = RequestSender.buildHeaders(headerParams)
            this@ApiPrefetcher.doRequest(
                requestMethodType,
                urlStr,
                headers,
                if (headers.containsKey("content-type")) headers["content-type"] else if (headers.containsKey("Content-Type")) headers["Content-Type"] else null,
                requestBody,
                0,
                false,
                addCommonParams,
                callback
            )
        }
    }

    private fun doRequest(
        requestMethodType: RequestMethodType,
        targetUrl: String,
        headers: MutableMap<String, String>,
        contentType: String?,
        body: JSONObject,
        jsonFormatOption: Int,
        disableRedirect: Boolean,
        addCommonParams: Boolean?,
        responseCallback: ResponseCallback
    ) {
        // Only the values "get" and "post" send a request. For any other method value nothing is
        // sent from here.
        when (requestMethodType.value) {
            "get" -> {
                RequestSender.sendGet(
                    targetUrl,
                    headers,
                    disableRedirect,
                    addCommonParams,
                    responseCallback,
                    resolveNetworkDepend(),
                    null,
                    null,
                    null
                )
            }
            "post" -> {
                // A null content type falls back to form encoding. The chosen value is also
                // written into the headers so both agree.
                val postContentType = contentType ?: "application/x-www-form-urlencoded"
                headers["Content-Type"] = postContentType
                RequestSender.sendPost(
                    targetUrl,
                    headers,
                    postContentType,
                    disableRedirect,
                    addCommonParams,
                    body,
                    responseCallback,
                    resolveNetworkDepend(),
                    jsonFormatOption,
                    null,
                    null,
                    null
                )
            }
        }
    }

    private fun resolveNetworkDepend(): IHostNetworkDepend {
        val provider = HostDependProvider.getInstance()
        // Falls back to a new NetworkDepend when there is no host provider or it has no network
        // dependency.
        return provider?.getNetworkDepend() ?: NetworkDepend()
    }

    private fun logCacheHit(hit: Boolean, reason: String, apiCache: ApiCache?, api: String) {
        val params = JSONObject()
        params.put("path", api)
        params.put("is_hit", if (hit) 1 else 0)
        params.put("reason", reason)
        params.put("page_name", ApiPrefetchManager.findPageConfig(api)?.pageName)
        if (apiCache == null) {
            params.put("data_from", "")
        } else {
            // Maps fromTag 0 to "prefetch" and every other value to "user_update". An empty string
            // is used when no cache entry exists.
            params.put("data_from", if (apiCache.fromTag == 0) "prefetch" else "user_update")
        }
        EventBuilder("button_click").apply {
            addParam("click_for", "prefetch_api")
            addParam("content_name", params.toString())
            addParam("page_name", ApiPrefetchManager.findPageConfig(api)?.pageName)
        }.send()
    }

    private fun logTask(task: PrefetchTask) {
        val params = JSONObject()
        params.put("path", task.api)
        params.put("page_name", ApiPrefetchManager.findPageConfig(task.api)?.pageName)
        EventBuilder("button_click").apply {
            addParam("click_for", "prefetch_task")
            addParam("content_name", params.toString())
            addParam("page_name", ApiPrefetchManager.findPageConfig(task.api)?.pageName)
        }.send()
    }

    data class ApiCache(
        val data: Any?,
        val saveTimestamp: Long,
        val expiredTimestamp: Long,
        val fromTag: Int
    )

    class PrefetchTask(
        val api: String,
        val method: String,
        val bodyStr: String?,
        val priority: Int,
        val pageConfig: PageConfig
    ) : Comparable<PrefetchTask> {
        /**
         * Orders by ascending priority, which makes the PriorityQueue a min-queue on priority.
         * Ties are polled in no guaranteed order.
         */
        override fun compareTo(other: PrefetchTask): Int {
            return priority.compareTo(other.priority)
        }
    }
}
