/*
 * Groups resource requests under one id, creates a request operation for each fetch, prefetch or
 * preload, and runs it either through a shared reuse manager or through a newly built processing
 * chain. A pool shared by all groups maps each URL to the first pending credit for it, so later
 * requests for that URL can reuse the earlier result or just be recorded instead of loading again.
 * Requests are created with generateRequestOperation, then run by the async or sync executors,
 * which create the request and chain and then hand off to the real executors. finishCredit and
 * removeCredit take credits out of the pool again, and destroy does this for every credit the
 * group still owns. The mutable counters record how each request ended: fetched, prefetched,
 * reused, recorded, limited or recycled.
 */
package com.bytedance.forest.model

import bg.ChainFactory
import bg.ResourceChain
import com.bytedance.forest.Forest
import com.bytedance.forest.ForestMonitor
import com.bytedance.forest.RequestCreator
import com.bytedance.forest.chain.ResourceProcessChain
import com.bytedance.forest.experiments.ForestExperiment
import gg.NetworkMonitor
import hg.ResourceMonitor
import ig.ResourceGroupListener
import java.io.InputStream
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import jg.FetchRequest
import jg.FinishPolicy
import jg.PreloadResource
import resource.fetch.ResourceType as ProviderInfo
import jg.RequestStatus
import jg.DalneLioParams
import org.json.JSONObject
import rg.RequestReuseManager
import sg.ForestEventBus
import sg.ForestLogHelper
import sg.ForestLogger
import sg.ForestThreadUtils
import utils.LogEvent
import sg.ProcessEvent

