/*
 * Runs resource fetches for one group of callers. A URL and RequestParams become a
 * ResourceRequest, then a response and a processing chain, and then a blocking or callback-driven
 * load. Each load first tries request reuse, then checks a process-wide map of credits keyed by
 * request id. A request whose id another credit already holds is served from that credit instead
 * of loading again. Preloads leave their credit in the map for later readers, while ordinary
 * requests release theirs when done. Page preloads fan out into sub-resource prefetches read from
 * a config, and destroy() marks the group and releases its credits.
 */
package resource.fetch

import resource.fetch.ResourceType as ResourceScene

import com.bytedance.forest.ApiFactory
import com.bytedance.forest.Forest
import com.bytedance.forest.ForestLogger
import com.bytedance.forest.experiments.ForestExperiment
import com.bytedance.forest.model.CdnResource
import com.bytedance.forest.model.RequestParams
import com.ss.android.socialbase.downloader.exception.BaseException
import app.preload3.RequestReuseManager
import app.process.ChainFactory
import app.process.ResourceChain
import app.process.ResourceProcessChain
import logging3.ChainReporter
import logging3.EventBus
import utils.LogEvent
import logging.Logger2
import logging3.MainThreadExecutor
import logging3.ResourceGroupEvent
import net.pelrolix.NetworkStatus
import monitor.ResponseMonitor
import org.json.JSONObject
import java.io.InputStream
import java.util.Collections
import java.util.HashSet
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * The identifier is written into each request's groupId and into each credit as its owner id;
 * async preloads and destroy() compare owner ids against it to decide what belongs to this group.
 */
