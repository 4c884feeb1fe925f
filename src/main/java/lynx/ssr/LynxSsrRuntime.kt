/*
 * Renders a server-side-rendered first screen into a LynxView and then hydrates it with a
 * separately fetched template. Whenever a step cannot continue, it downgrades through a failure
 * callback supplied by the caller. renderFirstScreenWithSsr picks a looper, and on that looper
 * checks shouldRequestServer and asks a BundleProvider for an SsrBundle; processWithSsrBundle then
 * validates the bundle's meta, registers a LynxViewClient, calls renderSSR and starts
 * fetchTemplateAndHydrate. That fetch may read spark-manifest.json through resourceService to
 * choose between the resolved Gecko model and the CDN URL, and the bytes go to hydrate, which
 * merges global props and calls ssrHydrate. renderState, downgradeReason, costs and ssrBundle are
 * shared across these steps; updateRenderState records them, notifies listeners and reports
 * non-zero error codes, and onViewDestroy reports the final state and costs.
 */
package lynx.ssr

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Log
import com.bytedance.android.monitorV2.lynx.LynxViewMonitor
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler
import com.bytedance.forest.model.GeckoSource
import com.bytedance.forest.model.RequestParams
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import com.bytedance.lynx.hybrid.param.PerfDependency
import com.bytedance.lynx.hybrid.service.IResourceServiceX
import com.bytedance.lynx.hybrid.ssr.ILynxSSRDebugger
import com.bytedance.lynx.hybrid.ssr.api.ISSRuntimeInfoProvider
import com.zenlafen.tasm.LynxError
import com.zenlafen.tasm.LynxView
import com.zenlafen.tasm.LynxViewClient
import com.zenlafen.tasm.TemplateData
import monitormodel.Event
import app.compat.CompatHelper
import app.concurrent.ConfigCenter2
import app.concurrent.EventReporter
import app.concurrent.JsonCodec
import app.concurrent.LifecycleEvent
import app.concurrent.LifecycleEventHelper
import app.concurrent.MonitorKey
import app.hybrid.kit.BaseKitLifecycle
import app.hybrid.kit.KitView
import app.hybrid.runtime.HybridParams
import app.registry.ServiceRegistry
import hybrid.HybridError
import resourceinfo.ResourceStatsHolder
import cache.ContainerUrlParser
import resource.fetch.RendaVex
import resource.fetch.ResourceResponse
import resource.fetch.ResourceType
import resourcestats.ResourceStats
import monitorevent.MonitorEvent
import lynx.ssr.LynxSsrRuntime.RenderState.*
import java.net.URI
import java.util.regex.Pattern
import org.json.JSONObject

/**
 * The view, resource service and kit lifecycle are nullable and can be replaced later through the
 * setters. Every method that needs the view logs and returns early when lynxView is null, without
 * calling any failure callback.
 */