class ResourceGroup(
    forest: Forest,
    identifier: String = UUID.randomUUID().toString(),
    disableRequestReuse: Boolean = false
) {

    /**
     * Fixed at construction; every operation created here copies it into its RequestParams, and
     * credits compare against it to decide ownership.
     */
    val groupId: String = identifier

    /**
     * Statistics counters, readable from outside but changed only by this group or by
     * finishCredit. The hybrid-page-info variants count the subset whose source is
     * HYBRID_PAGE_INFO.
     */
    var fetchCount: Int = 0
        private set
    var prefetchCount: Int = 0
        private set
    var creditReuseCount: Int = 0
        private set
    var creditReuseRequestCount: Int = 0
        private set
    var recordedCount: Int = 0
        private set
    var limitedCount: Int = 0
        private set
    var recycledCount: Int = 0
        private set
    var hybridPageInfoCount: Int = 0
        private set
    var limitedHybridPageInfoCount: Int = 0
        private set
    var recycledHybridPageInfoCount: Int = 0
        private set
    var hybridPageInfoRecordedCount: Int = 0
        private set

    /**
     * Incremented in finishCredit when a successful, non-prefetch, non-forced request finishes its
     * credit.
     */
    var memoryReuseCount: Int = 0
        private set

    /**
     * Set once by destroy and read from the child thread, which is why it is volatile.
     */
    @Volatile
    var isDestroyed: Boolean = false
        private set

    /**
     * URLs whose credits this group completed normally; a later negotiated prefetch of one of them
     * is only recorded. It is null when request reuse is disabled, so the contains check in the
     * async path never matches and adds are skipped.
     */
    private val reusableUrls: MutableSet<String>? = if (!disableRequestReuse) {
        Collections.newSetFromMap<String>(ConcurrentHashMap())
    } else {
        null
    }

    /**
     * Handed to the destroy callback once the credits are finished.
     */
    val extraJson: JSONObject = JSONObject()

    /**
     * When true, requests are still created and run after destroy; defaults to the experiment flag
     * but can be changed per group.
     */
    var fetchIfDestroyed: Boolean = ForestExperiment.fetchIfDestroyed

    /**
     * Preloaders that supplied data for a request here; each gets onGroupDestroyed on the main
     * thread when the group is destroyed.
     */
    private val enginePreloaders: MutableSet<FetchRequest> =
        Collections.newSetFromMap<FetchRequest>(ConcurrentHashMap())

    /**
     * Used to validate params, build requests and fire callbacks; swapping it affects only
     * operations created afterwards.
     */
    var forest: Forest = forest

    /**
     * 预取
     * 如果当前不是destroyed状态，或者fetchIfDestroyed=true，则可以预请求
     * 否则，不请求
     */
    fun prefetch(
        url: String,
        requestParams: RequestParams,
        priority: Long?,
        enableNegotiation: Boolean,
        listener: ((ForestRequest) -> Unit)? = null
    ): FinishPolicy? {
        // Validation and the destroyed check happen now, so null means the prefetch was rejected.
        // The non-null operation is returned before the child-thread task runs, and its status may
        // change to LIMITED later.
        val operation = generateRequestOperation(url, requestParams, true, enableNegotiation, "prefetch", true)
            ?: return null
        // generateRequestOperation already refused destroyed groups without fetchIfDestroyed, so
        // this check only catches a destroy that happens before the posted task runs; memory-cache
        // requests still go ahead in that case.
        ForestThreadUtils.postRunnableOnChild {
            if (isDestroyed && !fetchIfDestroyed && requestParams.enableMemoryCache != true) {
                ForestLogHelper.warn(
                    TAG,
                    "prefetch",
                    "destroyed on prefetch"
                )
                return@postRunnableOnChild
            }
            // Under a network or time restriction the request is not sent; it is only marked
            // LIMITED and counted, and the listener is never invoked.
            if (!NetworkMonitor.isNetRestricted() && !NetworkMonitor.isTimeRestricted()) {
                executeFetchTaskAsync(operation, false) { listener?.invoke(it) }
            } else {
                ForestLogger.debug {
                    LogEvent(
                        TAG,
                        "prefetch",
                        "abort request because of monitor state, url: $url"
                    )
                }
                operation.status = RequestStatus.LIMITED
                limitedCount++
                if (requestParams.source == HYBRID_PAGE_INFO) {
                    limitedHybridPageInfoCount++
                }
            }
        }
        return operation
    }

    /**
     * 根据preload的资源类型，决定使用哪种ProviderInfo
     */
    fun preloadByConfig(
        preloadConfig: PreloadConfig,
        priority: Long?,
        source: String,
        sessionId: String?,
        listener: ((ForestRequest) -> Unit)?
    ) {
        // Web configs read only the css, script, image and other keys, in that order, and treat
        // all of them as web child resources; keys outside those four are ignored. Every prefetch
        // here uses negotiation.
        if (preloadConfig.type === DalneLioParams.WEB) {
            val webType = arrayOf("css", "script", "image", "other")
            for (type in webType) {
                val domain = ProviderInfo.WEB_CHILD_RESOURCE
                preloadConfig.resources?.let {
                    for (resource in it[type] ?: listOf<PreloadResource>()) {
                        prefetch(
                            resource.url,
                            createRequestParams(resource, domain, sessionId, source),
                            priority,
                            true,
                            listener
                        )
                    }
                }
            }
        } else {
            // Any type key other than font, image or video falls back to the child-resource type,
            // so an unknown key is still prefetched.
            preloadConfig.resources?.let {
                for ((type, value) in it) {
                    val providerInfo = when (type) {
                        "font" -> ProviderInfo.LYNX_FONT
                        "image" -> ProviderInfo.LYNX_IMAGE
                        "video" -> ProviderInfo.LYNX_VIDEO
                        else -> ProviderInfo.LYNX_CHILD_RESOURCE
                    }
                    for (resource in value) {
                        prefetch(
                            resource.url,
                            createRequestParams(resource, providerInfo, sessionId, source),
                            priority,
                            true,
                            listener
                        )
                    }
                }
            }
        }
    }

    /**
     * Builds the params for one preload entry. Images are never loaded into memory and always skip
     * the CDN. For example, an image entry with enableMemory=true gives loadToMemory=false,
     * enableMemoryCache=true and disableCdn=true.
     */
    private fun createRequestParams(
        resource: PreloadResource,
        providerInfo: ProviderInfo,
        sessionId: String?,
        source: String
    ): RequestParams {
        val requestParams = RequestParams(providerInfo)
        requestParams.apply {
            loadToMemory = resource.enableMemory && providerInfo != ProviderInfo.LYNX_IMAGE
            needLocalFile = false
            enableMemoryCache = resource.enableMemory
            disableCdn = resource.disableCdn || providerInfo == ProviderInfo.LYNX_IMAGE
            groupId = this@ResourceGroup.groupId
            resource.customParams?.let {
                customParams.putAll(it)
            }
            this.sessionId = sessionId
            this.source = source
        }
        return requestParams
    }

    /**
     * The URL itself is always prefetched with negotiation on. The enableNegotiation argument only
     * decides whether the extra sub-resources listed in settings are prefetched for an HTML page
     * or template.
     */
    fun preloadUrl(
        url: String,
        params: RequestParams,
        priority: Long,
        enableNegotiation: Boolean,
        bid: String? = null,
        listener: ((ForestRequest) -> Unit)? = null
    ) {
        // Read before prefetch so the sub-resource params created later carry the same session.
        val sessionId = params.sessionId
        prefetch(url, params, priority, true, listener)
        var processedUrl = url
        // Only the path decides the page type. For example, "a/index.html?x=1" becomes
        // "a/index.html", which counts as HTML.
        if (processedUrl.contains("?")) {
            processedUrl = processedUrl.substring(0, processedUrl.indexOf("?"))
        }
        val isHtml = processedUrl.endsWith(".html") || processedUrl.endsWith(".htm") || params.resourceScene === ProviderInfo.WEB_MAIN_DOCUMENT
        var isLynxTemplate = processedUrl.endsWith("/template.js") || params.resourceScene === ProviderInfo.LYNX_TEMPLATE
        if (!isHtml && !isLynxTemplate) {
            return
        }
        if (!enableNegotiation) {
            return
        }

        ForestThreadUtils.postRunnableOnBackground {
            // Falls back to the global bid when none is given. Each listed resource is prefetched
            // as a web child resource whose source is the page URL, so these requests can be
            // traced back to that page.
            GeckoInternal.getSettingsInfo(bid ?: GlobalConfig.GECKO_GLOBAL_BID) { info ->
                val prefetchResources =
                    (if (isHtml) info?.htmlPrefetch else info?.templatePrefetch) ?: return@getSettingsInfo
                for (pr in prefetchResources) {
                    prefetch(pr.url, createRequestParams(pr, ProviderInfo.WEB_CHILD_RESOURCE, sessionId, url), priority, true, listener)
                }
            }
        }
    }

    /**
     * The priority goes to the preloader and not to prefetch. The preloader is added to
     * enginePreloaders only when the supplier is actually called, so destroy notifies only
     * preloaders that supplied data.
     */
    fun prefetchWithEnginePreloader(
        url: String,
        requestParams: RequestParams,
        priority: Long?,
        enginePreloader: FetchRequest,
        listener: ((ForestRequest) -> Unit)? = null
    ): FinishPolicy? {
        // the engine preloader supplies the data of this request
        requestParams.dataSupplier = { request ->
            enginePreloaders.add(enginePreloader)
            enginePreloader.preload(this, request, priority)
        }
        return prefetch(url, requestParams, null, true, listener)
    }

    /**
     * 创建同步请求
     *
     * @param enableNegotiation 是否进行复用请求
     */
    fun createSyncRequest(
        url: String,
        requestParams: RequestParams,
        enableNegotiation: Boolean
    ): FinishPolicy? {
        // Not async and not a prefetch. Nothing runs and no counter changes until the caller
        // passes the operation to executeFetchTaskSync.
        return generateRequestOperation(url, requestParams, false, enableNegotiation, "createSyncRequest", false)
    }

    /**
     * isDestroyed is set first so that operations created afterwards are refused. Without force,
     * only credits whose groupId matches are finished; with force, every credit in the shared pool
     * is finished, including other groups' credits. Either way finishing is forced, so no event is
     * posted and no URL is recorded as reusable.
     */
    fun destroy(force: Boolean = false, callback: ((JSONObject) -> Unit)? = null) {
        ForestLogger.debug { LogEvent(TAG, "destroy", groupId) }
        isDestroyed = true
        if (enginePreloaders.isNotEmpty()) {
            ForestThreadUtils.postRunnableOnMain {
                for (preloader in enginePreloaders) {
                    preloader.onGroupDestroyed(this)
                }
            }
        }
        // Checked on the calling thread. If the pool is empty now, credits added before the posted
        // task runs are skipped, but the callback is still invoked.
        val hasCredits = credits.isNotEmpty()
        ForestThreadUtils.postRunnableOnChild {
            if (hasCredits) {
                for (credit in credits.values) {
                    if (force || credit.groupId == groupId) {
                        finishCredit(null, credit, this, true)
                    }
                }
            }
            callback?.invoke(extraJson)
        }
    }

    /**
     * Unlike fetchResourceAsync, this counts and starts the fetch right away on the calling
     * thread, passing whether that thread is the main thread.
     */
    fun fetchAsyncIfNeed(
        url: String,
        requestParams: RequestParams,
        enableNegotiation: Boolean,
        callback: (ForestRequest) -> Unit
    ): FinishPolicy? {
        val operation = generateRequestOperation(
            url,
            requestParams,
            true,
            enableNegotiation,
            "fetchAsyncIfNeed",
            false
        ) ?: return null
        fetchCount++
        executeFetchTaskAsync(operation, ForestThreadUtils.isMainThread(), callback)
        return operation
    }

    /**
     * Returns the operation at once and runs the fetch on the child thread.
     */
    fun fetchResourceAsync(
        url: String,
        requestParams: RequestParams,
        enableNegotiation: Boolean,
        callback: (ForestRequest) -> Unit
    ): FinishPolicy? {
        val operation = generateRequestOperation(
            url,
            requestParams,
            true,
            enableNegotiation,
            "fetchResourceAsync",
            false
        ) ?: return null
        // Read before posting, because inside the child-thread task the current thread is never
        // the main thread.
        val netRestricted = ForestThreadUtils.isMainThread()
        ForestThreadUtils.postRunnableOnChild {
            fetchCount++
            if (isDestroyed && !fetchIfDestroyed) {
                ForestLogHelper.warn(
                    TAG,
                    "fetchResourceAsync",
                    "destroyed on async, url:$url"
                )
                return@postRunnableOnChild
            }
            executeFetchTaskAsync(operation, netRestricted, callback)
        }
        return operation
    }

    /**
     * Returns null, and logs, when the forest rejects the params or when the group is destroyed
     * and fetchIfDestroyed is false. addOperation becomes the operation's async flag.
     */
    private fun generateRequestOperation(
        url: String,
        params: RequestParams,
        addOperation: Boolean,
        enableNegotiation: Boolean,
        state: String,
        isPrefetch: Boolean
    ): FinishPolicy? {
        if (!this.forest.checkParams(url, params)) {
            ForestLogger.info(
                TAG,
                state,
                "invalid params, url=$url"
            )
            return null
        }

        if (isDestroyed && !fetchIfDestroyed) {
            ForestLogHelper.warn(
                TAG,
                "generateRequestOperation",
                "destroyed, url:$url"
            )
            return null
        }

        ForestLogger.debug {
            LogEvent(
                TAG,
                state,
                "url: $url"
            )
        }

        val operation = FinishPolicy(
            params,
            url,
            this.forest,
            isAsync = addOperation,
            enableNegotiation = enableNegotiation,
            group = this,
            isPrefetch = isPrefetch
        )
        params.groupId = groupId
        return operation
    }

    /**
     * Tries the reuse manager first when the params enable request reuse, or when the URL is
     * reusable and the request is not a preload. A non-null reuse origin means the listener is
     * served by the reused request and nothing else runs; otherwise the normal fetch path
     * continues.
     */
    private fun executeFetchTaskAsync(
        operation: FinishPolicy,
        netRestricted: Boolean,
        listener: (ForestRequest) -> Unit
    ) {
        val url = operation.url
        val requestParams = operation.requestParams
        if (requestParams.enableRequestReuse || (RequestReuseManager.canReuse(url) && !requestParams.isPreload)) {
            var reuseOrigin: ForestRequest? = null
            reuseOrigin = RequestReuseManager.reuseAsync(url) { request ->
                val reusedRequest = forest.reuseResponse(request, reuseOrigin, requestParams, System.currentTimeMillis())
                forest.triggerCallback(netRestricted, listener, reusedRequest)
                ForestLogger.debug { LogEvent(TAG, "executeFetchTaskAsync", "reuse request and listener: $url") }
                ResourceMonitor.afterFinish(reusedRequest)
                ForestMonitor.report(reusedRequest)
            }
            if (reuseOrigin != null) {
                return
            } else {
                ForestLogger.info(TAG, "executeFetchTaskAsync", "request reuse failed, url: $url", needTrace = true)
            }
        }
        // Prefetches are counted only here, after any reuse, so prefetches served by the reuse
        // manager are not counted.
        if (operation.isPrefetch) {
            prefetchCount++
            if (operation.requestParams.source == HYBRID_PAGE_INFO) {
                hybridPageInfoCount++
            }
        }
        val (request, chain) = createFetchTask(operation) ?: return
        // The chain is attached before the validity check, so an operation that became invalid
        // still has its chain.
        operation.chain = chain
        if (!operation.isValid) {
            return
        }
        realExecuteFetchTaskAsync(request, operation, chain, netRestricted, listener)
    }

    /**
     * Runs the request on the calling thread and returns it, or null if creation failed or the
     * operation was cancelled. On a reuse hit the finish hooks, monitor report and timer finish
     * all happen here, and fetchCount is not incremented.
     */
    fun executeFetchTaskSync(
        requestOperation: FinishPolicy
    ): ForestRequest? {
        val requestParams = requestOperation.requestParams
        if (requestParams.enableRequestReuse || (RequestReuseManager.canReuse(requestOperation.url) && !requestParams.isPreload)) {
            RequestReuseManager.reuseSync(requestOperation.url, requestParams)?.let {
                ForestLogger.debug { LogEvent(TAG, "executeFetchTaskSync", "reuse request: ${requestOperation.url}") }
                val request = forest.reuseResponse(it, null, requestParams, System.currentTimeMillis())
                ResourceMonitor.beforeFinish(request)
                forest.config.interceptor?.onResponseFinished(request)
                ResourceMonitor.afterFinish(request)
                ForestMonitor.report(request)
                request.timer.finish()
                return request
            } ?: run {
                ForestLogger.info(TAG, "executeFetchTaskSync", "request reuse failed, url:${requestOperation.url}", needTrace = true)
            }
        }
        fetchCount++
        val (request, chain) = createFetchTask(requestOperation) ?: return null
        requestOperation.chain = chain
        return realExecuteFetchTaskSync(request, requestOperation, chain)
    }

    /**
     * Cancelled operations stop here. Chains other than ResourceProcessChain have no credit and
     * simply execute, and only failures are reported. For a ResourceProcessChain, the request's
     * credit is offered to the pool, and the result is either recorded, served from a shared
     * credit, or loaded through the chain.
     */
    private fun realExecuteFetchTaskAsync(
        request: ForestRequest,
        operation: FinishPolicy,
        chain: ResourceChain,
        netRestricted: Boolean,
        listener: (ForestRequest) -> Unit
    ) {
        if (operation.status === RequestStatus.CANCELED) {
            return
        }
        val tag = request.request
        if (chain is ResourceProcessChain) {
            val credit = request.credit ?: run {
                ForestLogHelper.error(
                    TAG,
                    "realExecuteFetchTaskAsync",
                    "cannot get credit"
                )
                return
            }
            // The pool returns the credit already held for this URL. If that is the request's own
            // credit, it was registered earlier, so it is not treated as something to reuse.
            var reusableCredit = reuseCredit(tag, credit)
            if (reusableCredit === credit) {
                ForestLogHelper.warn(
                    TAG,
                    "realExecuteFetchTaskAsync",
                    "credit is the same"
                )
                reusableCredit = null
            }
            if (operation.isPrefetch && operation.enableNegotiation) {
                // the url is already loaded or recorded by this group
                if (reusableCredit?.groupId == groupId || reusableUrls?.contains(tag.url ?: "") == true) {
                    recordedCount++
                    if (tag.source == HYBRID_PAGE_INFO) {
                        hybridPageInfoRecordedCount++
                    }
                    operation.status = RequestStatus.RECORDED
                    // With no shared credit, this request's own credit was just placed in the pool
                    // by reuseCredit, so it is removed and its original response's request
                    // released; this keeps a recorded prefetch from holding a pool entry.
                    if (reusableCredit == null) {
                        removeCredit(credit)
                        credit.originalResponse.request.release()
                    }
                    ForestLogger.debug {
                        LogEvent(
                            TAG,
                            "realExecuteFetchTaskAsync",
                            "request recorded, url: ${tag.url}"
                        )
                    }
                    return
                }
            }

            // a prefetch whose result type matches the pending credit only needs to be recorded
            if (reusableCredit != null && operation.isPrefetch) {
                val credit2 = reusableCredit.response
                // Matching return types mean the pending credit will give the same kind of result,
                // so the prefetch marks it as recorded instead of running.
                if (request.request.returnType == credit2?.request?.returnType) {
                    reusableCredit.markRecorded(true)
                    recordedCount++
                    if (tag.source == HYBRID_PAGE_INFO) {
                        hybridPageInfoRecordedCount++
                    }
                    operation.status = RequestStatus.RECORDED
                    ForestLogger.debug {
                        LogEvent(
                            TAG,
                            "realExecuteFetchTaskAsync",
                            "request cache checked, url: ${tag.url}"
                        )
                    }
                    return
                }
            }

            // reuse the result of an existing credit for the same url
            if (reusableCredit != null) {
                val msg = LogEvent(TAG, "realExecuteFetchTaskAsync", "reusing credit")
                ForestLogger.debug { msg }
                request.addLog(msg)
                val sharedCredit = reusableCredit
                // tryReuse returning false means the shared credit could not serve this request;
                // the code logs that and falls through to a full chain execution with the
                // request's own credit.
                if (
                    sharedCredit.tryReuse(
                        request,
                        credit,
                        true
                    ) {
                        forest.triggerCallback(netRestricted, listener, request)
                        // Prefetches leave the shared credit in the pool so a later real request
                        // can still reuse it; only real requests finish it.
                        if (!operation.isPrefetch) {
                            finishCredit(request, sharedCredit, this, false)
                        }
                        ResourceMonitor.afterFinish(request)
                        // Successful InputStream results are not reported here; every other
                        // result, and every failure, is.
                        if (!request.isSuccess || tag.returnType != InputStream::class.java) {
                            ForestMonitor.report(request)
                        }
                    }
                ) {
                    if (request.isRequestReuse) {
                        creditReuseRequestCount++
                    }
                    creditReuseCount++
                    return
                } else {
                    val msg =
                        LogEvent(TAG, "realExecuteFetchTaskAsync", "credit invalid, try again")
                    ForestLogger.debug { msg }
                    request.addLog(msg)
                }
            }
            // Counts only real chain executions; every tenth one triggers a memory report.
            reportLoadCount(loadCount + 1)
            chain.execute(
                tag,
                request
            ) {
                forest.triggerCallback(netRestricted, listener, request)
                if (!operation.isPrefetch) {
                    finishCredit(request, credit, this, false)
                }
                ResourceMonitor.afterFinish(request)
                if (!request.isSuccess || tag.returnType != InputStream::class.java) {
                    ForestMonitor.report(request)
                }
            }
        } else {
            chain.execute(
                tag,
                request
            ) {
                forest.triggerCallback(netRestricted, listener, request)
                operation.status = RequestStatus.FINISHED
                ResourceMonitor.afterFinish(request)
                if (!request.isSuccess) {
                    ForestMonitor.report(request)
                }
            }
        }
    }

    /**
     * Works like the async version but returns the request when done. It reads the result right
     * after chain.execute returns with an empty callback, so it needs the chain to have filled the
     * request by then. Prefetch and negotiation recording do not apply on this path.
     */
    private fun realExecuteFetchTaskSync(
        request: ForestRequest,
        operation: FinishPolicy,
        chain: ResourceChain
    ): ForestRequest? {
        if (operation.status === RequestStatus.CANCELED) {
            return null
        }
        val tag = request.request
        if (chain is ResourceProcessChain) {
            val credit = request.credit ?: run {
                ForestLogHelper.error(
                    TAG,
                    "realExecuteFetchTaskSync",
                    "cannot get credit"
                )
                return null
            }
            var reusableCredit = reuseCredit(tag, credit)
            if (reusableCredit === credit) {
                ForestLogHelper.warn(
                    TAG,
                    "realExecuteFetchTaskSync",
                    "credit is the same"
                )
                reusableCredit = null
            }
            if (reusableCredit != null) {
                val msg = LogEvent(TAG, "realExecuteFetchTaskSync", "reusing credit")
                ForestLogger.debug { msg }
                request.addLog(msg)
                // On a successful reuse the timer, counters, operation finish, hooks and report
                // all run here, before the shared credit is finished for real requests.
                if (
                    reusableCredit.tryReuse(request, credit, false)
                ) {
                    request.timer.finish()
                    if (request.isRequestReuse) {
                        creditReuseRequestCount++
                    }
                    creditReuseCount++
                    operation.finish()
                    ResourceMonitor.beforeFinish(request)
                    request.request.forest.config.interceptor?.onResponseFinished(request)
                    ResourceMonitor.afterFinish(request)
                    if (!request.isSuccess || tag.returnType != InputStream::class.java) {
                        ForestMonitor.report(request)
                    }
                    if (!operation.isPrefetch) {
                        finishCredit(request, reusableCredit, this, false)
                    }
                    return request
                } else {
                    val msg =
                        LogEvent(TAG, "realExecuteFetchTaskSync", "credit invalid, try again")
                    ForestLogger.debug { msg }
                    request.addLog(msg)
                }
            }
            reportLoadCount(loadCount + 1)

            chain.execute(
                tag,
                request
            ) {
            }
            ForestLogger.debug { LogEvent(TAG, "realExecuteFetchTaskSync", "response: $request") }
            request.timer.finish()
            if (!request.isSuccess || tag.returnType != InputStream::class.java) {
                ForestMonitor.report(request)
            }
            // Only real requests finish their own credit. A prefetch's credit stays in the pool
            // for a later request to reuse.
            if (!operation.isPrefetch) {
                finishCredit(request, credit, this, false)
            }
        } else {
            chain.execute(
                tag,
                request
            ) {
            }
            operation.status = RequestStatus.FINISHED
            ForestLogger.verbose("realExecuteFetchTaskSync", "response:$request")
            request.timer.finish()
            if (!request.isSuccess) {
                ForestMonitor.report(request)
            }
        }
        // Both chain branches reach these finish hooks, but the reuse and cancel paths return
        // earlier.
        ResourceMonitor.beforeFinish(request)
        request.request.forest.config.interceptor?.onResponseFinished(request)
        ResourceMonitor.afterFinish(request)
        return request
    }

    /**
     * Builds the request from the operation and marks it as a grouped request bound to that
     * operation. The chain factory then picks a chain for it. Only a ResourceProcessChain gets a
     * credit, and that same credit is stored on both the request and the operation.
     */
    private fun createFetchTask(operation: FinishPolicy): Pair<ForestRequest, ResourceChain>? {
        // Taken before the monitor's beforeCreateRequest hook, while initTime is taken after it.
        // The request timer then starts at initStart, marks the "init" phase at initTime, ends it
        // and begins "fetch".
        val initStart = System.currentTimeMillis()
        val url = operation.url
        val params = operation.requestParams
        val isPrefetch = operation.isPrefetch
        ResourceMonitor.beforeCreateRequest(url, params)
        val initTime = System.currentTimeMillis()
        val networkLoadParams = RequestCreator.create(url, forest, params, operation.requestInfo)
        networkLoadParams.isGroupRequest = true
        networkLoadParams.bindOperation(operation)
        networkLoadParams.isPrefetch = isPrefetch
        ResourceMonitor.afterCreateRequest(networkLoadParams)
        networkLoadParams.forest.config.interceptor?.onRequestCreated(networkLoadParams)
        val forestRequest = ForestRequest(networkLoadParams)
        val chain = ChainFactory.createChain(forestRequest)
        if (chain is ResourceProcessChain) {
            val credit = SendMsgException(
                chain,
                networkLoadParams.url,
                groupId,
                operation.enableNegotiation,
                forestRequest
            )
            forestRequest.credit = credit
            operation.credit = credit
        }
        // record init time for global request start
        forestRequest.timer.let {
            it.record("init", initTime)
            it.start(initStart)
            it.end("init")
            it.begin("fetch")
        }
        return Pair(forestRequest, chain)
    }

    override fun toString(): String {
        return "ResourceGroup: $groupId"
    }

    /**
     * Shared by every group, so credit reuse and load counting work across groups.
     */
    companion object {

        private const val TAG = "ResourceGroup"

        private const val HYBRID_PAGE_INFO = "hybrid_page_info"

        /**
         * Holds at most one credit per URL. putIfAbsent keeps the first one, and conditional
         * removes keep a newer credit from being dropped by mistake.
         */
        private val credits = ConcurrentHashMap<String, SendMsgException>()

        /**
         * Counts chain executions across all groups; it is incremented under the companion's lock.
         */
        @Volatile
        private var loadCount: Int = 0

        /**
         * Returns null when the request has no URL or when a non-prefetch URL is on the
         * memory-cache block list; in those cases nothing enters the pool. Otherwise the credit is
         * added if absent and any existing holder is returned. If retry is enabled and the holder
         * did not succeed, that holder is removed and the lookup repeats, so the new credit can
         * take its place.
         */
        private fun reuseCredit(request: Logger2, credit: SendMsgException): SendMsgException? {
            val key = request.url ?: return null
            if (!request.isPrefetch && ForestExperiment.blockMemoryCacheList?.contains(key) == true) {
                return null
            }
            var reuseCredit = credits.putIfAbsent(key, credit)
            if (reuseCredit != null) {
                // fail cache, retry download
                if ((ForestExperiment.enableRetryOnFail || (ForestExperiment.enableRetryOnFailIfOnlyLocal && reuseCredit.isOnlyLocal)) && !reuseCredit.isSuccess) {
                    credits.remove(key, reuseCredit)
                    reuseCredit = reuseCredit(request, credit)
                }
            } else {
                reuseCredit = null
            }
            return reuseCredit
        }

        private fun reportLoadCount(count: Int) {
            // The result is the incremented global count. For example, the 10th and 20th loads
            // send a report with that count and the current pool size, when memory monitoring is
            // supported.
            val count = synchronized(this) { ++loadCount }
            if (count % 10 == 0 && Forest.supportMonitorMemory) {
                ForestMonitor.monitorCallback?.invoke(
                    "ForestMemoryMonitor",
                    LogEvent(
                        TAG,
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
         * Empties the pool for every group without finishing any credit, so no events are posted
         * and no counters change.
         */
        fun clear() {
            credits.clear()
        }

        /**
         * Uses the given request, or else the credit's stored response; with neither it returns at
         * once. A completed, negotiated, successful result that did not come from built-in or
         * memory cache posts a ProcessEvent carrying its stream. A forced finish of a prefetch
         * whose response was never used counts as recycled. The credit's response is then cleared,
         * and the credit is always removed from the pool.
         */
        internal fun finishCredit(
            request: ForestRequest?,
            credit: SendMsgException,
            group: ResourceGroup,
            forceFinish: Boolean
        ) {
            val actualRequest = request ?: credit.response ?: return
            val requester = actualRequest.request
            if (!requester.isPrefetch && !forceFinish && request != null && request.isSuccess) {
                group.memoryReuseCount++
            }
            if (actualRequest.isSuccess && !actualRequest.isCanceled && credit.isCompleted && credit.enableNegotiation && (actualRequest.from != "builtin" && (actualRequest.from != "memory" || !actualRequest.isCache))) {
                val data = actualRequest.dataWrapper
                data?.let {
                    val stream = it.provideStream(actualRequest, useCache = true)
                    if (stream != null) {
                        ForestEventBus.post(ProcessEvent(actualRequest, stream))
                    }
                }
            } else if (forceFinish && requester.isPrefetch && credit.response != null && !credit.originalResponse.isUsed) {
                group.recycledCount++
                if (requester.source == HYBRID_PAGE_INFO) {
                    group.recycledHybridPageInfoCount++
                }
            }
            credit.response = null
            // Only normal completions record the key, which lets later negotiated prefetches in
            // this group be treated as recorded.
            if (!forceFinish && credit.isCompleted) {
                credit.key?.let {
                    group.reusableUrls?.add(it)
                }
            }
            removeCredit(credit)
        }

        /**
         * Removes the entry only if it still maps to this exact credit, so a newer credit for the
         * same URL stays.
         */
        internal fun removeCredit(credit: SendMsgException) {
            credit.key?.let {
                credits.remove(it, credit)
            }
        }

        /**
         * Removes whatever credit the pool currently holds for the request's URL, whether or not
         * it belongs to this request.
         */
        internal fun removeCredit(request: Logger2) {
            request.url?.let { key ->
                credits[key]?.let {
                    removeCredit(it)
                }
            }
        }

        /**
         * Expired credits only have their cache cleared; they stay in the pool until finished or
         * removed.
         */
        fun trim() {
            credits.entries.forEach {
                if (it.value.originalResponse.isExpired) {
                    (it.value.clearCache())
                }
            }
        }

        /**
         * A copy, so later pool changes do not show in it.
         */
        fun snapshot(): Map<String, SendMsgException> {
            return credits.toMap()
        }

        fun getCreditPoolSize(): Int {
            return credits.size
        }

        /**
         * Always returns null.
         */
        fun getResourceGroupListener(): ResourceGroupListener? {
            return null
        }

        // the listener is not retained
        fun setResourceGroupListener(listener: ResourceGroupListener?) {
        }
    }
}