class ResourceGroup(
    forest: Forest,
    val identifier: String = UUID.randomUUID().toString(),
    ignoreRecords: Boolean = false,
) {
    /**
     * Used to validate params, wrap reused results, trigger callbacks and fetch the preload
     * config; it can be reassigned, so later requests use whatever instance is set then.
     */
    var forest: Forest = forest

    /**
     * Holds credit identifiers added by executeCreditAsync after a finished target-consumer load
     * outside of destroy. Async preloads whose request id is in the set are skipped. The set is
     * null when ignoreRecords is true, and then only the owner-id check can skip a preload.
     */
    private val recordedUrls: MutableSet<String>? = if (ignoreRecords) null else Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())

    /**
     * Nothing in this class writes to it; it is handed to the destroy callback as-is.
     */
    val extraInfo: JSONObject = JSONObject()

    /**
     * Set only by destroy() and never cleared; it is volatile because tasks posted to
     * MainThreadExecutor read it later.
     */
    @Volatile
    var isDestroyed: Boolean = false
        private set

    /**
     * When true, a destroyed group still creates and runs requests; the default comes from the
     * experiment flag at construction.
     */
    var isFetchIfDestroyed: Boolean = ForestExperiment.fetchIfDestroyed
    /**
     * A HashSet, so registering the same preloader twice keeps one entry and destroy() notifies it
     * once.
     */
    private val enginePreloaders = HashSet<EnginePreloader>()

    /**
     * Each counter has a private setter, so only this class and its companion change it. syncCount
     * counts fetchSync calls that didn't reuse a request, plus fetchAsync and fetchResourceAsync
     * calls, whether or not the call ends up fetching. The preload counters are described where
     * they are bumped.
     */
    var syncCount: Int = 0
        private set
    var reuseCount: Int = 0
        private set
    var reusedCreditCount: Int = 0
        private set
    var hitCount: Int = 0
        private set
    var memoryHitCount: Int = 0
        private set
    var prefetchCount: Int = 0
        private set
    var destroyedCreditCount: Int = 0
        private set
    var hybridPageCount: Int = 0
        private set
    var prefetchPageCount: Int = 0
        private set
    var expiredCount: Int = 0
        private set
    var hybridPageHitCount: Int = 0
        private set
    var preloadCount: Int = 0
        private set

    /**
     * Blocking load. It returns null if the request was canceled or a process chain has no credit.
     * Otherwise it returns the response after running the chain, or after the shared credit
     * delivered into it. The response is read as soon as fetch returns, so the completion
     * callbacks only copy a failure's exception onto it.
     */
    private fun realExecuteFetchTaskSync(response: ResourceResponse, operation: ResourceRequest, taskChain: ResourceChain): ResourceResponse? {
        if (operation.status == ResourceState.CANCELED) return null
        val resource = response.request
        if (taskChain is ResourceProcessChain) {
            val credit = response.credit ?: run {
                ChainReporter.error("ResourceGroup", "realExecuteFetchTaskSync", "cannot get credit")
                return null
            }
            // A null result means this request's own credit went into the map (or the id was
            // missing or blocked), so nobody else holds this id: a cache miss.
            var valuableCredit = findOrCreateCredit(resource, credit)
            valuableCredit = valuableCredit?.run {
                // The same credit coming back means this request's credit was already registered,
                // which is not a reuse, so it is treated as a miss.
                if (this === credit) {
                    ChainReporter.warn("ResourceGroup", "realExecuteFetchTaskSync", "credit is the same")
                    null
                } else {
                    this
                }
            }
            if (valuableCredit == null) {
                //cache miss
                updateLoadCount(loadCount + 1)
                // Successes need no handling because the caller reads the response right after
                // this call; only the exception is copied over on failure.
                taskChain.fetch(resource, response, object : ResourceChain.Completion {
                    override fun onSuccess(resource: CdnResource, response: ResourceResponse) {
                    }

                    override fun onFailure(resource: CdnResource, response: ResourceResponse?, exception: BaseException) {
                        if (response != null) {
                            response.exception = exception
                        }
                    }
                })

                Logger2.record(FetchResponseLogSupplier(response))
                response.timer.close()
                // Failures are always reported, but a successful load consumed as an InputStream
                // is not reported here.
                if (!response.isSuccessful || resource.consumeType != InputStream::class.java) {
                    ForestLogger.reportResult(response)
                }
                // Releasing the credit after an ordinary load removes it from the shared map, so
                // only preloaded credits stay behind for later requests to reuse.
                if (!operation.isPreload) {
                    executeCreditAsync(response, credit, this, false)
                }
            } else {
                //reuse memory cache
                val logEvent = LogEvent(FILE_NAME, "realExecuteFetchTaskSync", "reusing credit")
                Logger2.record(FetchLogSupplier(logEvent))
                response.addLogEvent(logEvent)
                // deliver fills this response from the shared credit; false means the credit could
                // no longer serve, and control falls through to a fresh load.
                if (valuableCredit.deliver(response, credit, false)) {
                    response.timer.close()
                    // reusedCreditCount counts every successful delivery, while hitCount counts
                    // only those the response marks as reused from cache.
                    if (response.isReusedFromCache) {
                        hitCount++
                    }
                    reusedCreditCount++
                    operation.finish()
                    // The monitor and callbackHolder calls are made here because this branch
                    // returns before the shared tail at the end of the method.
                    ResponseMonitor.onResponse(response)
                    response.request.forest.config.callbackHolder?.onResponse(response)
                    ResponseMonitor.onFinish(response)
                    if (!response.isSuccessful || resource.consumeType != InputStream::class.java) {
                        ForestLogger.reportResult(response)
                    }
                    if (!operation.isPreload) {
                        // An ordinary request consumes the shared credit: executeCreditAsync
                        // clears its response and removes it from the map, so a preload serves one
                        // such reader.
                        executeCreditAsync(response, valuableCredit, this, false)
                    }
                    return response
                } else {
                    val invalid = LogEvent(FILE_NAME, "realExecuteFetchTaskSync", "credit invalid, try again")
                    Logger2.record(FetchLogSupplierAlt(invalid))
                    response.addLogEvent(invalid)
                }
                //reuse error, load again
                updateLoadCount(loadCount + 1)
                // The reload runs with this request's own credit, which is not in the map (the
                // shared one is), so releasing it afterwards leaves the shared entry in place.
                taskChain.fetch(resource, response, object : ResourceChain.Completion {
                    override fun onSuccess(resource: CdnResource, response: ResourceResponse) {
                    }

                    override fun onFailure(resource: CdnResource, response: ResourceResponse?, exception: BaseException) {
                        if (response != null) {
                            response.exception = exception
                        }
                    }
                })

                Logger2.record(FetchResponseLogSupplier(response))
                response.timer.close()
                if (!response.isSuccessful || resource.consumeType != InputStream::class.java) {
                    ForestLogger.reportResult(response)
                }
                if (!operation.isPreload) {
                    executeCreditAsync(response, credit, this, false)
                }
            }
        } else {
            // A chain that is not a ResourceProcessChain has no credit, so no sharing is done;
            // only failures are reported.
            taskChain.fetch(resource, response, object : ResourceChain.Completion {
                override fun onSuccess(resource: CdnResource, response: ResourceResponse) {
                }

                override fun onFailure(resource: CdnResource, response: ResourceResponse?, exception: BaseException) {
                    if (response != null) {
                        response.exception = exception
                    }
                }
            })
            operation.status = ResourceState.FINISHED
            Logger2.debug("realExecuteFetchTaskSync", "response:$response")
            response.timer.close()
            if (!response.isSuccessful) {
                ForestLogger.reportResult(response)
            }
        }
        // Reached by the miss, reload and plain-chain paths; the successful reuse path returned
        // earlier with the same three calls.
        ResponseMonitor.onResponse(response)
        response.request.forest.config.callbackHolder?.onResponse(response)
        ResponseMonitor.onFinish(response)
        return response
    }

    /**
     * Callback form of the sync path. It adds two early exits for async preloads, and onFetched or
     * the deliver completion finishes the work in place of the tail.
     */
    private fun realExecuteFetchTaskAsync(
        response: ResourceResponse,
        operation: ResourceRequest,
        taskChain: ResourceChain,
        isDestroyed: Boolean,
        callback: ((ResourceResponse) -> Unit)?
    ) {
        if (operation.status == ResourceState.CANCELED) return
        val resource = response.request
        if (taskChain is ResourceProcessChain) {
            val credit = response.credit ?: run {
                ChainReporter.error("ResourceGroup", "realExecuteFetchTaskAsync", "cannot get credit")
                return
            }
            var valuableCredit = findOrCreateCredit(resource, credit)
            valuableCredit = valuableCredit?.run {
                if (this === credit) {
                    ChainReporter.warn("ResourceGroup", "realExecuteFetchTaskAsync", "credit is the same")
                    null
                } else {
                    this
                }
            }

            // Example: a second async preload with the same request id from this group finds the
            // credit it owns (or the id in recordedUrls), counts a memory hit, marks the request
            // RECORDED and returns without fetching or calling back.
            if (operation.isPreload && operation.isAsync &&
                (valuableCredit?.ownerId == this.identifier || recordedUrls?.contains(resource.requestId ?: "") == true)
            ) {
                // already requested by this group or recorded earlier, skip the fetch
                memoryHitCount++
                if (resource.source == "hybrid_page_info") {
                    hybridPageHitCount++
                }
                operation.status = ResourceState.RECORDED
                // A null shared credit means this request's own credit may have just been
                // inserted, so it is removed again and its chain canceled to leave nothing pending
                // for the skipped request.
                if (valuableCredit == null) {
                    removeCredit(credit)
                    credit.processChain.cancel()
                }
                Logger2.record { LogEvent(FILE_NAME, "realExecuteFetchTaskAsync", "recorded: ${resource.url}") }
                return
            }

            // A preload from another owner that wants the same consume type as the pending credit
            // is not fetched. The pending credit gets isCancelRequested set, and this request is
            // marked RECORDED without a callback.
            if (valuableCredit != null && operation.isPreload) {
                val type = response.request.consumeType
                if (type == valuableCredit.response?.request?.consumeType) {
                    // a pending credit already loads the same type
                    valuableCredit.isCancelRequested = true
                    memoryHitCount++
                    if (resource.source == "hybrid_page_info") {
                        hybridPageHitCount++
                    }
                    operation.status = ResourceState.RECORDED
                    Logger2.record { LogEvent(FILE_NAME, "realExecuteFetchTaskAsync", "loaded by a pending credit: ${resource.url}") }
                    return
                }
            }

            if (valuableCredit == null) {
                //cache miss
                updateLoadCount(loadCount + 1)
                // onFetched runs after the chain completes and performs the same logging, release
                // and reporting steps as the sync miss path, plus the callback.
                taskChain.fetch(resource, response) { onFetched(response, operation, credit, isDestroyed, callback) }
            } else {
                //reuse memory cache
                val logEvent = LogEvent(FILE_NAME, "realExecuteFetchTaskAsync", "reusing credit")
                Logger2.record(FetchLogSupplier(logEvent))
                response.addLogEvent(logEvent)
                // The trailing lambda runs when delivery completes: callback first, then credit
                // release for ordinary requests, then finish monitoring and reporting.
                if (valuableCredit.deliver(response, credit, true) {
                        forest.triggerCallback(isDestroyed, callback, response)

                        if (!operation.isPreload) {
                            executeCreditAsync(response, valuableCredit, this, false)
                        }

                        ResponseMonitor.onFinish(response)
                        if (!response.isSuccessful || resource.consumeType != InputStream::class.java) {
                            ForestLogger.reportResult(response)
                        }
                    }
                ) {
                    // A true result means delivery took over and its completion lambda will finish
                    // the request, so the counters are bumped and nothing else happens here.
                    if (response.isReusedFromCache) {
                        hitCount++
                    }
                    reusedCreditCount++
                    return
                }

                //reuse error, load again
                val invalid = LogEvent(FILE_NAME, "realExecuteFetchTaskAsync", "credit invalid, try again")
                Logger2.record(FetchLogSupplierAlt(invalid))
                response.addLogEvent(invalid)
                updateLoadCount(loadCount + 1)
                // As in the sync path, the reload uses this request's own credit, not the shared
                // one.
                taskChain.fetch(resource, response) { onFetched(response, operation, credit, isDestroyed, callback) }
            }
        } else {
            // The plain-chain path only finishes the request and triggers the callback; no credit
            // bookkeeping is involved.
            taskChain.fetch(resource, response) {
                operation.finish()
                forest.triggerCallback(isDestroyed, callback, response)
            }
        }
    }

    /** The async load's end: the same steps as the sync path's, then the caller's callback. */
    private fun onFetched(
        response: ResourceResponse,
        operation: ResourceRequest,
        credit: ResourceCredit,
        isDestroyed: Boolean,
        callback: ((ResourceResponse) -> Unit)?
    ) {
        Logger2.record(FetchResponseLogSupplier(response))
        response.timer.close()
        operation.finish()
        // The caller's callback runs before the credit is released and before the monitors are
        // told the request finished.
        forest.triggerCallback(isDestroyed, callback, response)
        if (!operation.isPreload) {
            executeCreditAsync(response, credit, this, false)
        }
        ResponseMonitor.onResponse(response)
        forest.config.callbackHolder?.onResponse(response)
        ResponseMonitor.onFinish(response)
        if (!response.isSuccessful || response.request.consumeType != InputStream::class.java) {
            ForestLogger.reportResult(response)
        }
    }

    /**
     * Async entry shared by prefetch, fetchAsync and fetchResourceAsync. Request reuse goes first,
     * then response and chain creation, then the credit-aware load.
     */
    private fun executeFetchTaskAsync(
        requestOperation: ResourceRequest,
        isDestroyed: Boolean,
        callback: ((ResourceResponse) -> Unit)?
    ) {
        val params = requestOperation.requestParams
        val url = requestOperation.url
        // Reuse is tried when the params ask for it explicitly, or when the URL is reusable and
        // the request is not a preload; a preload is reused only through the explicit flag.
        if (params.enableRequestReuse || (RequestReuseManager.isReusable(url) && !params.isPreload)) {
            var reuseCredit: ResourceCredit? = null
            reuseCredit = RequestReuseManager.reuseAsync(url) {
                val response = forest.reuseResponse(it, reuseCredit, params, System.currentTimeMillis())
                forest.triggerCallback(isDestroyed, callback, response)
                Logger2.record { LogEvent(FILE_NAME, "executeFetchTaskAsync", "reused request: $url") }
                ResponseMonitor.onFinish(response)
                ForestLogger.reportResult(response)
            }
            // A non-null credit means the reuse manager will deliver through the lambda above. A
            // null one is logged, and the request continues to a normal fetch.
            if (reuseCredit != null) {
                return
            } else {
                Logger2.error("ResourceGroup", "executeFetchTaskAsync", "request reuse failed, url: $url")
            }
        }

        // reuseCount (and hybridPageCount for the hybrid_page_info source) counts preloads that
        // reach a real fetch attempt, after request reuse was passed by.
        if (requestOperation.isPreload) {
            reuseCount++
            if (requestOperation.requestParams.source == "hybrid_page_info") {
                hybridPageCount++
            }
        }

        val (resourceResponse, chain) = createResponseAndChain(requestOperation) ?: return
        // The chain is stored on the request before the cancel check, so a request canceled
        // meanwhile still carries the chain it would have used.
        requestOperation.interceptorChain = chain
        if (requestOperation.status != ResourceState.CANCELED) {
            realExecuteFetchTaskAsync(resourceResponse, requestOperation, chain, isDestroyed, callback)
        }
    }

    /**
     * Returns null, with nothing queued, when params fail forest's check or the group is destroyed
     * without fetch-if-destroyed; otherwise the request is bound to this group.
     */
    private fun createRequestOperation(url: String, requestParams: RequestParams, isAsync: Boolean, isForTargetConsumer: Boolean, functionName: String, isPreload: Boolean): ResourceRequest? {
        if (!forest.checkParams(url, requestParams)) {
            Logger2.error(FILE_NAME, functionName, "invalid params, url=$url")
            return null
        }
        if (isDestroyed && !isFetchIfDestroyed) {
            ChainReporter.warn(FILE_NAME, "generateRequestOperation", "destroyed, url:$url")
            return null
        }
        Logger2.record { LogEvent(FILE_NAME, functionName, "url: $url") }

        // Stamping groupId ties the caller's RequestParams object to this group, so other code
        // reading those params sees this group's identifier.
        return ResourceRequest(requestParams, url, forest, isAsync = isAsync, isForTargetConsumer = isForTargetConsumer, resourceGroup = this, isPreload = isPreload).apply {
            requestParams.groupId = identifier
        }
    }

    /**
     * Builds the response and its ResourceResponse wrapper, picks a chain for it, and for a
     * process chain attaches a new credit owned by this group, which also serves as the request's
     * cancel token.
     */
    private fun createResponseAndChain(operation: ResourceRequest): Pair<ResourceResponse, ResourceChain>? {
        val systemBootTime = System.currentTimeMillis()
        val url = operation.url
        val requestParams = operation.requestParams
        val isPreload = operation.isPreload
        //begin fetch
        ResponseMonitor.onFetchStart(url, requestParams)
        val startInitTime = System.currentTimeMillis()
        val response = ApiFactory.createResponse(url, forest, requestParams, operation.isForTargetConsumer).apply {
            cacheable = true
            this.resourceResponse = operation
            this.isPreload = isPreload
            this.isASync = operation.isAsync
        }
        //init chain
        ResponseMonitor.onRequestCreated(response)
        response.forest.config.callbackHolder?.onRequest(url, requestParams)
        val resourceResponse = ResourceResponse(response)
        val taskChain = ChainFactory.createChain(resourceResponse)
        // Only process chains get a credit, which is why the fetch paths test for
        // ResourceProcessChain before touching credits.
        if (taskChain is ResourceProcessChain) {
            val resourceCredit = ResourceCredit(taskChain, response.requestId, identifier, operation.isAsync, resourceResponse)
            resourceResponse.credit = resourceCredit
            operation.cancelToken = resourceCredit
        }
        // Both timestamps are taken before any creation work. The "init" stage runs from the
        // second one to now, the timer's start is the first one, and "fetch" is opened here and
        // closed by response.timer.close() in the fetch paths.
        val timer = resourceResponse.timer
        timer.startStageAt("init", startInitTime)
        timer.setStartTime(systemBootTime)
        timer.stop("init")
        timer.start("fetch")
        return Pair(resourceResponse, taskChain)
    }

    /**
     * Creates a preload request at once and returns it, while the fetch itself is posted to
     * MainThreadExecutor. The callback therefore fires later, or never if the task is dropped or
     * limited.
     */
    fun prefetch(url: String, requestParams: RequestParams, validTime: Long?, isForTargetConsumer: Boolean, callback: ((resourceResponse: ResourceResponse) -> Unit)? = null): ResourceRequest? {
        val requestOperation = createRequestOperation(url, requestParams, true, isForTargetConsumer, "prefetch", true) ?: return null
        MainThreadExecutor.execute {
            // Destruction is checked again when the task runs, because destroy() may have been
            // called after the request was created; requests with memory cache enabled still
            // proceed.
            if (isDestroyed && !isFetchIfDestroyed && requestParams.enableMemoryCache != true) {
                ChainReporter.warn("ResourceGroup", "prefetch", "destroyed on prefetch")
                return@execute
            }
            // Under network stress the prefetch is not run at all: the request is marked LIMITED,
            // counted in prefetchCount (and prefetchPageCount for hybrid_page_info), and no
            // callback is made.
            if (NetworkStatus.isPrimaryStressful || NetworkStatus.isSecondaryStressful) {
                Logger2.record { LogEvent(FILE_NAME, "prefetch", "network stressed, limited: $url") }
                requestOperation.status = ResourceState.LIMITED
                prefetchCount++
                if (requestParams.source == "hybrid_page_info") {
                    prefetchPageCount++
                }
            } else {
                executeFetchTaskAsync(requestOperation, false, callback)
            }
        }
        return requestOperation
    }

    /**
     * Prefetches the page URL first. For a web page or Lynx template that asks for sub-resources
     * and has a config URL, it then loads the config and prefetches what it lists.
     */
    fun preload(url: String, params: RequestParams, validTime: Long, withSubResource: Boolean, preloadConfigUrl: String? = null, callback: ((resourceResponse: ResourceResponse) -> Unit)? = null) {
        var urlWithoutParams = url
        val sessionId = params.sessionId

        prefetch(url, params, validTime, true, callback)

        //prefetch web html resource
        if (urlWithoutParams.contains("?")) {
            // The query is cut before the suffix test, so a URL ending in /page.html?v=2 is tested
            // as /page.html and counts as a web page.
            urlWithoutParams = urlWithoutParams.substring(0, urlWithoutParams.indexOf("?"))
        }
        val isWeb = urlWithoutParams.endsWith(".html") || urlWithoutParams.endsWith(".htm") || params.resourceScene == ResourceScene.WEB_MAIN_DOCUMENT

        //prefetch lynx template resource
        val isLynxTemplate = urlWithoutParams.endsWith("/template.js") || params.resourceScene == ResourceScene.LYNX_TEMPLATE
        // The scene set in the params can mark a page as web or template even when its URL has no
        // matching suffix.
        if ((!isWeb && !isLynxTemplate) || !withSubResource) return
        val configUrl = preloadConfigUrl ?: return
        MainThreadExecutor.executeLowPriority {
            // The page's sub-resources are listed in its preload config (a PageResource as JSON).
            val config = forest.fetchSync(configUrl, RequestParams()).provideBytes()?.let { PageResource.parse(String(it)) }
            // Sub-resources are tagged with the page's own source, or with the page URL when the
            // params have none.
            config?.let { preloadWithConfig(it, validTime, params.source ?: url, sessionId, callback) }
        }
    }

    /**
     * Runs one prefetch per listed sub-resource, each as a target-consumer preload with its scene
     * chosen by type.
     */
    fun preloadWithConfig(preloadConfig: PageResource, validTime: Long?, source: String, sessionId: String?, callback: ((ResourceResponse) -> Unit)?) {
        if (preloadConfig.type == RenderType.WEB) {
            // Web pages are walked in this fixed order, and any sub-resource type not named here
            // is never prefetched.
            val subResourceTypes = arrayOf("css", "script", "image", "other")
            for (subResourceType in subResourceTypes) {
                preloadConfig.subResource?.get(subResourceType)?.let {
                    for (subResource in it) {
                        prefetch(
                            subResource.url,
                            subResource.createRequestParams(ResourceScene.WEB_CHILD_RESOURCE, sessionId, source),
                            validTime,
                            true,
                            callback
                        )
                    }
                }
            }
        } else {
            // Every listed type is prefetched for non-web pages; types other than image, font and
            // video share the generic child-resource scene.
            preloadConfig.subResource?.let { set ->
                set.forEach { (type, resources) ->
                    val scene = when (type) {
                        "image" -> ResourceScene.LYNX_IMAGE
                        "font" -> ResourceScene.LYNX_FONT
                        "video" -> ResourceScene.LYNX_VIDEO
                        else -> ResourceScene.LYNX_CHILD_RESOURCE
                    }
                    resources.forEach { subResource ->
                        val resParams = subResource.createRequestParams(scene, sessionId, source)
                        prefetch(subResource.url, resParams, validTime, true, callback)
                    }
                }
            }
        }
    }

    /**
     * Builds fresh params for a sub-resource. The item's memory-cache flag sets the memory
     * options, and Lynx images are neither loaded to memory nor fetched from CDN: with
     * enableMemoryCache true, loadToMemory becomes false and disableCdn becomes true for
     * LYNX_IMAGE.
     */
    private fun ResourceItem.createRequestParams(scene: ResourceScene, sessionId: String?, source: String): RequestParams {
        val params = RequestParams(scene)
        params.loadToMemory = this.enableMemoryCache && scene != ResourceScene.LYNX_IMAGE
        params.needLocalFile = false
        params.enableMemoryCache = this.enableMemoryCache
        params.disableCdn = this.disableCDN || scene == ResourceScene.LYNX_IMAGE
        params.groupId = this@ResourceGroup.identifier
        this.extras?.let {
            params.customParams.putAll(it)
        }
        params.sessionId = sessionId
        params.source = source
        return params
    }

    /**
     * The preloader is kept so destroy() can notify it, and it is set as the params' data supplier
     * before the regular prefetch runs.
     */
    fun prefetchWithEngine(url: String, requestParams: RequestParams, validTime: Long?, enginePreloader: EnginePreloader, callback: ((resourceResponse: ResourceResponse) -> Unit)? = null): ResourceRequest? {
        // The engine decides whether a fetched result serves it, so prefetch is given no valid time.
        requestParams.dataSupplier = enginePreloader.also { enginePreloaders.add(it) }
        return prefetch(url, requestParams, null, true, callback)
    }

    /**
     * Only validates and builds the request; the caller must pass it to fetchSync to load
     * anything.
     */
    fun createSyncRequest(url: String, requestParams: RequestParams, isForTargetConsumer: Boolean): ResourceRequest? {
        return createRequestOperation(url, requestParams, false, isForTargetConsumer, "createSyncRequest", false)
    }

    /**
     * Marks the group destroyed, then notifies engine preloaders and releases pending credits
     * through posted tasks, so both happen after this call returns.
     */
    fun destroy(releaseMemoryCache: Boolean = false, callback: ((jsonObject: JSONObject) -> Unit)? = null) {
        Logger2.record { LogEvent(FILE_NAME, "destroy", identifier) }
        isDestroyed = true

        if (enginePreloaders.isNotEmpty()) {
            MainThreadExecutor.executeOnMain {
                enginePreloaders.forEach { preloader ->
                    preloader.onDestroy(this)
                }
            }
        }
        // Whether any credits exist is read now, at call time; if the map was empty then, the
        // posted task releases nothing, even if credits were added meanwhile.
        val isLong = credits.isNotEmpty()
        MainThreadExecutor.execute {
            // This group's pending credits are released (every group's, when the memory cache is released too).
            if (isLong) {
                // Release passes a null response, so a credit whose own response is already null
                // is left in the map by executeCreditAsync.
                credits.values.forEach { if (releaseMemoryCache || it.ownerId == identifier) executeCreditAsync(null, it, this, true) }
            }
            // The callback runs after the release loop, on the same posted task.
            callback?.invoke(extraInfo)
        }
    }

    /**
     * Blocking load of a request from createSyncRequest. It tries request reuse first, then runs
     * the chain on the calling thread.
     */
    fun fetchSync(requestOperation: ResourceRequest): ResourceResponse? {
        val params = requestOperation.requestParams
        if (params.enableRequestReuse || (RequestReuseManager.isReusable(requestOperation.url) && !params.isPreload)) {
            val reusedResponse = RequestReuseManager.reuseSync(requestOperation.url, params)
            if (reusedResponse != null) {
                Logger2.record { LogEvent(FILE_NAME, "fetchSync", "reused request: ${requestOperation.url}") }
                val response = forest.reuseResponse(reusedResponse, null, params, System.currentTimeMillis())
                ResponseMonitor.onResponse(response)
                forest.config.callbackHolder?.onResponse(response)
                ResponseMonitor.onFinish(response)
                ForestLogger.reportResult(response)
                response.timer.close()
                return response
            } else {
                Logger2.error("ResourceGroup", "executeFetchTaskSync", "request reuse failed, url:${requestOperation.url}")
            }
        }
        // Counted only when request reuse did not return a response.
        syncCount++
        val (resourceResponse, chain) = createResponseAndChain(requestOperation) ?: return null
        requestOperation.interceptorChain = chain
        return realExecuteFetchTaskSync(resourceResponse, requestOperation, chain)
    }

    fun fetchAsync(url: String, requestParams: RequestParams, isForTargetConsumer: Boolean, callback: (resourceResponse: ResourceResponse) -> Unit): ResourceRequest? {
        val requestOperation = createRequestOperation(url, requestParams, true, isForTargetConsumer, "fetchAsyncIfNeed", false)
        if (requestOperation == null) {
            return null
        } else {
            syncCount++
            val isDestroyed = MainThreadExecutor.isMainThread()
            executeFetchTaskAsync(requestOperation, isDestroyed, callback)
            return requestOperation
        }
    }

    /**
     * Like fetchAsync, but the fetch is posted to MainThreadExecutor, and destruction is checked
     * again when the task runs.
     */
    fun fetchResourceAsync(url: String, requestParams: RequestParams, isForTargetConsumer: Boolean, callback: (resourceResponse: ResourceResponse) -> Unit): ResourceRequest? {
        val requestOperation = createRequestOperation(url, requestParams, true, isForTargetConsumer, "fetchResourceAsync", false) ?: return null
        val isDestroyed = MainThreadExecutor.isMainThread()
        // The main-thread flag is read before posting, so it describes the caller's thread, not
        // the executor's.
        MainThreadExecutor.execute {
            syncCount++
            if (this.isDestroyed && !isFetchIfDestroyed) {
                ChainReporter.warn(FILE_NAME, "fetchResourceAsync", "destroyed on async, url:$url")
            } else {
                executeFetchTaskAsync(requestOperation, isDestroyed, callback)
            }
        }
        return requestOperation
    }

    override fun toString(): String {
        return "ResourceGroup: $identifier"
    }

    companion object {
        private const val FILE_NAME = "ResourceGroup"
        /**
         * Shared by every ResourceGroup in the process and keyed by credit identifier or request
         * id. This is how one group's load can serve another group's request.
         */
        private val credits = ConcurrentHashMap<String, ResourceCredit>()

        /**
         * Process-wide load counter, changed only inside updateLoadCount under the companion's
         * lock.
         */
        @Volatile
        private var loadCount: Int = 0

        /**
         * Returns null when the request has no id, or when a non-preload id is on the blocked
         * list; in both cases nothing is stored. Otherwise it stores prepareCredit if the id is
         * free and returns null, or returns the credit already there.
         */
        private fun findOrCreateCredit(resource: CdnResource, prepareCredit: ResourceCredit): ResourceCredit? {
            val requestId: String = resource.requestId ?: return null
            if (!resource.isPreload &&
                ForestExperiment.blockMemoryCacheList?.contains(requestId) == true
            ) return null
            var valuableCredit = credits.putIfAbsent(requestId, prepareCredit)
            valuableCredit = valuableCredit?.run {
                // With a retry experiment on, an existing credit whose chain has not finished is
                // dropped and the lookup repeats, which normally stores prepareCredit and returns
                // null, so the caller loads again.
                if ((ForestExperiment.enableRetryOnFail || (ForestExperiment.enableRetryOnFailIfOnlyLocal && this.isPriority)) &&
                    !this.isChainFinished
                ) {
                    credits.remove(requestId, this)
                    findOrCreateCredit(resource, prepareCredit)
                } else {
                    this
                }
            }
            return valuableCredit
        }

        /**
         * Releases a credit after its load or at group destruction. It may publish the result,
         * updates counters, records the identifier for later preload skips, and removes the credit
         * from the map.
         */
        private fun executeCreditAsync(response: ResourceResponse?, prepareCredit: ResourceCredit, resourceGroup: ResourceGroup, isDestroyed: Boolean) {
            // With no response given, the credit's own response is used; if both are null nothing
            // happens and the credit stays mapped.
            val tmpResponse = response ?: prepareCredit.response ?: return
            val resource = tmpResponse.request
            // preloadCount counts successful loads of ordinary, non-preload requests passed in
            // with their response.
            if (!resource.isPreload && !isDestroyed && response != null && response.isSuccessful) {
                resourceGroup.preloadCount++
            }
            // Only a successful, prioritized target-consumer load that did not come from memory or
            // builtin data is cloned and posted on the EventBus.
            if (tmpResponse.isSuccessful && !tmpResponse.isReusedFromMemory && prepareCredit.isForTargetConsumer && prepareCredit.isPriority && tmpResponse.loadedFrom() != "builtin" &&
                tmpResponse.loadedFrom() != "memory"
            ) {
                tmpResponse.sharedData?.cloneFor(tmpResponse, forceClone = true)?.let {
                    EventBus.post(ResourceGroupEvent(tmpResponse, it))
                }
            } else if (isDestroyed && resource.isPreload &&
                prepareCredit.response != null && prepareCredit.processChain.isValid()
            ) {
                // At destruction, a preload credit still holding a response with a valid chain is
                // counted as destroyed, and for hybrid_page_info also as expired.
                resourceGroup.destroyedCreditCount++
                if (resource.source == "hybrid_page_info") {
                    resourceGroup.expiredCount++
                }
            }

            // Clearing the response means a second release of the same credit exits at the null
            // check above.
            prepareCredit.response = null

            // Identifiers are not recorded during destruction, so a destroyed group's pending
            // loads do not make later preloads skip.
            if (!isDestroyed && prepareCredit.isForTargetConsumer) prepareCredit.identifier?.let {
                resourceGroup.recordedUrls?.add(it)
            }

            // Removal happens last and is conditional on the mapped value, so a credit that was
            // already replaced does not remove its replacement.
            removeCredit(prepareCredit)
        }

        /**
         * The argument is not used; the shared counter is incremented under the lock, and the new
         * value decides whether to report.
         */
        private fun updateLoadCount(count: Int) {
            val count = synchronized(this) { ++loadCount }
            // Example: loads 1 to 9 report nothing, and the 10th reports loadCount 10 with the
            // current number of stored credits, provided memory monitoring is supported.
            if (count % 10 == 0 && Forest.supportMonitorMemory) {
                ForestLogger.eventReporter?.invoke(
                    "ForestMemoryMonitor",
                    LogEvent(
                        FILE_NAME,
                        "onLoadCountChange",
                        extra = JSONObject().apply {
                            put("loadCount", count)
                            put("inMemoryCount", credits.size)
                        }
                    )
                )
            }
        }

        /**
         * Removes whichever credit is currently mapped to the resource's request id; nothing
         * happens if the id is null or unmapped.
         */
        fun releaseRequestCredit(resource: CdnResource) {
            resource.requestId?.let {
                val prepareCredit = credits[it] ?: return
                removeCredit(prepareCredit)
            }
        }

        /**
         * Removes by the credit's own identifier only while the map still holds this exact credit;
         * a credit with a null identifier is never removed.
         */
        fun removeCredit(prepareCredit: ResourceCredit) {
            prepareCredit.identifier?.let {
                credits.remove(it, prepareCredit)
            }
        }
    }
}