class LynxSsrRuntime(
    val hybridContext: HybridContext,
    private var lynxView: LynxView?,
    private var resourceService: IResourceServiceX?,
    private var kitLifeCycle: BaseKitLifecycle?
) {

    /**
     * The integer of each state is what gets reported under SLSR_RENDER_MODE and "ssr_mode". The
     * negative four-digit values are progress markers assigned straight to renderState during the
     * template fetch. They are only reported if no later updateRenderState overwrites them.
     */
    enum class RenderState(private val renderState: Int) {
        NOT_RENDER(0),
        RENDER_FIRST_SCREEN(1),
        HYDRATION_SUCCESS(2),
        DOWNGRADED(-1),
        HYDRATION_FAILED(-2),

        DEBUG_SSR_BUNDLE_NULL(-1001),
        DEBUG_LOAD_CDN_CONTENT(-1002),
        DEBUG_RESOURCE_NULL(-1003),
        DEBUG_BEGIN_FETCH_RESOURCE(-1004),
        FETCH_RESPONSE_SUCCESS(-1005),
        BUNDLE_CHECK_SUCCESS(-1006),
        BUNDLE_CHECK_FAILED(-1008),
        GECKO_BUNDLE_EXIST(-1008),
        FETCH_RESPONSE_FAILED(-1009),
        DEBUG_RESOURCE_SERVICE_NULL(-1010);

        fun getRenderState(): Int = renderState

    }

    /**
     * toString gives the label written as "hydration_from", and getCode gives the number put under
     * SLSR_HYDRATE_FROM. The value only changes when loadTemplateContent gets a successful
     * response whose loadedFrom() is one of the four known strings.
     */
    enum class HydrationSource(private val src: String, private val code: Int) {
        GECKO("Gecko", 1),
        CDN("CDN", 2),
        BUILTIN("Builtin", 3),
        MEMORY("Memory", 4),
        UNKNOWN("unknown", 5);

        fun getCode(): Int  = code

        override fun toString(): String {
            return src
        }
    }

    /**
     * Readable from outside but written only here, either directly as a progress marker or through
     * updateRenderState. Only the latter notifies listeners.
     */
    var renderState: RenderState = RenderState.NOT_RENDER
        private set
    var hydrationSource: HydrationSource = HydrationSource.UNKNOWN
        private set

    /**
     * Holds the reason from the latest updateRenderState call; a call without a reason resets it
     * to null. onFailed prefixes it with the current renderState.
     */
    private var downgradeReason: String? = null
    /**
     * Milliseconds keyed by "render_cost", "hydration_cost", "check_template_cost" and
     * "fetch_template_cost". A key exists only if its step ran. render_cost and hydration_cost are
     * measured from startTime, so they count from construction rather than from the start of their
     * own step.
     */
    private val costs: HashMap<String, Long> = hashMapOf()
    private val startTime = System.currentTimeMillis()
    /**
     * Replaced with a new list on every add instead of being mutated, so updateRenderState
     * iterates over whatever list was current when it started.
     */
    private var callbacks: List<ErrorListener> = listOf()

    private var ssrBundle: SsrBundle? = null
    private var debugContext: String? = null
    private var lynxViewClient: LynxViewClient? = null
    /**
     * Filled only when loadTemplateContent succeeds while its onResult is null.
     * fetchTemplateAndHydrate then hydrates from these bytes instead of fetching again, but only
     * if they are non-empty.
     */
    private var hasCachedTemplate = false
    private var cachedTemplate: ByteArray = byteArrayOf()
    /**
     * Set by renderFirstScreenWithSsr. Until then runTask drops every task, so calling hydrate
     * before a render does nothing.
     */
    private var handler: Handler? = null
    /**
     * providerType and providerMessage hold the first and second values of the Pair returned by
     * BundleProvider.provide.
     */
    private var providerType = BundleSource.UNKNOWN
    private var providerMessage = ""

    init {
        // Registers this instance in the context under its own class, so other code holding the
        // HybridContext can look it up.
        hybridContext.putDependency(LynxSsrRuntime::class.java, this)
    }

    companion object {

        private const val TAG = "LynxSSRRuntime"
        private const val ERR_SSR_RENDER = 224
        private const val ERR_SSR_SERVER = 225

        /**
         * Volatile so the double-checked creation in renderFirstScreenWithSsr sees a thread that
         * another caller already stored.
         */
        @Volatile
        private var sharedThread: HandlerThread? = null
        /**
         * Returns a runtime only when BundleProvider.create succeeds for the same inputs. The
         * provider itself is discarded, and prepareBundleProvider creates a new one later.
         */
        fun create(
            hybridContext: HybridContext,
            context: Context?,
            view: LynxView?,
            resourceService: IResourceServiceX?,
            kitLifeCycle: BaseKitLifecycle?,
            hybridSchemaParam: HybridSchemaParam? = null,
            debugContext: String? = null
        ): LynxSsrRuntime? {
            val provider =
                BundleProvider.create(hybridContext, hybridSchemaParam, debugContext)
            return if (provider != null) {
                LynxSsrRuntime(hybridContext, view, resourceService, kitLifeCycle).also { it.debugContext = debugContext }
            } else null
        }

        /**
         * Returns (request the server?, reason), with an empty reason only when the answer is
         * true. Checks run in this order: a registered debugger that is disabled, a null context,
         * a non-null disable reason from SsrModeParser, and any Throwable while parsing, which
         * becomes "Mode Parse Failed.(message)". If no debugger is registered, the first check is
         * skipped.
         */
        fun shouldRequestServer(schemaParam: HybridSchemaParam, hybridContext: HybridContext?): Pair<Boolean, String> {
            val sessionId = schemaParam.ssrUrl
            ISSRuntimeInfoProvider.instance
            val debugger: ILynxSSRDebugger? = ServiceRegistry.firstOrNull(ILynxSSRDebugger::class.java)
            if (debugger != null && !debugger.isEnabled()) {
                return Pair(false, "SSR Debug Disabled.")
            }

            if (hybridContext == null) return Pair(false, "hybridContext is null.")

            return try {
                CompatHelper.logInfo(TAG, "renderFirstScreenWithSSR begin")
                // A null result means SSR is allowed for this mode; any non-null string is passed
                // back as the downgrade reason.
                val checkResult = SsrModeParser.getSsrDisableReason(hybridContext, schemaParam)
                if (checkResult != null) {
                    CompatHelper.logInfo(TAG, "[$sessionId] SSR mode is ${schemaParam.ssrMode}, no need request server.")
                    return Pair(false, checkResult)
                }

                CompatHelper.logInfo(TAG, "SSR mode is ${schemaParam.ssrMode}, need request server.")

                Pair(true, "")
            } catch (t: Throwable) {
                Pair(false, "Mode Parse Failed.(${t.message})")
            }
        }

    }

    /**
     * Does nothing if there is no view. Otherwise it removes the registered view client and sends
     * one tracing event with the state integer, the hydration label, the hydrate URL (null when no
     * bundle was stored) and every recorded cost. Fields are not reset afterwards.
     */
    fun onViewDestroy() {
        val view = lynxView ?: run {
            CompatHelper.logDebug(TAG, "view is null when executing onViewDestroy")
            return
        }
        LynxViewMonitor.b().addContext(view, "ssr_mode", renderState.getRenderState().toString());
        LynxViewMonitor.b().addContext(view, "hydration_from", hydrationSource.toString());
        lynxViewClient?.let { lv ->
            view.removeLynxViewClient(lv)
        }
        val eventName = "bd_hybrid_monitor_spark_ssr_tracing"
        val jsonBuilder = JSONObject()
            .put("ssr_mode", renderState.getRenderState())
            .put("hydration_from", hydrationSource.toString())
            .put("hydration_url", ssrBundle?.ssrMeta?.hydrateUrl)
        // Each cost becomes a top-level key beside ssr_mode, so the event only carries the costs
        // of steps that actually ran.
        for ((key, value) in costs.entries) {
            jsonBuilder.put(key, value)
        }
        val mBuilder = MonitorEvent.MonitorEventBuilder(eventName)
            .setCategory(jsonBuilder)
            .setTarget(Event.TransferTarget.Tea) // 埋点平台
            .setContainerId(hybridContext.containerId)
        val event = mBuilder.build()
        EventReporter.report(hybridContext.containerId, event)
    }

    /**
     * Listeners receive every updateRenderState call, including RENDER_FIRST_SCREEN and
     * HYDRATION_SUCCESS with error code 0, not only failures.
     */
    fun addRenderCallback(callback: ErrorListener) {
        this.callbacks = callbacks.plus(callback)
    }

    /**
     * On a thread that has a looper, such as the main thread, the handler uses that looper and
     * runTask runs the work inline. On a looper-less thread, the work is posted to the shared
     * thread. With no view, the method returns without calling failed.
     */
    fun renderFirstScreenWithSsr(baseUrl: String, failed: () -> Unit) {
        lynxView ?: run {
            CompatHelper.logDebug(TAG, "view is null when executing renderFirstScreenWithSSR")
            return
        }
        var executeLooper = Looper.myLooper()
        if (executeLooper == null) {
            if (sharedThread == null) {
                // This locks on the class, so only one runtime on a looper-less thread can create
                // the shared thread.
                synchronized(LynxSsrRuntime::class.java) {
                    // Checked a second time inside the lock, because another caller may have
                    // created the thread between the first check and taking the lock.
                    if (sharedThread == null) {
                        sharedThread = HandlerThread("spark_ssr_thread")
                        sharedThread?.start()
                    }
                }
            }
            sharedThread?.let{
                // HandlerThread.getLooper blocks until the started thread has prepared its looper,
                // so executeLooper is set here once the thread has started.
                executeLooper = it.looper
            }
            CompatHelper.logInfo(TAG, "create new looper: $executeLooper")
        }
        executeLooper?.let {
            // The handler is replaced on every call. runTask compares its looper with the caller's
            // to decide between running inline and posting.
            handler = BPEATransmitHandler(it)
        }
        runTask {
            renderFirstScreenWithSsrInner(baseUrl, failed)
        }
    }

    /**
     * Returns the result only through failed or the later hydration steps. Example: a disabled
     * debugger gives reason "SSR Debug Disabled."; renderState and downgradeReason are set
     * directly and onFailed reports DOWNGRADED with code -1 and reason "(DOWNGRADED)SSR Debug
     * Disabled.".
     */
    fun renderFirstScreenWithSsrInner(baseUrl: String, failed: () -> Unit) {
        val view = lynxView
        if (view == null) {
            CompatHelper.logDebug(TAG, "view is null when executing renderFirstScreenWithSSRInner")
            return
        }
        // Every later step receives this lambda as failed, so any failure, including
        // HYDRATION_FAILED, ends here. It reads renderState and downgradeReason when called, so it
        // overwrites the state with DOWNGRADED and code -1, carrying the previous state in the
        // reason prefix. It also unregisters the view client, which may be null.
        val onFailed = {
            updateRenderState(DOWNGRADED, -1, "($renderState)$downgradeReason")
            CompatHelper.logDebug(TAG, "renderFirstScreenWithSSR failed, baseUrl: $baseUrl")
            view.removeLynxViewClient(lynxViewClient)
            lynxViewClient = null
            failed()
        }
        val hybridParams = hybridContext.hybridParams
        val schemaParam = hybridParams?.schemaParams
        if (hybridParams != null && schemaParam != null) {
            val needRequest = shouldRequestServer(schemaParam, hybridContext)
            if (needRequest.first) {
                prepareBundleProvider(onFailed)
            } else {
                // Setting the fields directly means listeners see a single DOWNGRADED update, the
                // one from onFailed, with this reason inside its prefix.
                renderState = DOWNGRADED
                downgradeReason = needRequest.second
                onFailed()
            }
        } else {
            // With no schema params there is no stored reason yet, so the reason reads
            // "(NOT_RENDER)null" on a fresh runtime.
            onFailed()
        }
    }

    fun setKitLifeCycle(kitLifeCycle: BaseKitLifecycle?) {
        this.kitLifeCycle = kitLifeCycle
    }

    fun setResourceService(resourceService: IResourceServiceX?) {
        this.resourceService = resourceService
    }

    fun setLynxView(view: LynxView?) {
        this.lynxView = view
    }

    /**
     * Runs the task synchronously when already on the handler's looper, and otherwise posts it.
     * With no handler yet, the task is silently dropped.
     */
    private fun runTask(task: () -> Unit) {
        CompatHelper.logInfo(TAG, "runTask, executeLooper: ${handler?.looper}, myLooper: ${Looper.myLooper()}")
        val nonNullHandler = handler ?: return
        if (nonNullHandler.looper == Looper.myLooper()) {
            task()
        } else {
            nonNullHandler.post(task)
        }
    }

    /**
     * Prefers the debug context of an already stored bundle over the one passed to create. If no
     * provider can be created, it downgrades with ERR_SSR_RENDER and calls failed.
     */
    private fun prepareBundleProvider(failed: () -> Unit) {
        val view = lynxView
        if (view == null) {
            CompatHelper.logDebug(TAG, "view is null when executing dealWithLynxSSR")
            return
        }
        val hybridParams = hybridContext.hybridParams
        val hybridSchemaParam = hybridParams?.schemaParams
        val provider: BundleProvider = BundleProvider.create(
            hybridContext,
            hybridSchemaParam,
            ssrBundle?.debugContext ?: debugContext
        ) ?: run {
            updateRenderState(
                DOWNGRADED,
                ERR_SSR_RENDER,
                "Create SSR bundle provider failed, baseUrl: ${hybridContext.url}"
            )
            failed()
            return
        }
        // The success callback continues into processWithSsrBundle. The error callback downgrades
        // with the stack trace of the Throwable. The returned pair is stored whichever callback
        // fires.
        val response = provider.provide(
            view.context,
            hybridContext,
            { ssrBundle ->
                processWithSsrBundle(ssrBundle, failed)
            },
            {
                updateRenderState(
                    DOWNGRADED, ERR_SSR_RENDER,
                    "Parse SSR bundle failed, baseUrl: ${hybridContext.url}, exception: ${Log.getStackTraceString(it)}"
                )
                failed()
            }
        )
        providerType = response.first
        providerMessage = response.second
    }

    private fun processWithSsrBundle(ssrBundle: SsrBundle, failed: () -> Unit) {
        val view = lynxView
        if (view == null) {
            CompatHelper.logDebug(TAG, "view is null when executing processWithSSRBundle")
            return
        }

        // Stored before validation, so onViewDestroy and the downgrade report can include the meta
        // even when the bundle is rejected.
        this.ssrBundle = ssrBundle

        // # 上报ServerMode，HydrateUrl相关信息
        val meta = ssrBundle.ssrMeta
        // The server mode is reported before the checks below, so downgraded runs still carry it:
        // "ssr" gives 1, "csr" gives 2, anything else gives -1.
        val serverModeCode = when (meta.serverMode) {
            "ssr" -> 1
            "csr" -> 2
            else -> -1
        }
        LifecycleEventHelper.put(hybridContext, MonitorKey.SLSR_SERVER_MODE, serverModeCode)
        LifecycleEventHelper.put(hybridContext, MonitorKey.SLSR_HYDRATE_URL, meta.hydrateUrl)

        // # 前置校验
        val originUrl = hybridContext.url
        // The first matching check wins. Example: a bundle with an empty hydrate URL and server
        // mode "csr" is rejected as "Hydration URL is empty".
        val reason = when {
            meta.hydrateUrl.isEmpty() -> "Hydration URL is empty"
            meta.serverMode != "ssr" -> "Server mode is ${meta.serverMode}"
            ssrBundle.renderResult.isEmpty() -> "SSR render result is empty"
            else -> null
        }
        reason?.let {
            updateRenderState(DOWNGRADED, ERR_SSR_RENDER, it)
            failed()
            return
        }

        CompatHelper.logInfo(TAG, "parseSSRBundle success, ssrBundle: $ssrBundle")

        // # RenderStartTime 校正
        val perfDependency = hybridContext.getDependency(PerfDependency::class.java)
        // The labelled run lets each missing piece skip the correction. renderStartTime is filled
        // only when not already set and startTime is a Long, as the RENDER_START cost time minus
        // that start time.
        run save@{
            val nonNullPerfDependency = perfDependency ?: return@save
            val loadStartTime = nonNullPerfDependency.startTime as? Long ?: return@save
            if (nonNullPerfDependency.renderStartTime == null && nonNullPerfDependency.startTime != null) {
                nonNullPerfDependency.renderStartTime = LifecycleEventHelper.getCostTime(
                    hybridContext, LifecycleEvent.RENDER_START
                ) - loadStartTime
            }
        }
        // Captured before renderSSR, so prepareLoadTime below covers the span up to
        // PREPARE_ENGINE_LOAD_END.
        val prepareEngineStartTime = LifecycleEventHelper.getCostTime(
            hybridContext, LifecycleEvent.PREPARE_ENGINE_LOAD_START
        )
        costs["render_cost"] = System.currentTimeMillis() - startTime

        // # LynxViewClient 添加
        val viewClient: LynxViewClient = object : LynxViewClient() {
            override fun e(error: LynxError?) {
                if (error != null && error.j()) {
                    // Only this branch downgrades, with code 229, and ends through failed. Errors
                    // that do not enter it leave the render state alone.
                    updateRenderState(
                        DOWNGRADED, 229,
                        "SSR render failed due to lepus error, error: ${error.g()}"
                    )
                    failed()
                }
            }

            override fun onTimingSetup(timingInfo: Map<String, Any>?) {
                super.onTimingSetup(timingInfo)
                CompatHelper.logInfo(TAG, "onTimingSetup, timingInfo: $timingInfo")
                run save@{
                    timingInfo?.let {
                        // If the "ssr_render_page_timing" entry is missing or is not a map, none
                        // of the nine times below are recorded. A single entry that is not a Long
                        // is passed on as null.
                        val ssrTimingInfoMap = it["ssr_render_page_timing"] ?: return@save
                        val timingInfoMap =
                            ssrTimingInfoMap as? Map<String, Any?> ?: return@save
                        LifecycleEventHelper.recordTime(
                            hybridContext,
                            LifecycleEvent.SLSR_RENDER_START,
                            timingInfoMap["render_page_start_ssr"] as? Long
                        )
                        LifecycleEventHelper.recordTime(
                            hybridContext,
                            LifecycleEvent.SLSR_RENDER_END,
                            timingInfoMap["render_page_end_ssr"] as? Long
                        )
                        LifecycleEventHelper.recordTime(
                            hybridContext,
                            LifecycleEvent.SLSR_DECODE_START,
                            timingInfoMap["decode_start_ssr"] as? Long
                        )
                        LifecycleEventHelper.recordTime(
                            hybridContext,
                            LifecycleEvent.SLSR_DECODE_END,
                            timingInfoMap["decode_end_ssr"] as? Long
                        )
                        LifecycleEventHelper.recordTime(
                            hybridContext,
                            LifecycleEvent.SLSR_LAYOUT_START,
                            timingInfoMap["layout_start_ssr"] as? Long
                        )
                        LifecycleEventHelper.recordTime(
                            hybridContext,
                            LifecycleEvent.SLSR_LAYOUT_END,
                            timingInfoMap["layout_end_ssr"] as? Long
                        )
                        LifecycleEventHelper.recordTime(
                            hybridContext,
                            LifecycleEvent.SLSR_UI_OP_FLUSH_START,
                            timingInfoMap["ui_operation_flush_start_ssr"] as? Long
                        )
                        LifecycleEventHelper.recordTime(
                            hybridContext,
                            LifecycleEvent.SLSR_UI_OP_FLUSH_END,
                            timingInfoMap["ui_operation_flush_end_ssr"] as? Long
                        )
                        LifecycleEventHelper.recordTime(
                            hybridContext,
                            LifecycleEvent.SLSR_DRAW_END,
                            timingInfoMap["draw_end_ssr"] as? Long
                        )
                    }
                }
            }
        }
        lynxViewClient = viewClient
        view.addLynxViewClient(viewClient)

        // # 首屏渲染
        view.renderSSR(ssrBundle.renderResult, originUrl, ssrBundle.initData)
        // The state moves to RENDER_FIRST_SCREEN only after renderSSR returns, and this update
        // carries error code 0, so no error is reported.
        updateRenderState(RENDER_FIRST_SCREEN)

        perfDependency?.prepareLoadTime = LifecycleEventHelper.getCostTime(
            hybridContext,
            LifecycleEvent.PREPARE_ENGINE_LOAD_END
        ) - prepareEngineStartTime
        // Kit listeners are told the view is ready after the first screen, before the template
        // fetch begins.
        kitLifeCycle?.onKitViewReady(view as KitView)

        // # Template 拉取 and Hydration
        fetchTemplateAndHydrate(failed)

        // Logged after the fetch has only been started, so hydration may still be pending or fail
        // later through failed.
        CompatHelper.logInfo(TAG, "renderFirstScreenWithSSR success, baseUrl: $originUrl")
    }

    /**
     * There are three outcomes: a non-empty cached template is hydrated at once, a non-empty
     * hydrate URL is fetched, and everything else ends in HYDRATION_FAILED with ERR_SSR_SERVER and
     * then failed.
     */
    private fun fetchTemplateAndHydrate(failed: () -> Unit) {
        CompatHelper.logInfo(TAG, "fetchTemplateAndHydrate")
        val view = lynxView
        if (view == null) {
            CompatHelper.logDebug(TAG, "view is null when executing fetchTemplateAndHydrate")
            return
        }
        LifecycleEventHelper.getCostTime(hybridContext, LifecycleEvent.SLSR_FETCH_TEMPLATE_START)
        this.renderState = DEBUG_SSR_BUNDLE_NULL
        val lastState = renderState
        val ssrBundle = ssrBundle
        if (ssrBundle != null) {
            if (hasCachedTemplate && cachedTemplate.isNotEmpty()) {
                hydrate(cachedTemplate, ssrBundle.originUrl, ssrBundle.initData)
            } else if (ssrBundle.ssrMeta.hydrateUrl.isNotEmpty()) {
                // Bytes lead to hydration. A null result with a message fails with ERR_SSR_SERVER
                // and that message; a null result without one fails with code 226. Both failure
                // cases then run failed.
                fetchTemplateContentIfNeed(ssrBundle.ssrMeta.hydrateUrl) { bytes: ByteArray?, msg: String? ->
                    CompatHelper.logInfo(TAG, "hydrationCallback, bytes size: ${bytes?.size}")
                    if (bytes != null) {
                        LifecycleEventHelper.getCostTime(hybridContext, LifecycleEvent.SLSR_FETCH_TEMPLATE_END)
                        hydrate(bytes, ssrBundle.originUrl, ssrBundle.initData)
                    } else {
                        LifecycleEventHelper.getCostTime(hybridContext, LifecycleEvent.SLSR_FETCH_TEMPLATE_END)
                        when {
                            msg != null -> {
                                updateRenderState(
                                    HYDRATION_FAILED,
                                    ERR_SSR_SERVER,
                                    msg
                                )
                            }

                            else -> {
                                LifecycleEventHelper.getCostTime(hybridContext, LifecycleEvent.SLSR_FETCH_TEMPLATE_END)
                                updateRenderState(
                                    HYDRATION_FAILED, 226,
                                    "Response is failed when hydratation."
                                )
                            }
                        }
                        failed()
                    }
                }
            } else {
                updateRenderState(
                    HYDRATION_FAILED, ERR_SSR_SERVER,
                    "Hydration URL is empty when hydratation."
                )
                failed()
            }
        } else {
            this.renderState = lastState
            updateRenderState(HYDRATION_FAILED, ERR_SSR_SERVER, "SSR bundle is null when hydratation.")
            failed()
        }
    }

    /**
     * If the URL does not resolve to a Gecko model, the template is loaded from the CDN straight
     * away. Otherwise spark-manifest.json is read from that model first. A manifest whose
     * "resources" has a key equal to the URL path loads from the model. Example: a hydrate URL
     * with path /a/template.js needs the key "/a/template.js".
     */
    private fun fetchTemplateContentIfNeed(url: String, onResult:(bytes: ByteArray?, msg: String?) -> Unit) {
        val view = lynxView
        if (view == null) {
            CompatHelper.logDebug(TAG, "view is null when executing fetchTemplateContentIfNeed")
            return
        }
        val geckoModel =
            ContainerUrlParser.resolveUrl(url, null, true)

        if (geckoModel == null) {
            // Gecko模型不存在采用CDN拉取模版
            renderState = DEBUG_LOAD_CDN_CONTENT
            loadTemplateContent(null, url, onResult)
        } else {
            // 获取spark_manifest判断是否存在对应的lepusBundle
            (hybridContext.hybridParams as? HybridParams)?.markReady()
            CompatHelper.logInfo(TAG, "fetchTemplateContentIfNeed, geckoModel: $geckoModel")
            // Start point for check_template_cost, which covers the manifest fetch and its parse
            // up to the point the path is taken from the URL.
            var geckoStartTime = System.currentTimeMillis()
            val geckoCallback: (ResourceResponse?) -> Unit = { resourceResponse: ResourceResponse? ->
                CompatHelper.logInfo(TAG, "fetchTemplateContentIfNeed, isSucceed: ${resourceResponse?.isSuccessful}")
                val bytes = if (resourceResponse?.isSuccessful == true) {
                    resourceResponse.provideBytes()
                } else {
                    null
                }
                if (bytes != null) {
                    // gecko拉取成功检查manifest并判断是否存在lepusChunk
                    kotlin.runCatching {
                        renderState = GECKO_BUNDLE_EXIST
                        if (url.isNotEmpty()) {
                            val manifestStr = String(bytes)
                            // The manifest is decoded with the platform default charset, which is
                            // UTF-8 on Android, before being parsed as a JSON map.
                            val manifest = JsonCodec.gson.fromJson(manifestStr, Map::class.java)
                            costs["check_template_cost"] = System.currentTimeMillis() - geckoStartTime
                            val path = URI(url).path
                            val resources = manifest["resources"] as? Map<String, *>
                            if (resources != null) {
                                // The template is loaded from Gecko only when the manifest's
                                // "resources" lists exactly the URL path. Otherwise it falls back
                                // to CDN. If "resources" is missing, it also falls back to CDN.
                                val findKey = resources.keys.find { key -> key == path }
                                if (findKey != null) {
                                    renderState = BUNDLE_CHECK_SUCCESS
                                    loadTemplateContent(geckoModel, url, onResult)
                                } else {
                                    renderState = BUNDLE_CHECK_FAILED
                                    loadTemplateContent(null, url, onResult)
                                }
                            } else {
                                renderState = BUNDLE_CHECK_FAILED
                                loadTemplateContent(null, url, onResult)
                            }
                        } else {
                            updateRenderState(
                                HYDRATION_FAILED, ERR_SSR_SERVER,
                                "Response is exceptional when load spark manifest, gecko model: $geckoModel, hydratation url: $url"
                            )
                            onResult(null, "template_url is empty")
                        }
                    }.onFailure {
                        // 解析spark_manifest文件异常，降级Cdn
                        updateRenderState(HYDRATION_FAILED, ERR_SSR_SERVER, "error occured: ${it.message}")
                        loadTemplateContent(null, url, onResult)
                    }
                } else {
                    // gecko拉取失败，降级Cdn
                    if (url.isNotEmpty()) {
                        loadTemplateContent(null, url, onResult)
                    } else {
                        onResult(null, "template_url is empty")
                        updateRenderState(
                            HYDRATION_FAILED, ERR_SSR_SERVER,
                            "Response is exceptional when load spark manifest, gecko model: $geckoModel, hydratation url: $url"
                        )
                    }
                }
            }

            // 获取gecko里面的spark_manifest文件
            resourceService?.let { nonNullResourceService ->
                val params = RequestParams(ResourceType.LYNX_SSR_TEMPLATE).apply {
                    this.accessKey= geckoModel.accessKey
                    this.channel = geckoModel.channel
                    this.bundle = "spark-manifest.json"
                    this.waitLanroVan = false
                    this.disableCdn = true
                    this.allowIOOnMainThread = true
                    this.loadToMemory = true
                    this.needLocalFile = false
                }

                nonNullResourceService.fetchResourceAsyncIfNeed("", params, geckoCallback)
            }

            // Without a resource service, the manifest lookup is skipped. The caller then sees a
            // null result with a message and fails hydration with ERR_SSR_SERVER.
            if (resourceService == null) {
                renderState = DEBUG_RESOURCE_NULL
                onResult(null, "resource service is null")
            }
        }
    }

    /**
     * With a model, the request targets that channel's bundle; without one, only cdnUrl is used.
     * In every path the result reaches onResult, or the cache when onResult is null. The only
     * exception is a null view, which returns without any callback.
     */
    private fun loadTemplateContent(rendaVex: RendaVex?, cdnUrl: String, onResult:((bytes: ByteArray?, msg: String?) -> Unit)?) {
        CompatHelper.logInfo(TAG, "loadTemplateContent, geckoModel: $rendaVex, cdnUrl: $cdnUrl")
        val view = lynxView ?: run {
            CompatHelper.logDebug(TAG, "view is null when executing loadTemplateContent")
            return
        }

        val params = RequestParams(ResourceType.LYNX_SSR_TEMPLATE).apply {
            this.loadToMemory = true
            this.needLocalFile = false
            this.customParams["rl_container_uuid"] = hybridContext.containerId
            // The preload setting switches between two modes: process chain on with no Gecko file
            // check, or process chain off with the check.
            this.enableProcessChain = ConfigCenter2.isPreloadEnabled()
            this.checkGeckoFileAvailable = !ConfigCenter2.isPreloadEnabled()
            this.allowIOOnMainThread = true
            this.geckoSource = GeckoSource.SPARK_MANIFEST
            this.disableGeckoRemoteSettings = true
        }

        rendaVex?.let {
            params.apply {
                this.accessKey = it.accessKey
                this.channel = it.channel
                this.bundle = it.bundle
                // 获取gecko中存在的lepusBundle文件
                this.bundle = it.bundle.replace(Regex("(template\\.\\w+)\\.js"), "template.js")
            }
        }

        // An empty string passes. Otherwise the URL must be http or https with host, path, query
        // and fragment made only of letters, digits, '-', '.', '_' (plus '&' and '=' in the
        // query). A path containing '%20' or '~' is rejected as invalid.
        cdnUrl.takeIf { str ->
            str == "" || Pattern.compile("^(http|https)://[a-zA-Z0-9\\-\\._]+(:[a-zA-Z0-9\\-\\._]+)?(/[a-zA-Z0-9\\-\\._]*)*(\\?[a-zA-Z0-9\\-\\._&=]*)?(#[a-zA-Z0-9\\-\\._]*)?$").matcher(str).matches()
        }?:let {
            // Url异常，Hydration失败，整体降级
            updateRenderState(
                HYDRATION_FAILED, ERR_SSR_SERVER,
                "SSR hydration URL is invalid, origin param: $cdnUrl"
            )
            // The bad URL ends the load here, so no fetch is issued and renderState stays
            // HYDRATION_FAILED.
            onResult?.invoke(null, "invalid hydrate URL")
            return
        }

        // 拉取lepusBundle
        var fetchStartTime = System.currentTimeMillis()
        // fetchStartTime taken just above feeds fetch_template_cost, which is measured when the
        // response callback runs.
        renderState = DEBUG_BEGIN_FETCH_RESOURCE
        resourceService?.let {
            // Stats are recorded for every response, successful or not. fetchCost is fetchTime
            // minus the request time and stays null when the response has no request time.
            it.fetchResourceAsyncIfNeed(cdnUrl, params) { response ->
                // 记录本次资源访问流程
                val resInfo = (hybridContext.hybridParams as? HybridParams)?.resourceInfo as? ResourceStatsHolder
                resInfo?.setStats(ResourceStats(
                    isFromCdn = response.loadedFrom() == "cdn",
                    url = cdnUrl,
                    parseCost = null,
                    fetchCost = response.getRequestTime()?.let { response.fetchTime - it },
                    decodeCost = null
                ))

                costs["fetch_template_cost"] = System.currentTimeMillis() - fetchStartTime
                if (response.isSuccessful) {
                    renderState = FETCH_RESPONSE_SUCCESS
                    // Any other loadedFrom value keeps the previous hydrationSource, which is
                    // UNKNOWN on a first fetch.
                    when (response.loadedFrom()) {
                        "memory" -> hydrationSource = HydrationSource.MEMORY
                        "cdn" -> hydrationSource = HydrationSource.CDN
                        "gecko" -> hydrationSource = HydrationSource.GECKO
                        "builtin" -> hydrationSource = HydrationSource.BUILTIN
                    }

                    LifecycleEventHelper.put(hybridContext, MonitorKey.SLSR_HYDRATE_FROM, hydrationSource.getCode())

                    // invoke returns Unit, which is never null, so the run block only executes
                    // when onResult itself is null. That is the only path that fills the template
                    // cache.
                    response.provideBytes()?.let {
                        onResult?.invoke(it, null) ?: run {
                            hasCachedTemplate = true
                            cachedTemplate = it
                        }
                    } ?: run {
                        // 请求成功但模版数据为空，Hydration失败，整体降级
                        updateRenderState(
                            HYDRATION_FAILED, ERR_SSR_SERVER,
                            "Response is exceptional when load template content, "
                        )
                        onResult?.invoke(null, "response success, but bytes is null")
                    }
                } else {
                    // The response's error info becomes the message, so the caller fails hydration
                    // with ERR_SSR_SERVER and that text.
                    renderState = FETCH_RESPONSE_FAILED
                    onResult?.invoke(null, response.errorInfo())
                }
            }
        }

        // Checked after the fetch call, so it only fires when there was no service to issue the
        // request.
        if (resourceService == null) {
            renderState = DEBUG_RESOURCE_SERVICE_NULL
            // CDN拉取资源失败，整体降级
            onResult?.invoke(null, "resource service is null")
        }
    }

    /**
     * With no view, nothing is recorded, not even the new state. Otherwise it stores the reason
     * and state and reports the mode integer, plus the message when non-empty. Every listener is
     * called. An error event is sent only for a non-zero code, so success updates with the default
     * 0 send none.
     */
    private fun updateRenderState(state: RenderState, errorCode: Int = 0, reason: String? = null) {
        val view = lynxView
        if (view == null) {
            CompatHelper.logDebug(TAG, "view is null when executing onUpdateRenderState")
            return
        }

        downgradeReason = reason
        renderState = state
        LifecycleEventHelper.put(hybridContext, MonitorKey.SLSR_RENDER_MODE, state.getRenderState())
        if (!reason.isNullOrEmpty()) {
            LifecycleEventHelper.put(hybridContext, MonitorKey.SLSR_RENDER_ERR_MSG, reason)
        }
        for (callback in callbacks) {
            callback.onError(renderState, errorCode, reason)
        }

        if (errorCode != 0) {
            CompatHelper.logDebug(
                TAG,
                "reportDowngrading, state: $state, errorCode: $errorCode, reason: $reason"
            )
            val ssrMeta = ssrBundle?.ssrMeta
            // The error event carries the bundle meta (null before processWithSsrBundle) and the
            // reason, together with the context's vaid and bid.
            EventReporter.report(
                view as? KitView,
                hybridContext.containerId,
                HybridError(
                    errorCode,
                    "Lynx SSR Downloaded, metaInfo: $ssrMeta, Downgrading Reason: $reason",
                    hybridContext.vaid,
                    hybridContext.bid
                )
            )
        }
    }

    /**
     * Goes through runTask, so a caller on another thread is moved onto the runtime's looper.
     * Without a handler the call is dropped.
     */
    fun hydrate(template: ByteArray, originUrl: String, initData: TemplateData) {
        runTask { hydrateInner(template, originUrl, initData) }
    }

    fun hydrateInner(template: ByteArray, originUrl: String, initData: TemplateData) {
        val view = lynxView
        if (view == null) {
            CompatHelper.logDebug(TAG, "view is null when executing hydrateInner")
            return
        }
        LifecycleEventHelper.getCostTime(hybridContext, LifecycleEvent.SLSR_HYDRATE_START)
        // Measured from construction, like render_cost, so it includes the first render and the
        // template fetch.
        costs["hydration_cost"] = System.currentTimeMillis() - startTime

        // go hydration
        val hybridParams = (hybridContext.hybridParams as? HybridParams)
        initData.E(hybridParams?.initialProps)
        // Global props of the hybrid params are merged with the bundle's, with the hybrid params
        // first. A side that is null leaves the other unchanged, and when both are null no update
        // is sent.
        val generalParams = (hybridContext.hybridParams as? HybridParams)?.globalProps as Map<String, Any?>?
        val ssrParams = ssrBundle?.globalProps
        mergeProps(generalParams, ssrParams)?.let {
            view.updateGlobalProps(TemplateData.fromMap(it))
        }
        view.ssrHydrate(template, originUrl, initData)
        // Success is recorded as soon as ssrHydrate returns, with code 0, so listeners are
        // notified but no error is reported.
        updateRenderState(HYDRATION_SUCCESS)
    }

    /**
     * Null, blank strings (such as "  "), empty collections and empty maps count as empty. Any
     * other value, including 0 and false, counts as set.
     */
    fun isNotEmptyValue(value: Any?): Boolean {
        return when (value) {
            null -> false
            is String -> value.isNotBlank()
            is Collection<*> -> value.isNotEmpty()
            is Map<*, *> -> value.isNotEmpty()
            else -> true
        }
    }

    /**
     * The key set is the union of both maps. Nested maps merge recursively. An empty m1 value
     * gives way to a set m2 value; otherwise m1 wins. Example: m1 {a:"", b:{x:1}, c:0} and m2
     * {a:"z", b:{y:2}, c:5} give {a:"z", b:{x:1, y:2}, c:0}.
     */
    fun mergeProps(
        m1: Map<String, Any?>?,
        m2: Map<String, Any?>?
    ): Map<String, Any?>? {
        if (m1 == null) return m2
        if (m2 == null) return m1
        val result = mutableMapOf<String, Any?>()
        (m1.keys + m2.keys).forEach { key ->
            val v1 = m1[key]
            val v2 = m2[key]
            val merged = when {
                v1 is Map<*, *> && v2 is Map<*, *> -> {
                    mergeProps(
                        m1 = v1 as Map<String, Any?>,
                        m2 = v2 as Map<String, Any?>
                    )
                }
                // The else branch also keeps a key whose value is null on both sides, so the
                // result holds that key with null.
                !isNotEmptyValue(v1) && isNotEmptyValue(v2) -> v2
                else -> v1 ?: v2
            }
            // Result is a new map, but unmerged nested values are the same objects held by the
            // inputs.
            result[key] = merged
        }
        return result
    }

}
