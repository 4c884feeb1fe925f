/*
 * Loads a Lynx template for a URL and renders it with merged init data, picking the template from
 * one of several sources. The sources are a bundle supplied by the business side, a pre-decoded
 * cache entry, a pending decode or preload deferred, a byte array already held by the init params,
 * or a fetch through the resource service. Control runs load → optional SSR first screen →
 * renderLynxPage → loadInnerWithBizCache → loadInner → fetchTemplateResource or loadTemplateArray
 * → EngineScheduler.post → loadTemplateData. The inner KitLifecycleDelegate relays every page
 * callback and drives status: onPageStart sets LOADING, a failure sets FAIL and onLoadSuccess sets
 * SUCCESS, and setStatus shows or hides the loading and error views. The init params'
 * templateArray and templateBundle, the templateDataMap update buffer and the per-container props
 * in PerfRegistry are shared by these paths. releaseResources does nothing until destroy has
 * marked the context DESTROYED, so destroy must run first.
 */
package com.bytedance.lynx.hybrid.lite

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Canvas
import android.net.Uri
import android.text.TextUtils
import android.util.AndroidRuntimeException
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import appenv.ResourceReleaser
import bridge6.ResourceInfo as KitBridge
import app.hybrid.kit.SessionInfo
import callbacks.ValueHolder
import monitormodel.Event as HybridEvent
import com.bytedance.android.monitorV2.experiment.HybridMonitorSetting
import com.bytedance.android.monitorV2.lynx.LynxViewMonitor
import com.bytedance.android.monitorV2.standard.ViewEngineType
import com.bytedance.crash.Npth
import resource.fetch.ResourceResponse as ForestRequest
import cache.ResourceServiceHolder
import com.bytedance.forest.model.GeckoSource
import com.bytedance.forest.model.RequestParams
import com.bytedance.lynx.hybrid.DefaultLynxViewClient
import app.hybrid.runtime.ContainerManager as HybridEnvironment
import app.hybrid.runtime.HybridParams as WelveFenInitParams
import lynx.runtime.LynxEnvManager
import lynx.runtime.LynxRuntimeConfig
import com.bytedance.lynx.hybrid.lite.autoservice.ILiteLynxApi
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.HybridTracker
import com.bytedance.lynx.hybrid.param.LoadResultListener
import com.bytedance.lynx.hybrid.param.TimingMetrics as PerformanceMetrics
import com.bytedance.lynx.hybrid.param.ViewUpdateObserver
import com.bytedance.lynx.hybrid.service.IResourceServiceX
import com.bytedance.lynx.hybrid.settings.HybridSettings
import lynx.ssr.LynxSsrRuntime as LynxSSRRuntime
import lynx.ssr.ErrorListener as SSRRenderListener
import app.concurrent.PerfRegistry
import com.bytedance.vmsdk.jsbridge.JSModuleManager
import com.zenlafen.react.bridge.JavaOnlyArray
import com.zenlafen.tasm.LynxEnv
import com.zenlafen.tasm.LynxView
import app.hybrid.runtime.WelveFenView
import com.zenlafen.tasm.LynxViewClient
import com.zenlafen.tasm.TemplateBundle
import com.zenlafen.tasm.TemplateData
import com.zenlafen.tasm.a0_2
import com.zenlafen.tasm.behavior.shadow.text.e_2
import com.zenlafen.tasm.f1_2
import com.zenlafen.tasm.x0_2
import com.zenlafen.tasm.z0_2
import sparkutils.ContainerIdMapper
import engine.EngineScheduler
import hybridbase.ContainerContext
import app.hybrid.kit.KitErrorInfo as HybridKitError
import app.hybrid.kit.KitView as IKitView
import app.hybrid.kit.LoadState as IPerformanceView
import hybridbase.KitDestroyListener
import hybridbase.KitDestroyListenerChain
import app.hybrid.kit.BaseKitLifecycle as KitLifeCycle
import app.hybrid.kit.KitLifecycleListener as KitLifeCycleChain
import app.hybrid.kit.KitType
import hybridbase.KitViewStatus
import app.hybrid.runtime.TemplateData2
import hybridkit.KitViewManager
import app.hybrid.runtime.HybridParams as LiteWelveFenInitParams
import app.hybrid.runtime.TemplateCacheManager
import hybridutils.GlobalEventHelper
import logging.Logger2 as HybridLogger
import app.concurrent.LogLevel
import app.concurrent.ConfigCenter2
import app.concurrent.EventReporter as MonitorReporter
import hybridutils.PluginInfoHelper
import hybridutils.TemplateUrlBuilder
import app.concurrent.LifecycleEventHelper as Timeline
import app.concurrent.LifecycleEvent as TimelinePoint
import app.concurrent.ViewUtils
import app.monitor.bridge.MonitorJsBridge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import loaderbinding.ViewResourceBinder
import loading.LoadingViewProvider
import app.hybrid.runtime.TemplateSource
import app.hybrid.core.timings
import app.hybrid.core.setLynxViewInitEnd
import app.hybrid.core.setPrepareComponentStart
import app.hybrid.core.setPrepareComponentEnd
import app.hybrid.core.setPrepareExtraInfoStart
import app.hybrid.core.setPrepareExtraInfoEnd
import app.hybrid.core.setPrepareTemplateStart
import app.hybrid.core.setPrepareTemplateEnd
import app.hybrid.core.setPrepareJsbStart
import app.hybrid.core.setPrepareJsbEnd
import app.hybrid.core.setPrepareFontStart
import app.hybrid.core.setPrepareFontEnd
import app.hybrid.core.setLoadTemplateDataStart
import app.hybrid.core.setLoadEngineStart
import app.hybrid.core.setLoadEngineEnd
import app.hybrid.core.setSwitchContainerTime
import app.hybrid.core.setStartLoad
import app.hybrid.core.getStartLoad
import app.hybrid.core.toJSONObject
import app.hybrid.core.getPluginInfo
import hybrid.HybridError as ContainerError
import monitorevent.MonitorEvent as CustomEvent
import optimization.OptimizationCode
import org.json.JSONObject
import pageinfo.PageInfoReporter
import prefetch.TemplatePrefetcher
import render.TemplateRenderListener
import resource.SspCacheInfo
import resource.SspCacheReporter
import resource.fetch.ResourceType as ResourceScene
import schemaquery.SchemaQueryCache
import app.registry.ServiceRegistry
import lynx.resource.LynxResourceLoader
import templatedata.TemplateDataMerger
import viewcleanup.ViewLeakCleaner
import threading.runOnMainThread
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext

/**
 * A Lynx view that is also the kit view and the performance view for one container; optimization,
 * keepAlive and viewCreatedTime only seed mutable fields that have setters, while the context,
 * init params and lifecycle are used by the init block.
 */
class LiteWelveFenView(
    context: Context,
    hybridContext: HybridContext,
    builder: z0_2,
    welveFenInitParams: WelveFenInitParams,
    lifeCycle: KitLifeCycle?,
    optimization: Int = 0,
    keepAlive: Boolean = false,
    viewCreatedTime: Long = System.currentTimeMillis()
) : WelveFenView(context), IKitView, IPerformanceView {

    /**
     * Per-container context; its containerId keys PerfRegistry props, KitViewManager,
     * ContainerIdMapper and HybridContext registration, while its url keys the
     * TemplateCacheManager entries.
     */
    override var hybridContext: HybridContext = hybridContext
    /**
     * Read by updateDebugLabel, where 4 adds "-Reuse" and 2 adds "-Preload", and reported by name
     * to the view monitor in initMonitoring.
     */
    private var optimization: Int = optimization
    private var keepAlive: Boolean = keepAlive
    /**
     * Only exposed through getViewCreatedTime and setViewCreatedTime; load passes its own start
     * timestamp down the render path instead.
     */
    private var viewCreatedTime: Long = viewCreatedTime

    /**
     * Created on the main thread in initMonitoring and removed from the lifecycle owner in both
     * destroy and releaseResources.
     */
    private var lifecycleObserver: LiteWelveFenViewLifecycleObserver? = null
    /**
     * Guards destroy(fromBiz) from running twice; it is set only after super.destroy() returns, so
     * a second call made during that teardown would run the body again.
     */
    private var destroyed: Boolean = false
    /**
     * Stays false until loadTemplateArray runs; until then applyGlobalProps only records props in
     * PerfRegistry and nothing is pushed to the view.
     */
    private var triggerGlobalPropsUpdated: Boolean = false
    /**
     * Filled when mScope is first built; destroy cancels it, which cancels every coroutine
     * launched on mScope. If mScope was never touched it stays null and there is nothing to
     * cancel.
     */
    private var scopeRef: CoroutineContext? = null
    /**
     * Set by fetchTemplateResource only when ConfigCenter2.keepForestResponse() is on; cleared by
     * onLoadSuccess, destroy, releaseResources and getAndRemoveForestResponse.
     */
    private var forestResponse: ForestRequest? = null

    // hybrid context handed over by attachContext, consulted when the context changes
    private var attachedHybridContext: HybridContext? = null
    /**
     * Assigned in initDependencies. Its templateArray and templateBundle are written by the cache,
     * deferred, fetch and extra-info paths, and loadInner reads them to choose between fetching
     * and rendering.
     */
    private var welveFenInitParams: WelveFenInitParams? = null
    /**
     * Filled from the params' resourceInfo during destroy so that releaseResources can clear it
     * later.
     */
    private var abService: KitBridge? = null
    /**
     * Filled from welveFenLifeCycle during destroy; releaseResources calls onRelease, onDestroy
     * and onViewDetached on it.
     */
    private var lifeCycle: KitLifeCycle? = null
    /**
     * Resource service for this context, taken in initDependencies and used for template fetches
     * and by the SSR runtime and the default client.
     */
    private var resourceLoader: IResourceServiceX? = null
    private var containerContext: ContainerContext? = null
    /**
     * Taken from the HybridTracker dependency in load; if none exists a new tracker is made but
     * not stored in the context, so it only lives in this field.
     */
    private var tracker: HybridTracker? = null
    /**
     * A KitLifecycleDelegate wrapping the lifecycle given to the constructor; every page start,
     * finish, error and first-draw event passes through it.
     */
    private var welveFenLifeCycle: KitLifeCycle? = null
    /**
     * Taken from the params' uri at init, then replaced by the javascriptUrl in loadTemplateArray,
     * by setRawUrl and onUrlChanged, and by the URL in onNavigate; load() and reload() use it as
     * the URL to load.
     */
    private var schema: String? = null
    private var useStandardForestLoader: Boolean = false
    /**
     * Cached reflective handle for LynxView.triggerEventBus, looked up on first use and dropped in
     * destroy.
     */
    private var triggerEventBusMethod: Method? = null
    /**
     * Init data entries left after loadTemplateData takes the first one; onLoadSuccess applies
     * them in insertion order and then clears the field.
     */
    private var templateDataLoadingQueue: MutableMap<String, TemplateData>? = null
    /**
     * Checked by the delayed loading-view job in setStatus; when true the loading view is never
     * shown.
     */
    private var skipLoadingView: Boolean = false
    /**
     * A FrameLayout created on first need and placed into the parent supplied by
     * LoadingViewProvider; it holds either the loading view or the error view.
     */
    private var loadingContainer: ViewGroup? = null
    /**
     * Template source shown in the debug label. Some paths overwrite it, while
     * loadInnerWithBizCache and loadTemplateData set it only when it is still null.
     */
    private var templateFrom: TemplateSource? = null
    private var navigateHybridContext: HybridContext? = null
    /**
     * Reset by each load so that the "lynx_predecode fetch" stage is reported at most once per
     * load.
     */
    private var isPredecodeSuccessHandled: Boolean = false
    /**
     * Raised by every render, reload and update call and consumed by dispatchDraw, which then
     * fires onFirstDraw once per raised flag.
     */
    private var renderStarted: Boolean = false
    /**
     * Written by destroy; releaseResources calls onRelease on the lifecycle only when the view was
     * destroyed with fromBiz true.
     */
    private var destroyViaBiz: Boolean = true
    /**
     * Written only through setStatus, except for the assignment inside setStatus itself; read by
     * updateData, onNavigate and the delayed loading-view job.
     */
    private var status: KitViewStatus.State = KitViewStatus.State.INIT

    // updates received while the template is loading, merged per processor
    private val templateDataMap: MutableMap<String, TemplateData> = LinkedHashMap()
    /**
     * When true, loadTemplateData finishes with onLoadEngineEnd. setEnableUIFlush copies its
     * argument here and processRender sets it back to true.
     */
    private var triggerClientDataUpdated = true
    private var additionalData: MutableMap<String, Any> = LinkedHashMap()

    /**
     * Becomes true at destroy; loadTemplateArray checks it and refuses to load, so late fetch
     * callbacks and deferred completions do not render into a destroyed view.
     */
    @Volatile
    private var mState = AtomicBoolean(false)

    /**
     * A SupervisorJob keeps one failing child from cancelling its siblings. Main.immediate runs
     * launched work at once when the caller is already on the main thread. The lazy is not
     * synchronized, so first access and the scopeRef write are not guarded across threads.
     */
    private val mScope: CoroutineScope by lazy(LazyThreadSafetyMode.NONE) {
        val scopeContext = SupervisorJob() + Dispatchers.Main.immediate
        scopeRef = scopeContext
        CoroutineScope(scopeContext)
    }

    /**
     * Maps a forest session id to the ids of the containers that fetched in it;
     * fetchTemplateResource fills it and destroy uses it to decide when a session can be closed.
     */
    private val mSessionId2Containers: MutableMap<String, MutableList<String>> by lazy {
        mutableMapOf<String, MutableList<String>>()
    }

    /**
     * Private "spark_debug" preferences; only enable_spark_debug_label and
     * lite_lynx_ban_bundle_switch are read, and only in debug builds.
     */
    private val mSparkDebugSharedPref: SharedPreferences by lazy {
        context.getSharedPreferences("spark_debug", Context.MODE_PRIVATE)
    }

    /**
     * Extra client registered after the default client; each override calls super first and then
     * forwards to the ViewUpdateObserver dependency, j as onFirstScreen and r as onPageUpdate.
     */
    private val lynxViewClient = object : LynxViewClient() {
        override fun j() {
            super.j()
            hybridContext.getDependency(ViewUpdateObserver::class.java)?.onFirstScreen(this@LiteWelveFenView)
        }

        override fun r() {
            super.r()
            hybridContext.getDependency(ViewUpdateObserver::class.java)?.onPageUpdate(this@LiteWelveFenView)
        }
    }

    /**
     * Returns true so the pending draw goes ahead; it is registered only when both the setting and
     * the self_adaptive_height=1 schema query allow it.
     */
    private val preDrawListener = ViewTreeObserver.OnPreDrawListener {
        hybridContext.getDependency(ViewUpdateObserver::class.java)?.onPreDraw(this@LiteWelveFenView)
        true
    }

    /**
     * When present, load renders the first screen through SSR and runs the normal render path only
     * from the SSR callback.
     */
    private var ssrRuntime: LynxSSRRuntime? = null

    /**
     * Order matters. Monitoring runs first so the ContainerContext dependency exists.
     * initDependencies must run before initClientAndListeners and before SSR creation, because
     * both read resourceLoader, and the SSR runtime needs welveFenLifeCycle from
     * initClientAndListeners. Inside this block welveFenInitParams and lifeCycle are the
     * constructor arguments, not the fields.
     */
    init {
        val metrics = hybridContext.timings
        metrics.setLynxViewInitEnd(
            Timeline.recordEvents(
                hybridContext, arrayOf(TimelinePoint.LYNX_VIEW_INIT_END),
                System.currentTimeMillis()
            )
        )
        metrics.setPrepareComponentStart(
            Timeline.recordEvents(
                hybridContext, arrayOf(TimelinePoint.PREPARE_COMPONENT_START),
                System.currentTimeMillis()
            )
        )
        initMonitoring()
        updateDebugLabel()
        applyContainerStyle()
        initDependencies(welveFenInitParams, lifeCycle)
        initClientAndListeners(lifeCycle)
        // Reuses an SSR runtime already held by the context when it has the right type, otherwise
        // asks LynxSSRRuntime.create; a null result means this view renders without SSR.
        val runtime = hybridContext.lynxSSRRuntime as? LynxSSRRuntime
            ?: LynxSSRRuntime.create(
                hybridContext, getContext(), this, resourceLoader, welveFenLifeCycle
            )
        ssrRuntime = runtime
        runtime?.setLynxView(this)
        runtime?.setResourceService(resourceLoader)
        runtime?.setKitLifeCycle(welveFenLifeCycle)
        loadFonts()
        initPreloadFlag()
        // Without SSR the template prefetch starts now; with SSR it starts inside the first-screen
        // callback in load.
        if (ssrRuntime == null) {
            bindCacheDependency()
        }
        applyLynxConfig()
        initJsBridge(welveFenInitParams)
        triggerEventSending2()
        // Closes the PREPARE_COMPONENT span opened at the top of this block, so the span covers
        // all of the setup steps above.
        metrics.setPrepareComponentEnd(
            Timeline.recordEvents(
                hybridContext, arrayOf(TimelinePoint.PREPARE_COMPONENT_END),
                System.currentTimeMillis()
            )
        )
    }

    /**
     * Looks up LynxView's declared triggerEventBus(String, List) once and caches it. Any failure,
     * such as a missing method or an exception from invoke, is logged and not thrown.
     */
    private fun invokeTriggerEventBus(eventName: String, params: List<Any>?) {
        runCatching {
            if (triggerEventBusMethod == null) {
                triggerEventBusMethod = LynxView::class.java.getDeclaredMethod(
                    "triggerEventBus",
                    String::class.java,
                    List::class.java
                )
            }
            triggerEventBusMethod?.isAccessible = true
            triggerEventBusMethod?.invoke(this, eventName, params)
        }.onFailure {
            HybridLogger.log(
                "triggerEventBus failed, please make sure lynx version is NOT less than 2.4",
                LogLevel.E, "HybridKit"
            )
        }
    }

    /**
     * With global events enabled the params go out as a JavaOnlyArray, an empty one for null;
     * otherwise they go to the reflective event bus unchanged.
     */
    private fun sendEventToLynx(eventName: String, params: List<Any>?) {
        if (welveFenInitParams?.enableGlobalEvent == true) {
            sendGlobalEvent(eventName, if (params != null) JavaOnlyArray.from(params) else JavaOnlyArray())
        } else {
            invokeTriggerEventBus(eventName, params)
        }
    }

    /**
     * A null map is ignored. Props are always merged into PerfRegistry under the container id; for
     * example, {"theme": "dark"} given before loadTemplateArray is stored only there and reaches
     * the view when loadTemplateArray reapplies the registry data.
     */
    private fun applyGlobalProps(map: Map<String, Any?>?) {
        if (map != null) {
            PerfRegistry.instance.putContainerProps(hybridContext.containerId, map)
            // Before the first template load, props are only kept in PerfRegistry. Pushing
            // them to the view starts only once loadTemplateArray has set the flag.
            if (triggerGlobalPropsUpdated) {
                val data = TemplateData.empty().apply { D(map) }
                updateGlobalProps(data)
            }
        }
    }

    /**
     * The field changes on the calling thread at once, but the debug label is updated on the main
     * thread, because this is also called from fetch callbacks and coroutines.
     */
    private fun setTemplateFrom(templateFromType: TemplateSource) {
        templateFrom = templateFromType
        runOnMainThread {
            updateDebugLabel(templateFromType.getFrom())
        }
    }

    /**
     * Groups updates by the processor key from u(). The first update for a key creates an empty
     * TemplateData marked with that key and stores it, and every update for the key is merged into
     * that entry. Two updates with one key give one entry; two keys give two entries in arrival
     * order. Null is ignored, and the same map comes back for chaining.
     */
    private fun MutableMap<String, TemplateData>.mergeIntoTemplateMap(data: TemplateData?): MutableMap<String, TemplateData> {
        if (data != null) {
            val processor = data.u()
            val target = get(processor) ?: TemplateData.fromMap(emptyMap<String, Any>()).also {
                it.markState(processor)
                this[processor] = it
            }
            TemplateDataMerger.merge(target, data)
        }
        return this
    }

    /**
     * Runs y() on each buffered update before clearing; it is called when a new load enters
     * LOADING and after a render that had no pending init data.
     */
    private fun releaseTemplateData() {
        for (data in templateDataMap.values) {
            data.y()
        }
        templateDataMap.clear()
    }

    /**
     * Creates the container once and attaches it only while it has no parent. With no provider or
     * no parent it stays detached, though callers still set its visibility. Index -1 appends it as
     * the topmost child and index 0 puts it below the existing children.
     */
    private fun ensureLoadingContainerAttached() {
        if (loadingContainer == null) {
            loadingContainer = FrameLayout(context)
        }
        val container = loadingContainer
        if (container != null && container.parent == null) {
            val provider = hybridContext.getDependency(LoadingViewProvider::class.java)
            val parent = provider?.getLoadingParent(context, hybridContext)
            val index = if (fixSparkLiteLoadingBug) -1 else 0
            parent?.addView(container, index, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            provider?.onLoadingContainerAttached(context, hybridContext)
        }
    }

    /**
     * Removes and returns the entry whose key comes first in iteration order, which for the
     * LinkedHashMap callers here is the first merged processor; an empty map gives null.
     */
    private fun MutableMap<String, TemplateData>.pollTemplateData(): TemplateData? {
        if (isEmpty()) {
            return null
        }
        return remove(keys.first())
    }

    /**
     * Fetches when the params hold neither a template array nor a bundle. Otherwise it applies
     * extra info once, reports predecode use, closes the prepare-template span and renders the
     * held template. The cache-resource-type event is sent in both cases, and for a fetch that is
     * before the asynchronous fetch returns.
     */
    private fun loadInner(
        bizTemplate: LiteWelveFenInitParams,
        metrics: PerformanceMetrics,
        forestResponse: ForestRequest?,
        hasEnableOplist: Boolean,
        javascriptUrl: String,
        viewCreatedTime: Long,
        templateBundle: TemplateBundle?
    ) {
        if (welveFenInitParams?.templateArray == null && bizTemplate.templateBundle == null) {
            fetchTemplateResource(javascriptUrl, viewCreatedTime)
        } else {
            metrics.setPrepareExtraInfoStart(
                Timeline.recordEvents(hybridContext, arrayOf(TimelinePoint.PREPARE_EXTRA_INFO_START), System.currentTimeMillis())
            )
            // markExtraInfoApplied makes this a one-time step, so later reloads with the same
            // params skip it.
            if (welveFenInitParams?.schemaParams?.enableExtraInfo == 1 && welveFenInitParams?.extraInfoApplied != true) {
                if (bizTemplate.templateBundle != null) {
                    bizTemplate.templateBundle?.d()?.let { extraInfo ->
                        welveFenInitParams?.markExtraInfoApplied()
                        applyAbParams(extraInfo)
                    }
                } else {
                    // With only a byte array, extra info needs the ForestRequest dependency stored
                    // by an earlier cache or deferred path; without it no AB params are applied
                    // here.
                    welveFenInitParams?.templateArray?.let { templateArray ->
                        hybridContext.getDependency(ForestRequest::class.java)?.let { response ->
                            extractExtraInfo(response, null, templateArray, "")?.let { extraInfo ->
                                welveFenInitParams?.markExtraInfoApplied()
                                applyAbParams(extraInfo)
                            }
                        }
                    }
                }
            }
            metrics.setPrepareExtraInfoEnd(
                Timeline.recordEvents(hybridContext, arrayOf(TimelinePoint.PREPARE_EXTRA_INFO_END), System.currentTimeMillis())
            )
            // Gives the resource-load callback the response that came with a reused template,
            // mirroring the call made after a real fetch.
            if (invokeResourceLoaderCallbackOnReuse && forestResponse != null) {
                welveFenInitParams?.getResourceLoadCallback()?.onLoaded(forestResponse)
            }
            if (TemplateCacheManager.hasPreDecode(hybridContext.url)) {
                if (!isPredecodeSuccessHandled) {
                    MonitorReporter.reportStage(
                        containerId = hybridContext.containerId,
                        category = "lynx_predecode",
                        name = "fetch",
                        url = hybridContext.url,
                        bid = hybridContext.bid,
                        pageName = hybridContext.hybridParams?.schemaParams?.pageName,
                        status = "fail"
                    )
                    isPredecodeSuccessHandled = true
                }
                // Sent on every pass through here while TemplateCacheManager holds a pre-decode
                // entry for the URL.
                MonitorReporter.reportStage(
                    containerId = hybridContext.containerId,
                    category = "lynx_predecode",
                    name = "enable",
                    url = hybridContext.url,
                    bid = hybridContext.bid,
                    pageName = hybridContext.hybridParams?.schemaParams?.pageName
                )
            }
            // The same timestamp goes to the tracker and to the timing metrics so that both agree
            // on when the template was ready.
            val prepareTemplateEndTS =
                Timeline.recordEvents(hybridContext, arrayOf(TimelinePoint.PREPARE_TEMPLATE_END), System.currentTimeMillis())
            hybridContext.getDependency(HybridTracker::class.java)?.recordPrepareTemplateEnd(prepareTemplateEndTS)
            metrics.setPrepareTemplateEnd(prepareTemplateEndTS)
            // Builds the template URL from the schema's channel and bundle plus surl, falling back
            // to url when surl is null or empty.
            val templateUrl = TemplateUrlBuilder.build(
                bizTemplate.schemaParams?.channel,
                bizTemplate.schemaParams?.bundle,
                if (!TextUtils.isEmpty(bizTemplate.schemaParams?.surl)) {
                    bizTemplate.schemaParams?.surl
                } else {
                    bizTemplate.schemaParams?.url
                }
            )
            // May pass a null array when only a bundle is held; loadTemplateArray reads the bundle
            // from the params itself.
            loadTemplateArray(welveFenInitParams?.templateArray, templateUrl)
        }
        // The label follows the bundle argument first: a non-null bundle reports "templateBundle"
        // even when an array is also held.
        val cacheResourceType = if (templateBundle != null) {
            "templateBundle"
        } else if (welveFenInitParams?.templateArray != null) {
            "templateArray"
        } else {
            "null"
        }
        MonitorReporter.report(
            hybridContext.containerId,
            CustomEvent.MonitorEventBuilder("lite_lynx_kit_view_cache_resource_type")
                .setCategory(JSONObject().apply {
                    put("cache_resource_type", cacheResourceType)
                    put("schema", hybridContext.url)
                })
                .setSampleLevel(0)
                .setTarget(HybridEvent.TransferTarget.Tea)
                .build()
        )
    }

    /**
     * Settles the template source in priority order: the bundle argument, the pre-decode cache, a
     * preloaded ByteArray dependency, a decode deferred, and then a preload deferred. Each branch
     * ends in exactly one loadInner call. When a deferred is still running, that call moves into a
     * coroutine on mScope, so a destroy before completion cancels it and nothing loads.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun loadInnerWithBizCache(
        templateBundleIncludesDeferred: TemplateBundle?,
        bizTemplate: LiteWelveFenInitParams,
        forestRequest: ForestRequest?,
        metrics: PerformanceMetrics,
        hasEnableOplist: Boolean,
        javascriptUrl: String,
        viewCreatedTime: Long,
        predecodeCachedTemplateBundle: TemplateData2?
    ) {
        var templateBundle = templateBundleIncludesDeferred
        var forest = forestRequest
        // Without a bundle argument, the cache entry handed in by renderLynxPage is used, or else
        // the one stored under the URL; on a hit both the bundle and its response replace the
        // local values.
        if (templateBundle == null) {
            val cachedTemplate = predecodeCachedTemplateBundle
                ?: TemplateCacheManager.loadTemplateData(hybridContext.url)
            if (cachedTemplate != null) {
                setTemplateFrom(TemplateSource.TEMPLATE_BUNDLE_PRE_DECODE)
                reportPredecodeSucceed()
                templateBundle = cachedTemplate.bundle
                bizTemplate.templateBundle = cachedTemplate.bundle
                forest = cachedTemplate.response
            }
        }
        // A ByteArray dependency fills the params only when they hold no array yet, so an array
        // given to the params takes precedence over a preloaded one.
        if (welveFenInitParams?.templateArray == null) {
            val preloadedTemplateArray = hybridContext.getDependency(ByteArray::class.java)
            if (preloadedTemplateArray != null) {
                if (templateFrom == null) {
                    setTemplateFrom(TemplateSource.TEMPLATE_ARRAY_PRELOAD_TEMPLATE)
                }
                welveFenInitParams?.templateArray = preloadedTemplateArray
            }
        }
        // Deferreds are consulted only while the business params still lack a bundle.
        if (bizTemplate.templateBundle == null) {
            val decodeTemplateDeferred = TemplateCacheManager.getDeferred(hybridContext.url)
            if (decodeTemplateDeferred != null && !decodeTemplateDeferred.isCancelled) {
                // A completed deferred is read at once with getCompleted, which is why the
                // function opts into the experimental coroutine API; its bytes, bundle and
                // response replace what the params held.
                if (decodeTemplateDeferred.isCompleted) {
                    HybridLogger.log("decodeTemplateDeferred is completed", LogLevel.I, "LiteLynxView")
                    setTemplateFrom(TemplateSource.TEMPLATE_ARRAY_PRELOAD_TEMPLATE)
                    val decodeResult = decodeTemplateDeferred.getCompleted()
                    welveFenInitParams?.templateArray = decodeResult.bytes
                    welveFenInitParams?.templateBundle = decodeResult.bundle
                    hybridContext.putDependency(ForestRequest::class.java, decodeResult.response)
                    loadInner(bizTemplate, metrics, forest, hasEnableOplist, javascriptUrl, viewCreatedTime, templateBundle)
                    return
                }
                HybridLogger.log("decodeTemplateDeferred is running", LogLevel.I, "LiteLynxView")
                // Unconfined starts on the caller's thread and resumes on whatever thread
                // completes the deferred, so loadInner may run off the main thread here.
                mScope.launch(Dispatchers.Unconfined) {
                    setTemplateFrom(TemplateSource.TEMPLATE_ARRAY_PRELOAD_TEMPLATE)
                    val waitStart = System.currentTimeMillis()
                    val decodeResult = decodeTemplateDeferred.await()
                    HybridLogger.log(
                        "decodeTemplateDeferred finished, wait for " + (System.currentTimeMillis() - waitStart) + " ms",
                        LogLevel.I, "LiteLynxView"
                    )
                    welveFenInitParams?.templateArray = decodeResult.bytes
                    welveFenInitParams?.templateBundle = decodeResult.bundle
                    hybridContext.putDependency(ForestRequest::class.java, decodeResult.response)
                    loadInner(bizTemplate, metrics, forest, hasEnableOplist, javascriptUrl, viewCreatedTime, templateBundle)
                }
                return
            }
            HybridLogger.log("not find decodeTemplateDeferred or it is cancelled", LogLevel.I, "LiteLynxView")
            // The preload deferred is checked only when the business params also lack a template
            // array.
            if (bizTemplate.templateArray == null) {
                val loadTemplateDeferred = TemplateCacheManager.getPreloadDeferred(hybridContext.url)
                if (loadTemplateDeferred != null && !loadTemplateDeferred.isCancelled) {
                    if (loadTemplateDeferred.isCompleted) {
                        HybridLogger.log("loadTemplateDeferred is completed", LogLevel.I, "LiteLynxView")
                        val loadResult = loadTemplateDeferred.getCompleted()
                        welveFenInitParams?.templateArray = loadResult.bytes
                        welveFenInitParams?.templateBundle = loadResult.bundle
                        hybridContext.putDependency(ForestRequest::class.java, loadResult.response)
                        loadInner(bizTemplate, metrics, forest, hasEnableOplist, javascriptUrl, viewCreatedTime, templateBundle)
                        return
                    }
                    HybridLogger.log("loadTemplateDeferred is running", LogLevel.I, "LiteLynxView")
                    mScope.launch(Dispatchers.Unconfined) {
                        val loadResult = loadTemplateDeferred.await()
                        welveFenInitParams?.templateArray = loadResult.bytes
                        welveFenInitParams?.templateBundle = loadResult.bundle
                        hybridContext.putDependency(ForestRequest::class.java, loadResult.response)
                        loadInner(bizTemplate, metrics, forest, hasEnableOplist, javascriptUrl, viewCreatedTime, templateBundle)
                    }
                    return
                }
                // With no usable deferred, loadInner still runs and falls back to a fetch if the
                // params hold neither an array nor a bundle.
                HybridLogger.log("not find loadTemplateDeferred or it is cancelled", LogLevel.I, "LiteLynxView")
                loadInner(bizTemplate, metrics, forest, hasEnableOplist, javascriptUrl, viewCreatedTime, templateBundle)
                return
            }
            loadInner(bizTemplate, metrics, forest, hasEnableOplist, javascriptUrl, viewCreatedTime, templateBundle)
            return
        }
        loadInner(bizTemplate, metrics, forest, hasEnableOplist, javascriptUrl, viewCreatedTime, templateBundle)
    }

    /**
     * Builds a template request, fetches asynchronously and, on success, renders through
     * loadTemplateArray. A failed fetch reports code 204, and a successful fetch with neither
     * bundle nor bytes reports code 205.
     */
    private fun fetchTemplateResource(url: String, viewCreatedTime: Long) {
        val params = RequestParams(ResourceScene.LYNX_TEMPLATE)
        params.loadToMemory = true
        params.needLocalFile = false

        // When bundle consumption is on, the resource service may return a decoded TemplateBundle
        // instead of raw bytes; the callback below handles both.
        if (ConfigCenter2.isBundleConsumeEnabled()) {
            params.consumeType = TemplateBundle::class.java
            params.dataSupplier = ConfigCenter2.getDataSupplier()
        }
        // The two flags are opposites: with preload on, the process chain is used and the
        // gecko-file availability check is skipped, and with preload off the reverse holds.
        params.enableProcessChain = ConfigCenter2.isPreloadEnabled()
        params.checkGeckoFileAvailable = !ConfigCenter2.isPreloadEnabled()

        if (ConfigCenter2.disableTemplateRedirect()) {
            params.allowRedirectInternally = false
        }

        params.customParams["rl_container_uuid"] = hybridContext.containerId
        // allow forest to execute io on main thread
        params.allowIOOnMainThread = true

        // spark manifest
        hybridContext.mainDocumentGeckoInfo?.let { geckoInfo ->
            params.accessKey = geckoInfo.getAccessKey()
            // Channel and bundle come from the main document's manifest info, which points the
            // request at that gecko source.
            params.channel = geckoInfo.getChannel()
            params.bundle = geckoInfo.getBundle()
            params.geckoSource = GeckoSource.SPARK_MANIFEST
        }
        // Without schema params the URL is prepared from the request params; with them the params
        // are filled from the schema first and the URL is resolved from it.
        val resourceUrl: String = if (welveFenInitParams?.schemaParams == null) {
            ResourceServiceHolder.prepareUrl(url, params)
        } else {
            ResourceServiceHolder.applyParams(params, welveFenInitParams?.schemaParams)
            welveFenInitParams?.schemaParams?.let {
                ResourceServiceHolder.resolveUrl(it, url, true)
            } ?: ""
        }

        ResourceServiceHolder.applyContext(params, hybridContext)
        // Records each container id at most once per session id so that destroy can tell when the
        // last container of a session has gone.
        params.sessionId?.let { sid ->
            if (!mSessionId2Containers.containsKey(sid)) {
                mSessionId2Containers[sid] = ArrayList()
            }
            if (mSessionId2Containers[sid]?.contains(hybridContext.containerId) != true) {
                mSessionId2Containers[sid]?.add(hybridContext.containerId)
            }
        }
        // Keeps the caller's URL beside the resolved one whenever they differ, so the request
        // still carries the original.
        if (resourceUrl != url) {
            params.customParams["resource_url"] = url
        }
        // Forest reuse modes 1 and 2 enable request reuse; the same modes later move rendering
        // onto the main thread.
        welveFenInitParams?.schemaParams?.let { param ->
            val reuseMode = param.forestReuseMode
            if (reuseMode == 1 || reuseMode == 2) {
                params.enableRequestReuse = true
            }
        }

        resourceLoader?.fetchResourceAsyncIfNeed(resourceUrl, params) { forestResp ->
            hybridContext.liteLynxConfig?.getDisableOplist()
            if (forestResp.isSuccessful) {
                welveFenInitParams?.let {
                    // SSP cache use is reported only when enabled and keyed. A zero fetch time
                    // counts as missing, so the request time is used, and -1 when that is null
                    // too.
                    if (it.enableSspCache) {
                        it.sspCacheKey?.let { cacheKey ->
                            val cacheSource = hybridContext.getDependency(SspCacheInfo::class.java)?.getSource()
                            val fetchTime = forestResp.fetchTime.takeIf { time -> time != 0L }
                            SspCacheReporter.reportCacheUsed(
                                cacheSource,
                                cacheKey,
                                fetchTime ?: forestResp.getRequestTime() ?: -1L
                            )
                        }
                    }
                }
                welveFenInitParams?.getResourceLoadCallback()?.onLoaded(forestResp)
                System.currentTimeMillis()
                // A TemplateBundle result leaves the bytes null; any other result is taken as a
                // ByteArray, or read through provideBytes.
                val resourceData = forestResp.dataSource()?.data
                val templateBundle = resourceData as? TemplateBundle
                val fetchedBytes: ByteArray? = if (templateBundle == null) {
                    (resourceData as? ByteArray) ?: forestResp.provideBytes()
                } else {
                    null
                }
                val fetchBytesEnd = System.currentTimeMillis()
                if (fetchedBytes == null && templateBundle == null) {
                    reportLoadFailure(resourceUrl, forestResp, 205, "forest load succeeded but null bytes")
                } else {
                    if (templateBundle != null) {
                        // Stored so that loadTemplateData finds it as the bundle to render, ahead
                        // of the params' bundle.
                        hybridContext.putDependency(TemplateBundle::class.java, templateBundle)
                    }
                    if (ConfigCenter2.keepForestResponse()) {
                        setForestResponse(forestResp)
                    }
                    // Uses the request URL, or builds one from the request's channel and bundle
                    // when it is empty; this URL is passed on to rendering and bundle creation.
                    val fetchedResourceUrl = forestResp.request.url.ifEmpty {
                        TemplateUrlBuilder.build(
                            forestResp.request.options.channel,
                            forestResp.request.options.bundle,
                            url
                        )
                    }

                    // ab params
                    if (welveFenInitParams?.schemaParams?.enableExtraInfo == 1) {
                        // The start mark is subtracted from the end mark below to give the
                        // extra-info duration sent in the perf event.
                        val extraInfoStartTS = Timeline.recordEvents(
                            hybridContext,
                            arrayOf(TimelinePoint.EXTRA_INFO_CALLBACK_START),
                            System.currentTimeMillis()
                        )
                        extractExtraInfo(
                            forestResp,
                            templateBundle,
                            fetchedBytes,
                            fetchedResourceUrl
                        )?.let { templateExtraInfo ->
                            welveFenInitParams?.markExtraInfoApplied()
                            applyAbParams(templateExtraInfo)
                        }
                        if (HybridMonitorSetting.SparkPerfMonitorOpt.isEnable()) {
                            MonitorReporter.reportEvent(
                                "hybrid_log_report",
                                mapOf(
                                    "scene" to "extra_info",
                                    "duration" to Timeline.recordEvents(
                                        hybridContext,
                                        arrayOf(TimelinePoint.EXTRA_INFO_CALLBACK_END),
                                        System.currentTimeMillis()
                                    ) - extraInfoStartTS
                                )
                            )
                        }
                    }
                    // AB params are loaded from the registry only if neither extra info nor
                    // earlier props have put "abParams" into the global props.
                    val globalProps = getGlobalProps()
                    if (globalProps == null || !globalProps.containsKey("abParams")) {
                        PerfRegistry.instance.loadAbParams(hybridContext.containerId)
                    }
                    ResourceServiceHolder.reportTemplateFetch(
                        resourceUrl,
                        hybridContext.templateResData,
                        forestResp,
                        viewCreatedTime,
                        fetchBytesEnd,
                        false
                    )
                    // Pre code cache needs a bundle. If none exists, the fetched bundle is used or
                    // one is built here from the fetched bytes, and the bytes and response are
                    // stored with it, so that the runtime can start from the same template.
                    if (welveFenInitParams?.schemaParams?.enablePreCodeCache == 1 &&
                        welveFenInitParams?.enableStartRuntime == true
                    ) {
                        // Fills the params only when they lack a bundle, so a bundle set by
                        // extractExtraInfo above is kept.
                        if (welveFenInitParams?.templateBundle == null) {
                            welveFenInitParams?.templateBundle = templateBundle
                                ?: TemplateBundle.b(fetchedBytes, f1_2.b_2().b(fetchedResourceUrl).a())
                            welveFenInitParams?.templateArray = fetchedBytes
                            hybridContext.putDependency(ForestRequest::class.java, forestResp)
                        }
                        welveFenInitParams?.templateBundle?.k(
                            LynxResourceLoader.resolveUrl(url, hybridContext),
                            false
                        )
                        HybridLogger.log("enable pre code cache", LogLevel.I, "PreCodeCache")
                        MonitorReporter.reportStage(
                            containerId = hybridContext.containerId,
                            category = "lynx_precodecache",
                            name = "use",
                            url = url,
                            bid = hybridContext.bid
                        )
                    }
                    // Closes the prepare-template span on both the metrics and the tracker before
                    // rendering starts.
                    val prepareTemplateEndTS = Timeline.recordEvents(
                        hybridContext,
                        arrayOf(TimelinePoint.PREPARE_TEMPLATE_END),
                        System.currentTimeMillis()
                    )
                    hybridContext.timings.setPrepareTemplateEnd(prepareTemplateEndTS)
                    hybridContext.getDependency(HybridTracker::class.java)?.recordPrepareTemplateEnd(prepareTemplateEndTS)

                    // Reuse modes 1 and 2 render on the main thread; other modes render on the
                    // thread that ran the callback.
                    val reuseMode = welveFenInitParams?.schemaParams?.forestReuseMode
                    if (reuseMode == 1 || reuseMode == 2) {
                        // reused requests render on the main thread
                        runOnMainThread {
                            loadTemplateArray(fetchedBytes, fetchedResourceUrl)
                        }
                    } else {
                        loadTemplateArray(fetchedBytes, fetchedResourceUrl)
                    }
                }
            } else {
                // A failed fetch ends the page here through reportLoadFailure, which sets FAIL and
                // finishes the page.
                reportLoadFailure(resourceUrl, forestResp, 204, "forest load failed")
            }
        }
    }

    /**
     * Builds the message "errorMessage, detail", where the detail is the response's errorInfo or
     * "can not get response from <url>". It reports and logs that message, raises onKitError,
     * which sets FAIL, and then onPageFinished, which reports no success because the failure is
     * already recorded.
     */
    private fun reportLoadFailure(
        url: String,
        forestResponse: ForestRequest?,
        errorCode: Int,
        errorMessage: String
    ) {
        val strResultCode = forestResponse?.errorInfo() ?: "can not get response from $url"
        val resultCode = "$errorMessage, $strResultCode"
        MonitorReporter.report(
            this,
            hybridContext.containerId,
            ContainerError(
                errorCode, resultCode, hybridContext.vaid ?: "", hybridContext.bid ?: ""
            )
        )
        HybridLogger.log(resultCode, LogLevel.E, "WelveFen")
        welveFenLifeCycle?.let { lifeCycle ->
            val error = HybridKitError().also {
                it.errorCode = errorCode
                it.errorReason = resultCode
                it.nativeErrorReason = strResultCode
            }
            lifeCycle.onKitError(this, url, error)
        }
        welveFenLifeCycle?.onPageFinished(this, schema ?: "")
    }

    /**
     * Reports the successful pre-decode fetch once per load; load resets the flag.
     */
    private fun reportPredecodeSucceed() {
        if (isPredecodeSuccessHandled) {
            return
        }
        MonitorReporter.reportStage(
            containerId = hybridContext.containerId,
            category = "lynx_predecode",
            name = "fetch",
            url = hybridContext.url,
            bid = hybridContext.bid,
            pageName = hybridContext.hybridParams?.schemaParams?.pageName,
            status = "succeed"
        )
        isPredecodeSuccessHandled = true
    }

    /**
     * Does nothing when the global props already hold "abParams". A cached template's abVersion
     * wins. Otherwise the extra-info list is joined with commas, so ["a","b"] becomes "a,b", and
     * transformed; a null transform result stores nothing.
     */
    private fun applyAbParams(extraInfo: Map<String, Any>) {
        val globalProps = getGlobalProps()
        if (globalProps != null && globalProps.containsKey("abParams")) {
            return
        }
        val cachedTemplate = TemplateCacheManager.getTemplateData(hybridContext.url)
            ?: TemplateCacheManager.loadTemplateData(hybridContext.url)
        val abParams = cachedTemplate?.abVersion
        if (abParams != null) {
            PerfRegistry.instance.putContainerProps(
                hybridContext.containerId,
                mapOf("abParams" to abParams)
            )
        } else {
            (extraInfo["abParams"] as? List<*>)?.let { list ->
                val abParamsString = list.joinToString(",")
                HybridEnvironment.instance.baseInfoConfig?.transformAbValue(abParamsString)?.let { resolved ->
                    PerfRegistry.instance.putContainerProps(
                        hybridContext.containerId,
                        mapOf("abParams" to resolved)
                    )
                }
            }
        }
    }

    /**
     * When the params lack a bundle, one is taken from the argument or built from the bytes. It is
     * cached under the context URL with its response and stored on the params, so a later load of
     * that URL finds it in the pre-decode cache. The result is d() on the params' bundle, or null
     * when there is none.
     */
    private fun extractExtraInfo(
        forestRequest: ForestRequest,
        templateBundle: TemplateBundle?,
        innerTemplateArray: ByteArray?,
        innerTemplateUrl: String
    ): Map<String, Any>? {
        if (welveFenInitParams?.templateBundle == null) {
            val initParams = welveFenInitParams
            if (initParams != null) {
                var bundle = templateBundle
                if (bundle == null) {
                    bundle = if (innerTemplateArray != null) {
                        TemplateBundle.b(innerTemplateArray, f1_2.b_2().b(innerTemplateUrl).a())
                    } else {
                        null
                    }
                }
                if (bundle != null) {
                    TemplateCacheManager.putTemplateData(hybridContext.url, TemplateData2(bundle, forestRequest))
                    welveFenInitParams?.templateArray = innerTemplateArray
                    setTemplateFrom(TemplateSource.TEMPLATE_BUNDLE_PARSE_EXTRA)
                    hybridContext.putDependency(ForestRequest::class.java, forestRequest)
                }
                // Assigned even when bundle is null, which leaves the params without a bundle.
                initParams.templateBundle = bundle
            }
        }
        return welveFenInitParams?.templateBundle?.d()
    }

    /**
     * Binds the resource info to this view with the container id as session and records the JSB
     * preparation span around it.
     */
    private fun initJsBridge(welveFenInitParams: WelveFenInitParams) {
        val metrics = hybridContext.timings
        metrics.setPrepareJsbStart(
            Timeline.recordEvents(
                hybridContext, arrayOf(TimelinePoint.PREPARE_JSB_START),
                System.currentTimeMillis()
            )
        )
        welveFenInitParams.resourceInfo?.bindKitView(context, this, SessionInfo(hybridContext.containerId))
        metrics.setPrepareJsbEnd(
            Timeline.recordEvents(
                hybridContext, arrayOf(TimelinePoint.PREPARE_JSB_END),
                System.currentTimeMillis()
            )
        )
    }

    /**
     * Lynx environment setup runs only when the global Lynx config has the expected runtime type.
     */
    private fun applyLynxConfig() {
        val lynxInitConfig = HybridEnvironment.instance.lynxConfig
        if (lynxInitConfig is LynxRuntimeConfig) {
            LynxEnvManager.initialize(lynxInitConfig)
        }
    }

    /**
     * Also fixes the initial schema from the params' uri and gives the ViewResourceBinder both the
     * view binding and the onViewCreated callback.
     */
    private fun initDependencies(welveFenInitParams: WelveFenInitParams, loggerWrapper: KitLifeCycle?) {
        this.welveFenInitParams = welveFenInitParams
        this.schema = welveFenInitParams.uri.toString()

        resourceLoader = ResourceServiceHolder.getResourceService(hybridContext)

        hybridContext.getDependency(ViewResourceBinder::class.java)?.bindView(this)

        hybridContext.getDependency(ViewResourceBinder::class.java)?.getListener()?.onViewCreated(this)
    }

    /**
     * The default client is added before this view's own client, so it handles events first. The
     * pre-draw listener is added only when the setting is on and the container's schema query has
     * self_adaptive_height=1.
     */
    private fun initClientAndListeners(lifeCycle: KitLifeCycle?) {
        welveFenLifeCycle = KitLifecycleDelegate(lifeCycle)
        val defaultLynxClient = DefaultLynxViewClient(this, welveFenInitParams, resourceLoader)
        defaultLynxClient.setWelveFenLifeCycle(welveFenLifeCycle)
        defaultLynxClient.setHybridContext(hybridContext)
        addLynxViewClient(defaultLynxClient)
        addLynxViewClient(lynxViewClient)
        if (selfAdaptiveHeightOnPreDraw &&
            SchemaQueryCache.getQueryMap(hybridContext.containerId)["self_adaptive_height"] == "1"
        ) {
            viewTreeObserver.addOnPreDrawListener(preDrawListener)
        }
    }

    /**
     * Needs a schema; reuses the context's TemplatePrefetcher or creates and stores one, which
     * destroy later removes.
     */
    private fun bindCacheDependency() {
        schema?.let {
            var cacheDependency = hybridContext.getDependency(TemplatePrefetcher::class.java)
            if (cacheDependency == null) {
                cacheDependency = TemplatePrefetcher()
                hybridContext.putDependency(TemplatePrefetcher::class.java, cacheDependency)
            }
            cacheDependency.prefetch(context, it, hybridContext)
        }
    }

    /**
     * Font names come comma-separated, so "a.ttf,b.ttf" yields two names. Each is passed to e_2.b
     * with the app assets and the "font/" prefix unless e_2.e returns true for it, and the whole
     * step is timed.
     */
    private fun loadFonts() {
        val metrics = hybridContext.timings
        metrics.setPrepareFontStart(
            Timeline.recordEvents(
                hybridContext,
                arrayOf(TimelinePoint.PREPARE_FONT_START),
                System.currentTimeMillis()
            )
        )
        welveFenInitParams?.schemaParams?.preloadFonts?.takeIf { it.isNotEmpty() }?.let {
            it.split(",").forEach { font ->
                if (!e_2.e(font)) {
                    e_2.b(context.assets, font, "font/")
                }
            }
        }
        metrics.setPrepareFontEnd(
            Timeline.recordEvents(
                hybridContext,
                arrayOf(TimelinePoint.PREPARE_FONT_END),
                System.currentTimeMillis()
            )
        )
    }

    /**
     * Entering LOADING drops buffered updates from the previous load. The views react only when a
     * LoadingViewProvider exists. The loading view appears after a delay and only if the load has
     * not ended by then: with the default 100 ms, a load that succeeds in 60 ms never shows it.
     * SUCCESS empties and hides the container, and FAIL shows the error view unless disabled.
     */
    private fun setStatus(status: KitViewStatus.State) {
        this.status = status
        if (status == KitViewStatus.State.LOADING) {
            releaseTemplateData()
        }
        hybridContext.getDependency(LoadingViewProvider::class.java)?.let { adaptor ->
            when (this.status) {
                KitViewStatus.State.LOADING -> {
                    if (hybridContext.liteLynxConfig?.getDisableLoadingView() != true) {
                        mScope.launch {
                            delay(hybridContext.liteLynxConfig?.getLoadingDelay() ?: 100L)
                            if (!skipLoadingView &&
                                this@LiteWelveFenView.status != KitViewStatus.State.SUCCESS &&
                                this@LiteWelveFenView.status != KitViewStatus.State.FAIL
                            ) {
                                ensureLoadingContainerAttached()
                                loadingContainer?.visibility = View.VISIBLE
                                adaptor.getLoadingView()?.let {
                                    loadingContainer?.removeAllViews()
                                    ViewUtils.removeFromParent(it)
                                    loadingContainer?.addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                                    // The container's background takes the loading background
                                    // color while the loading view is up.
                                    ServiceRegistry.firstOrNull(ILiteLynxApi::class.java)?.let { api ->
                                        api.getLoadingBgColor(context, hybridContext)?.let { color ->
                                            setBackgroundColor(color.toInt())
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                KitViewStatus.State.SUCCESS -> {
                    // This branch does not hop to the main thread itself; the lifecycle delegate
                    // and onLoadSuccess already call setStatus through runOnMainThread.
                    ensureLoadingContainerAttached()
                    loadingContainer?.removeAllViews()
                    loadingContainer?.visibility = View.GONE
                }

                KitViewStatus.State.FAIL -> {
                    if (hybridContext.liteLynxConfig?.getDisableErrorView() != true) {
                        // The error view is set up on the main thread and replaces whatever the
                        // container held.
                        runOnMainThread {
                            ensureLoadingContainerAttached()
                            loadingContainer?.visibility = View.VISIBLE
                            adaptor.getErrorView(this@LiteWelveFenView)?.let {
                                loadingContainer?.removeAllViews()
                                ViewUtils.removeFromParent(it)
                                loadingContainer?.addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                            }
                        }
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Records whether the engine scheduler wants the standard loader for this context.
     */
    private fun initPreloadFlag() {
        useStandardForestLoader = EngineScheduler.shouldUseStandardLoader(hybridContext)
    }

    /**
     * Makes sure a ContainerContext dependency exists and adds monitor context unless monitoring
     * is disabled. The view is registered with KitViewManager before the crash tags are built, so
     * it counts in lynx_instance_num. Any failure while building the tags is swallowed by
     * runCatching.
     */
    private fun initMonitoring() {
        var context = hybridContext.getDependency(ContainerContext::class.java)
        if (context == null) {
            context = ContainerContext(hybridContext.containerId)
            hybridContext.putDependency(ContainerContext::class.java, context)
        }
        containerContext = context
        if (hybridContext.liteLynxConfig?.getDisableMonitor() != true) {
            hybridContext.hybridContextProps.setKitInfo(this, "lynx")
            LynxViewMonitor.b().addContext(this, "ui_type", hybridContext.uiType.type)
            LynxViewMonitor.b().addContext(this, "is_cold_start", if (hybridContext.coldStartEngine) "1" else "0")
            LynxViewMonitor.b().addContext(this, "optimization_code", OptimizationCode.toName(getOptimization()))
        }

        KitViewManager.addKitView(this)
        runCatching {
            val tags = LinkedHashMap<String, String>()
            tags["last_lynx_url"] = hybridContext.url
            val urlList = ArrayList<String>()
            val pageIdentifiers = ArrayList<String>()
            for ((_, reference) in KitViewManager.getKitViews()) {
                reference.get()?.hybridContext?.let {
                    urlList.add(it.url)
                    pageIdentifiers.add(it.getPageIdentifier())
                }
            }
            tags["recent_lynx_url_list"] = urlList.toString()
            tags["lynx_instance_num"] = urlList.size.toString()
            tags["lynx_version"] = LynxEnv.inst().lynxVersion
            Npth.addTags(tags)
            PageInfoReporter.reportPageInfo(
                MonitorReporter.normalizeUrl(hybridContext.url),
                hybridContext.url,
                ViewEngineType.LYNX,
                pageIdentifiers
            )
        }
        // monitoring life cycle
        runOnMainThread {
            // The observer holds the view weakly, so the lifecycle owner does not keep a destroyed
            // view alive. destroy removes it.
            lifecycleObserver = LiteWelveFenViewLifecycleObserver(WeakReference(this@LiteWelveFenView))
            // The observer is added only when the context has a lifecycle owner; destroy and
            // releaseResources remove it again.
            lifecycleObserver?.let {
                hybridContext.lifecycleOwner?.lifecycle?.addObserver(it)
            }
        }
    }

    private fun triggerEventSending2() {
        hybridContext.triggerEventSending()
    }

    /**
     * The container color is applied only when an ILiteLynxApi service supplies one; the software
     * layer is configured when liteLynxConfig asks for it.
     */
    private fun applyContainerStyle() {
        ServiceRegistry.firstOrNull(ILiteLynxApi::class.java)?.let { api ->
            api.getContainerBgColor(context, hybridContext)?.let {
                setBackgroundColor(it.toInt())
            }
        }
        if (hybridContext.liteLynxConfig?.getUseSoftwareLayer() == true) {
            getKitView().setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
    }

    /**
     * Prefers the business bundle, then a TemplateBundle dependency. With neither and no predecode
     * flag in the schema it goes straight to loadInnerWithBizCache. Otherwise it tries the cache
     * for the URL and then a decode started on mScope, waiting for it in a coroutine if it is
     * still running.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun renderLynxPage(
        bizTemplate: LiteWelveFenInitParams,
        metrics: PerformanceMetrics,
        hasEnableOplist: Boolean,
        javascriptUrl: String,
        viewCreatedTime: Long
    ) {
        // A business bundle counts as pre-decoded and is passed as the bundle argument, which
        // later fixes the cache resource type to "templateBundle".
        val bizTemplateBundle = bizTemplate.bizTemplateBundle
        val forest = hybridContext.getDependency(ForestRequest::class.java)

        var finalBundle: TemplateBundle?
        if (bizTemplateBundle == null) {
            finalBundle = hybridContext.getDependency(TemplateBundle::class.java)
            if (finalBundle != null) {
                setTemplateFrom(TemplateSource.TEMPLATE_BUNDLE_PRE_DECODE)
                reportPredecodeSucceed()
                // A bundle found as a dependency is copied onto the params so that the later steps
                // see it.
                bizTemplate.templateBundle = finalBundle
            }
        } else {
            setTemplateFrom(TemplateSource.TEMPLATE_BUNDLE_PRE_DECODE)
            reportPredecodeSucceed()
            finalBundle = bizTemplateBundle
        }

        if (finalBundle == null) {
            // Without any predecode mode or flag in the schema, no decoded bundle is looked for:
            // the template is loaded from what the page holds, or fetched.
            if (!(bizTemplate.schemaParams?.predecodeMode == 1 ||
                    bizTemplate.schemaParams?.enablePreDecode == 1 ||
                    bizTemplate.schemaParams?.bizPredecodeMode == 1)
            ) {
                // The pre-decode cache can still be consulted inside loadInnerWithBizCache, which
                // reads the cache for the URL itself.
                loadInnerWithBizCache(null, bizTemplate, forest, metrics, hasEnableOplist, javascriptUrl, viewCreatedTime, null)
                return
            }
            var cachedTemplateBundle = TemplateCacheManager.getTemplateData(hybridContext.url)
            if (cachedTemplateBundle == null) {
                // The decode runs on mScope, so destroying the view cancels it along with any
                // coroutine waiting for it.
                val decodeTemplateDeferred = TemplateCacheManager.decodeTemplateAsync(hybridContext.url, mScope)
                if (decodeTemplateDeferred != null && !decodeTemplateDeferred.isCancelled) {
                    if (decodeTemplateDeferred.isCompleted) {
                        val decodeResult = decodeTemplateDeferred.getCompleted()
                        HybridLogger.log("find decodeTemplateDeferred isCompleted = true", LogLevel.I, "LiteLynxView")
                        setTemplateFrom(TemplateSource.TEMPLATE_BUNDLE_PRE_DECODE)
                        reportPredecodeSucceed()
                        decodeResult.bundle?.let { bundle ->
                            decodeResult.response?.let { response ->
                                val cachedData = TemplateData2(bundle, response)
                                cachedTemplateBundle = cachedData
                                loadInnerWithBizCache(
                                    null,
                                    bizTemplate,
                                    forest,
                                    metrics,
                                    hasEnableOplist,
                                    javascriptUrl,
                                    viewCreatedTime,
                                    cachedData
                                )
                            }
                        }
                    } else {
                        HybridLogger.log("decodeTemplateDeferred is running", LogLevel.I, "LiteLynxView")
                        mScope.launch(Dispatchers.Unconfined) {
                            setTemplateFrom(TemplateSource.TEMPLATE_BUNDLE_PRE_DECODE)
                            HybridLogger.log("decodeTemplateDeferred is waiting", LogLevel.I, "LiteLynxView")
                            val decodeRes = decodeTemplateDeferred.await()
                            HybridLogger.log("decodeTemplateDeferred load finish", LogLevel.I, "LiteLynxView")
                            decodeRes.bundle?.let { bundle ->
                                decodeRes.response?.let { response ->
                                    val cachedData = TemplateData2(bundle, response)
                                    cachedTemplateBundle = cachedData
                                    loadInnerWithBizCache(
                                        null,
                                        bizTemplate,
                                        forest,
                                        metrics,
                                        hasEnableOplist,
                                        javascriptUrl,
                                        viewCreatedTime,
                                        cachedData
                                    )
                                }
                            }
                        }
                    }
                } else {
                    // A decode that is cancelled or unavailable falls back to the ordinary source
                    // chain with no cached entry.
                    HybridLogger.log(
                        "not find decodeTemplateDeferred or it is cancelled from biz side",
                        LogLevel.I, "LiteLynxView"
                    )
                    loadInnerWithBizCache(
                        null,
                        bizTemplate,
                        forest,
                        metrics,
                        hasEnableOplist,
                        javascriptUrl,
                        viewCreatedTime,
                        null
                    )
                }
            } else {
                HybridLogger.log("cachedTemplateBundle is not null", LogLevel.I, "LiteLynxView")
                setTemplateFrom(TemplateSource.TEMPLATE_BUNDLE_PRE_DECODE)
                reportPredecodeSucceed()
                loadInnerWithBizCache(
                    null,
                    bizTemplate,
                    forest,
                    metrics,
                    hasEnableOplist,
                    javascriptUrl,
                    viewCreatedTime,
                    cachedTemplateBundle
                )
            }
        } else {
            // A known bundle skips every cache lookup and deferred.
            HybridLogger.log("templateBundleIncludesDeferred is not null", LogLevel.I, "LiteLynxView")
            loadInnerWithBizCache(
                finalBundle,
                bizTemplate,
                forest,
                metrics,
                hasEnableOplist,
                javascriptUrl,
                viewCreatedTime,
                null
            )
        }
    }

    /**
     * Consumes the SSP cache if present, opens the engine-load span and merges buffered updates
     * into the pending init data. The first entry becomes the init data and the rest are queued
     * for onLoadSuccess; with entries A and B, A renders with the template and B is applied as an
     * update after success. The template is then rendered from a bundle or from bytes.
     */
    private fun loadTemplateData(
        optimisticData: ByteArray?,
        templateBundle: TemplateBundle?,
        templateDataFetchTasks: MutableMap<String, TemplateData>,
        javascriptUrl: String?,
        viewCreatedTime: Long
    ) {
        val sspCacheInfo = hybridContext.getDependency(SspCacheInfo::class.java)
        // SSP handling runs when enabled on the params or when cache info was injected; the
        // params' key takes precedence over the info's key.
        if (welveFenInitParams?.enableSspCache == true || sspCacheInfo != null) {
            if (sspCacheInfo != null) {
                sspCacheInfo.setConsumeTime(System.currentTimeMillis())
                SspCacheReporter.onCacheConsumed(sspCacheInfo)
            }
            val cacheKey = welveFenInitParams?.sspCacheKey ?: sspCacheInfo?.getCacheKey()
            if (cacheKey != null) {
                welveFenInitParams?.let {
                    it.sspCacheConsumed = true
                    it.consumedSspCacheKey = cacheKey
                }
                Timeline.mark(hybridContext, "ssp_cache_consumed")
                // The cache key is also recorded on the params as consumed, so the consumption is
                // visible after this call.
                setEnableUserCodeCache(true, cacheKey)
            }
        }
        val startLoadingTracker = Timeline.recordEvents(
            hybridContext,
            arrayOf(TimelinePoint.PREPARE_ENGINE_LOAD_START, TimelinePoint.LOAD_ENGINE_START),
            System.currentTimeMillis()
        )
        val metrics = hybridContext.timings
        // The viewCreatedTime passed here is the render-start timestamp from loadTemplateArray, so
        // the data-load start matches START_LOAD.
        metrics.setLoadTemplateDataStart(viewCreatedTime)
        metrics.setLoadEngineStart(startLoadingTracker)
        // Updates that arrived during loading join the init data per processor instead of being
        // replayed one by one.
        for (data in templateDataMap.values) {
            templateDataFetchTasks.mergeIntoTemplateMap(data)
        }
        var finalInitData: TemplateData? = templateDataFetchTasks.pollTemplateData()
        // An empty remainder stores null so that onLoadSuccess has nothing to replay.
        this.templateDataLoadingQueue = if (templateDataFetchTasks.isEmpty()) null else templateDataFetchTasks
        // Raised before rendering so that the next dispatchDraw reports the first draw.
        renderStarted = true

        if (templateBundle != null) {
            // An absent init data is replaced by an empty one so the bundle render always gets an
            // object.
            val initData = finalInitData ?: TemplateData.fromMap(emptyMap<String, Any>())
            initData.r()
            // Renders the bundle directly unless a lynxViewConfig is set or a debug build has
            // lite_lynx_ban_bundle_switch on; in those cases a template meta carrying the config
            // goes through loadTemplate.
            if (hybridContext.lynxViewConfig == null && (!(HybridEnvironment.instance.baseInfoConfig?.isDebug == true) ||
                    !mSparkDebugSharedPref.getBoolean("lite_lynx_ban_bundle_switch", false))
            ) {
                renderTemplateBundle(templateBundle, initData, javascriptUrl)
            } else {
                val meta = a0_2.b_2().also {
                    it.g(javascriptUrl)
                    it.f(templateBundle)
                    it.d(initData)
                    it.e(hybridContext.lynxViewConfig)
                }.b()
                loadTemplate(meta)
            }
            HybridLogger.log("renderTemplateWithTemplateBundle", LogLevel.I, "PreDecode")
            // Walks the TemplateRenderListener chain through next(); a link that is not a
            // TemplateRenderListener ends the walk.
            var dependency: TemplateRenderListener? = hybridContext.getDependency(TemplateRenderListener::class.java)
            while (dependency != null) {
                dependency.onRenderTemplateBundle(templateBundle, initData, javascriptUrl)
                dependency = dependency.next() as? TemplateRenderListener
            }
        } else {
            finalInitData?.r()
            // Marks the source as a plain array only when no earlier path has named it.
            if (templateFrom == null) {
                setTemplateFrom(TemplateSource.TEMPLATE_ARRAY)
            }
            // A bundle from a fetch wins over the params' bundle; even on this branch the template
            // may render from a bundle.
            val actualBundle = hybridContext.getDependency(TemplateBundle::class.java)
                ?: welveFenInitParams?.templateBundle

            if (actualBundle != null) {
                if (hybridContext.lynxViewConfig == null && (!(HybridEnvironment.instance.baseInfoConfig?.isDebug == true) ||
                        !mSparkDebugSharedPref.getBoolean("lite_lynx_ban_bundle_switch", false))
                ) {
                    renderTemplateBundle(actualBundle, finalInitData, javascriptUrl)
                } else {
                    val meta = a0_2.b_2().also {
                        it.g(javascriptUrl)
                        it.f(actualBundle)
                        it.d(finalInitData)
                        it.e(hybridContext.lynxViewConfig)
                    }.b()
                    loadTemplate(meta)
                }
            } else if (hybridContext.lynxViewConfig != null) {
                // With a config but no bundle, the raw bytes go into the meta.
                val meta = a0_2.b_2().also {
                    it.g(javascriptUrl)
                    it.c(optimisticData)
                    it.d(finalInitData)
                    it.e(hybridContext.lynxViewConfig)
                }.b()
                loadTemplate(meta)
            } else {
                // With neither bundle nor config, the raw bytes render against the script URL as
                // base.
                renderTemplateWithBaseUrl(optimisticData, finalInitData, javascriptUrl)
            }
            var dependency: TemplateRenderListener? = hybridContext.getDependency(TemplateRenderListener::class.java)
            while (dependency != null) {
                dependency.onRenderTemplateArray(optimisticData, finalInitData, javascriptUrl)
                dependency = dependency.next() as? TemplateRenderListener
            }
        }

        // Skipped while UI flushing is disabled through setEnableUIFlush(false), until
        // processRender sets the flag back.
        if (triggerClientDataUpdated) {
            onLoadEngineEnd(viewCreatedTime)
        }
        // Finishes the page through the delegate, which reports success only when no failure was
        // recorded since onPageStart.
        welveFenLifeCycle?.onPageFinished(this, schema ?: "")
    }

    /**
     * Sets page_id from the spark_page query parameter, or "unknown" when it is missing or empty;
     * null or opaque URIs leave the report params untouched.
     */
    private fun updatePageId(uri: Uri?) {
        if (uri != null && uri.isHierarchical) {
            val page = uri.getQueryParameter("spark_page")
            if (!TextUtils.isEmpty(page)) {
                putParamsForReportingEvents(mapOf("page_id" to page))
            } else {
                putParamsForReportingEvents(mapOf("page_id" to "unknown"))
            }
        }
    }

    /**
     * Entry point for a URL. It records the template preparation start, rewrites the URL through
     * the base config, updates the params' uri and page id, reports crash tags in the background
     * and signals onPageStart, which sets LOADING. Then it renders, through SSR first when a
     * runtime exists.
     */
    fun load(url: String) {
        val loadingQueueStartTS = Timeline.recordEvents(
            hybridContext,
            arrayOf(TimelinePoint.PREPARE_TEMPLATE_START),
            System.currentTimeMillis()
        )
        // Each load may report its pre-decode fetch again.
        isPredecodeSuccessHandled = false
        val hasEnableOplist = !(hybridContext.liteLynxConfig?.getDisableOplist() == true)
        val containerInstance = hybridContext.timings
        tracker = hybridContext.getDependency(HybridTracker::class.java)
        if (tracker == null) {
            tracker = HybridTracker()
        }
        containerInstance.setPrepareTemplateStart(loadingQueueStartTS)
        tracker?.recordPrepareTemplateStart(loadingQueueStartTS)
        // Without a base config or a rewrite result the URL is used as given.
        val realUrl = HybridEnvironment.instance.baseInfoConfig?.rewriteUrl(url) ?: url

        welveFenInitParams?.uri = Uri.parse(realUrl)
        updatePageId(welveFenInitParams?.uri)
        // Runs on GlobalScope, so it is not cancelled with the view; any error is caught and
        // logged.
        GlobalScope.launch {
            try {
                val tags = LinkedHashMap<String, String>()
                tags["last_lynx_url"] = welveFenInitParams?.uri.toString()
                val urlList = ArrayList<String>()
                val pageIdentifiers = ArrayList<String>()
                for ((_, reference) in KitViewManager.getKitViews()) {
                    urlList.add(reference.get()?.getSchema() ?: "")
                    reference.get()?.hybridContext?.getPageIdentifier()?.let {
                        pageIdentifiers.add(it)
                    }
                }
                tags["recent_lynx_url_list"] = urlList.toString()
                tags["lynx_instance_num"] = urlList.size.toString()
                tags["lynx_version"] = LynxEnv.inst().lynxVersion
                Npth.addTags(tags)
                PageInfoReporter.reportPageInfo(
                    MonitorReporter.normalizeUrl(realUrl),
                    realUrl,
                    ViewEngineType.LYNX,
                    pageIdentifiers
                )
            } catch (e: Throwable) {
                HybridLogger.log(e.message.toString(), LogLevel.E, null)
            }
        }
        welveFenLifeCycle?.onPageStart(this, realUrl)
        val currentTS = System.currentTimeMillis()
        // An empty URL is reported as error 201 and raises onKitError, but loading still continues
        // below.
        if (TextUtils.isEmpty(realUrl)) {
            MonitorReporter.report(
                this,
                hybridContext.containerId,
                ContainerError(
                    201, "url cannot be empty", hybridContext.vaid ?: "", hybridContext.bid ?: ""
                )
            )
            AndroidRuntimeException("url cannot be empty").printStackTrace()
            welveFenLifeCycle?.let {
                val error = HybridKitError().also { kitError ->
                    kitError.errorCode = 201
                    kitError.errorReason = "url cannot be empty"
                }
                it.onKitError(this, realUrl, error)
            }
        }

        // The monitor bridge is attached only when the context carries a JSModuleManager.
        hybridContext.getDependency(JSModuleManager::class.java)?.let { moduleManager ->
            MonitorJsBridge.attachView(this, moduleManager)
        }
        // This cast throws unless the context's hybrid params are a LiteWelveFenInitParams.
        val bundle = hybridContext.hybridParams as LiteWelveFenInitParams
        // Without SSR the params prepare themselves now; the SSR path skips this call.
        if (ssrRuntime == null) {
            bundle.prepareWithoutSSR()
        }

        // With SSR the prepare-template span ends here, before the first screen renders.
        if (ssrRuntime != null) {
            val prepareTemplateEndTS = Timeline.recordEvents(
                hybridContext,
                arrayOf(TimelinePoint.PREPARE_TEMPLATE_END),
                System.currentTimeMillis()
            )
            containerInstance.setPrepareTemplateEnd(prepareTemplateEndTS)
            tracker?.recordPrepareTemplateEnd(prepareTemplateEndTS)

            // SSR errors only refresh the debug label, which shows the runtime's render state.
            ssrRuntime?.addRenderCallback(object : SSRRenderListener {
                override fun onError(src: LynxSSRRuntime.RenderState, errorCode: Int, reason: String?) {
                    runOnMainThread {
                        updateDebugLabel()
                    }
                }
            })

            ssrRuntime?.let { runtime ->
                setTemplateFrom(TemplateSource.TEMPLATE_SSR)
                // The normal render path and the template prefetch run only from this callback,
                // after the SSR first screen.
                runtime.renderFirstScreenWithSsr(realUrl) {
                    bindCacheDependency()
                    renderLynxPage(
                        bundle,
                        containerInstance,
                        hasEnableOplist,
                        realUrl,
                        currentTS
                    )
                }
                return
            }
        }
        renderLynxPage(
            bundle,
            containerInstance,
            hasEnableOplist,
            realUrl,
            currentTS
        )
    }

    /**
     * Starts the runtime when either the params flag or the schema flag asks for it, then clears
     * both so that it runs once. For example, params false and schema true starts it and leaves
     * both false. A params flag that is not true together with null schema params returns at once.
     */
    fun startRuntimeIfNeeded() {
        if (welveFenInitParams?.enableStartRuntime != true) {
            val param = welveFenInitParams?.schemaParams ?: return
            if (!param.enableStartRuntime) {
                return
            }
        }
        startLynxRuntime()
        welveFenInitParams?.enableStartRuntime = false
        welveFenInitParams?.schemaParams?.enableStartRuntime = false
    }

    /**
     * Errors are logged rather than thrown; the globalPropsUpdated event is sent only when
     * liteLynxConfig asks for it.
     */
    fun updateGlobalPropsByIncrement(data: Map<String, Any?>) {
        runCatching {
            applyGlobalProps(data)
            if (hybridContext.liteLynxConfig?.getNotifyGlobalPropsUpdated() == true) {
                sendEventByJson("globalPropsUpdated", null)
            }
        }.exceptionOrNull()?.let {
            HybridLogger.log("updateGlobalPropsByIncrement failed, error = " + it.message, LogLevel.E, "WelveFen")
        }
    }

    /**
     * Sends the appear signal through global events or the reflective event bus, then moves the
     * view to the foreground.
     */
    fun onShow() {
        if (welveFenInitParams?.enableGlobalEvent == true) {
            GlobalEventHelper.onShow(hybridContext)
        } else {
            invokeTriggerEventBus("viewAppeared", null)
        }
        onEnterForeground()
    }

    /**
     * Sets SUCCESS on the main thread and replays the queued init data entries through
     * super.updateData, which bypasses this class's override so that they are neither buffered
     * again nor raise renderStarted.
     */
    override fun onLoadSuccess() {
        forestResponse = null
        HybridLogger.log(
            "onLoadSuccess: processors in loadingQueue = ${templateDataLoadingQueue?.keys}",
            LogLevel.I, "WelveFenView"
        )
        runOnMainThread {
            setStatus(KitViewStatus.State.SUCCESS)
        }
        templateDataLoadingQueue?.values?.forEach {
            it.r()
            super.updateData(it)
        }
        templateDataLoadingQueue = null
    }

    /**
     * Refuses to run after destroy. Otherwise it reapplies stored global props, records the
     * template duration and posts the render to the engine scheduler. The posted job merges the
     * params' init data, the context's init data, the lynx init data and any initDataRes per
     * processor, then calls loadTemplateData.
     */
    fun loadTemplateArray(optimisticData: ByteArray?, javascriptUrl: String?) {
        // loading after destroy is only reported
        if (mState.get()) {
            MonitorReporter.reportException(
                "load_lynx_after_destroy",
                hybridContext.containerId,
                hybridContext.runtimeInfo["originUrl"]?.toString(),
                JSONObject()
            )
            return
        }

        // The template loaded callback fires before the destroyed check's counterpart in the try
        // block, so listeners hear of every template that reaches this point.
        welveFenLifeCycle?.onTemplateLoaded(optimisticData, javascriptUrl)

        try {
            // From here on the schema is the script URL that was actually loaded.
            this.schema = javascriptUrl
            val templateBundle: TemplateBundle? = welveFenInitParams?.templateBundle

            // apply global props set before the container was created
            this.triggerGlobalPropsUpdated = true
            // Global props set before this call are pushed to the view now that the flag is up.
            applyGlobalProps(PerfRegistry.instance.getContainerData(hybridContext.containerId))

            // Recorded only once per tracker: prepare start at 1000 and load start at 1350 give a
            // template duration of 350.
            tracker?.let { t ->
                if (t.templateDuration == null && t.prepareTemplateStart != null) {
                    val startLoadTimeMills = Timeline.recordEvents(
                        hybridContext,
                        arrayOf(TimelinePoint.LOAD_START),
                        System.currentTimeMillis()
                    )
                    val receiveTimeMills = t.prepareTemplateStart!!
                    t.recordTemplateDuration(startLoadTimeMills - receiveTimeMills)
                }
            }

            // The gap between this moment and the posted job running is reported as the scheduler
            // wait time.
            val waitStartTime = System.currentTimeMillis()
            val decodeTemplate = templateBundle
            EngineScheduler.post(hybridContext) {
                EngineScheduler.reportWaitTime(hybridContext, System.currentTimeMillis() - waitStartTime)
                val containerInstance = hybridContext.timings
                val containerRenderStartTimsMills = Timeline.recordEvents(
                    hybridContext,
                    arrayOf(TimelinePoint.LOAD_ENGINE_AND_TEMPLATE_DATA_START, TimelinePoint.START_LOAD),
                    System.currentTimeMillis()
                )
                // Read inside the job, so a deferred set on the params before the job runs is
                // still picked up.
                val mixInitData = welveFenInitParams?.initDataDeferred
                containerInstance.setStartLoad(containerRenderStartTimsMills)

                val templateToRender = LinkedHashMap<String, TemplateData>()
                // With "hybrid_merge_init_data" enable set to false, only the first non-null
                // source is used: lynx init data, then the context's JSON init data, then the
                // params' init data. Otherwise all three are merged per processor, starting with
                // the params' init data.
                val mergeInitData = HybridSettings.getConfig("hybrid_merge_init_data")
                if (mergeInitData != null && !mergeInitData.optBoolean("enable", true)) {
                    val finalData = welveFenInitParams?.getLynxInitData()?.getTemplateData()
                        ?: hybridContext.initData()?.let { TemplateData.j(it) }
                        ?: welveFenInitParams?.initTemplateData
                    if (finalData != null) {
                        templateToRender.mergeIntoTemplateMap(finalData)
                    }
                } else {
                    templateToRender.mergeIntoTemplateMap(welveFenInitParams?.initTemplateData)
                    hybridContext.initData()?.let {
                        TemplateData.j(it)
                    }?.let {
                        templateToRender.mergeIntoTemplateMap(it)
                        it.y()
                    }
                    templateToRender.mergeIntoTemplateMap(welveFenInitParams?.getLynxInitData()?.getTemplateData())
                }
                Timeline.mark(hybridContext, "spark_get_init_data_url_start")
                // A present initDataRes is merged under the "initDataRes" key and announced with
                // the global prop hasInitDataRes=true.
                hybridContext.initDataRes?.let { initDataRes ->
                    MonitorReporter.reportStage(
                        containerId = hybridContext.containerId,
                        category = "init_data_url",
                        name = "mergeInitData",
                        url = hybridContext.url,
                        bid = hybridContext.bid,
                        status = "createView"
                    )
                    templateToRender.mergeIntoTemplateMap(
                        TemplateData.fromMap(mapOf("initDataRes" to initDataRes))
                    )
                    updateGlobalPropsByIncrement(mapOf("hasInitDataRes" to true))
                }
                Timeline.mark(hybridContext, "spark_get_init_data_url_end")
                // A completed deferred is merged before rendering; Unconfined with an already
                // completed await keeps the render on the current thread. A running deferred does
                // not hold up rendering, and its result arrives later through updateData on
                // mScope.
                if (mixInitData != null && !mixInitData.isCancelled) {
                    if (mixInitData.isCompleted) {
                        mScope.launch(Dispatchers.Unconfined) {
                            templateToRender.mergeIntoTemplateMap(mixInitData.await())
                            loadTemplateData(
                                optimisticData = optimisticData,
                                templateBundle = decodeTemplate,
                                templateDataFetchTasks = templateToRender,
                                javascriptUrl = javascriptUrl,
                                viewCreatedTime = containerRenderStartTimsMills
                            )
                        }
                    } else {
                        // Renders without the pending data; the coroutine below applies it once
                        // ready, and mScope cancellation at destroy drops it.
                        loadTemplateData(
                            optimisticData = optimisticData,
                            templateBundle = decodeTemplate,
                            templateDataFetchTasks = templateToRender,
                            javascriptUrl = javascriptUrl,
                            viewCreatedTime = containerRenderStartTimsMills
                        )
                        mScope.launch {
                            updateData(mixInitData.await())
                        }
                    }
                } else {
                    // With no deferred or a cancelled one, rendering proceeds and the buffered
                    // updates, already merged by loadTemplateData, are released.
                    loadTemplateData(
                        optimisticData = optimisticData,
                        templateBundle = decodeTemplate,
                        templateDataFetchTasks = templateToRender,
                        javascriptUrl = javascriptUrl,
                        viewCreatedTime = containerRenderStartTimsMills
                    )
                    releaseTemplateData()
                }
            }
        } catch (exception: Throwable) {
            // Debug builds rethrow so the failure surfaces; other builds print it and report
            // load_lynx_exception with its message and type.
            if ((HybridEnvironment.instance.baseInfoConfig?.isDebug == true)) {
                throw exception
            }
            exception.printStackTrace()
            MonitorReporter.reportException(
                "load_lynx_exception",
                hybridContext.containerId,
                hybridContext.runtimeInfo["originUrl"]?.toString(),
                JSONObject().apply {
                    put("error_msg", exception.message)
                    put("error_type", exception.javaClass.canonicalName)
                }
            )
        }
    }

    /**
     * Runs once. It marks the context DESTROYED, stops SSR, sets mState so that later loads are
     * refused and cancels mScope, dropping pending waits and the delayed loading view. It then
     * detaches the lifecycle observer, notifies destroy listeners, closes forest sessions and
     * removes dependencies. Finally it hands the resource info and lifecycle to the fields used by
     * releaseResources.
     */
    override fun destroy(fromBiz: Boolean) {
        if (destroyed) return
        hybridContext.lifeCycleState = Lifecycle.State.DESTROYED
        runCatching {
            viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        }

        ssrRuntime?.onViewDestroy()
        mState.set(true)
        forestResponse = null
        // Cancelling the scope also stops any coroutine still awaiting a decode, preload or
        // init-data deferred.
        scopeRef?.cancel()

        // Recorded for releaseResources, which calls onRelease only when this is true.
        destroyViaBiz = fromBiz
        lifecycleObserver?.let { observer ->
            hybridContext.lifecycleOwner?.lifecycle?.removeObserver(observer)
        }
        // The context drops its lifecycle owner after the observer is removed, because removal
        // needs the owner.
        hybridContext.withLifecycleOwner(null)

        if (welveFenInitParams?.enableGlobalEvent == true) {
            GlobalEventHelper.onDestroy(hybridContext)
        }

        // Destroy listeners come from the KitDestroyListenerChain dependency and are called in
        // chain order.
        var current: KitDestroyListener? = hybridContext.getDependency(KitDestroyListenerChain::class.java)
        while (current != null) {
            current.onDestroy(this)
            // The chain goes on through each link's next(); a listener that is no link ends it.
            current = (current as? ValueHolder<*>)?.next() as? KitDestroyListener
        }
        // Resources registered under the params' resource key are released.
        welveFenInitParams?.getResourceKey()?.let {
            ResourceReleaser.release(it)
        }

        // close the forest session bound to this container
        welveFenInitParams?.schemaParams?.let { options ->
            if (options.enableForestSession) {
                val containerId = hybridContext.containerId
                // If the container id itself is a session key, that session is closed. Otherwise
                // the container leaves the list of the schema's forest session, and the session
                // closes and its entry is removed once that list is empty.
                if (mSessionId2Containers.remove(containerId) != null) {
                    ResourceServiceHolder.getResourceService(hybridContext)?.getForest()?.closeSession(containerId)
                } else {
                    options.forestSessionId?.takeIf {
                        mSessionId2Containers.containsKey(it)
                    }?.let { sid ->
                        mSessionId2Containers[sid]?.remove(containerId)
                        if (mSessionId2Containers[sid]?.isEmpty() == true) {
                            ResourceServiceHolder.getResourceService(hybridContext)?.getForest()?.closeSession(sid)
                            mSessionId2Containers.remove(sid)
                        }
                    }
                }
            }
        }
        // The binder hears of the destroy before it is removed from the context.
        hybridContext.getDependency(ViewResourceBinder::class.java)?.getListener()?.onViewDestroyed(this)
        hybridContext.removeDependency(ViewResourceBinder::class.java)
        hybridContext.removeDependency(TemplatePrefetcher::class.java)
        hybridContext.removeDependency(SspCacheInfo::class.java)
        triggerEventBusMethod = null
        // These two fields are captured only now, so releaseResources works only after destroy has
        // run.
        abService = welveFenInitParams?.resourceInfo
        lifeCycle = welveFenLifeCycle
        Timeline.recordEvents(
            hybridContext,
            arrayOf(TimelinePoint.END),
            System.currentTimeMillis()
        )
        super.destroy()

        destroyed = true
        // Only a business-side destroy drops the template array; destroy(false) leaves it on the
        // params.
        if (fromBiz) {
            welveFenInitParams?.templateArray = null
        }
    }

    /**
     * Both this and release() mean a business-side destroy.
     */
    override fun destroy() {
        destroy(true)
    }

    /**
     * Fires onFirstDraw on the first draw after any render or update call that raised
     * renderStarted, then clears the flag; several updates before one draw give a single callback.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (renderStarted) {
            welveFenLifeCycle?.onFirstDraw()
            renderStarted = false
        }
    }

    /**
     * Sends through the interface's default first, then through the resource info.
     */
    override fun sendEventByMap(eventName: String, params: Map<String, Any>?) {
        super<IKitView>.sendEventByMap(eventName, params)
        welveFenInitParams?.resourceInfo?.sendEvent(eventName, params)
    }

    fun onHide() {
        if (welveFenInitParams?.enableGlobalEvent == true) {
            GlobalEventHelper.onHide(hybridContext)
        } else {
            invokeTriggerEventBus("viewDisappeared", null)
        }
        onEnterBackground()
    }

    /**
     * Hands the response over and clears it, so a second call returns null.
     */
    fun getAndRemoveForestResponse(): Any? {
        val temp = forestResponse
        forestResponse = null
        return temp
    }

    fun getForestResponse(): ForestRequest? {
        return forestResponse
    }

    /**
     * Returns a new mutable copy of the registry data, so changes to the result do not reach
     * PerfRegistry.
     */
    override fun getGlobalProps(): MutableMap<String, Any?>? {
        return PerfRegistry.instance.getContainerData(hybridContext.containerId).toMutableMap()
    }

    fun getHasDestroyed(): Boolean {
        return destroyed
    }

    fun getHybridViewContext(): Context {
        return context
    }

    fun getKeepAlive(): Boolean {
        return this.keepAlive
    }

    fun getWelveFenLifeCycle(): KitLifeCycle? {
        return this.welveFenLifeCycle
    }

    fun getLynxSSRRuntime(): LynxSSRRuntime? {
        return this.ssrRuntime
    }

    fun getLynxView(): LynxView {
        return this
    }

    fun getNavigateHybridContext(): HybridContext? {
        return this.navigateHybridContext
    }

    fun getOptimization(): Int {
        return this.optimization
    }

    fun getPerformanceViewHybridContext(): HybridContext? {
        return hybridContext
    }

    override fun getSchema(): String? {
        return this.schema
    }

    fun getTemplateFrom(): TemplateSource? {
        return templateFrom
    }

    fun getViewCreatedTime(): Long {
        return this.viewCreatedTime
    }

    fun isLiteView(): Boolean = true

    fun isReleased(): Boolean = destroyed

    /**
     * Start time falls back from the argument to the recorded start load, then to a fresh
     * START_LOAD mark. With start 1000 and end 1420 the tracker gets a load duration of 420. The
     * timeline goes to the perf monitor when enabled, and the plugin info is stored without
     * letting errors escape.
     */
    fun onLoadEngineEnd(loadStartTime: Long?) {
        val metrics = hybridContext.timings
        val startTime = loadStartTime ?: metrics.getStartLoad() ?: Timeline.recordEvents(
            hybridContext,
            arrayOf(TimelinePoint.START_LOAD),
            System.currentTimeMillis()
        )
        val engineLoadEnd = Timeline.recordEvents(
            hybridContext,
            arrayOf(TimelinePoint.PREPARE_ENGINE_LOAD_END, TimelinePoint.LOAD_ENGINE_END),
            System.currentTimeMillis()
        )
        tracker?.recordLoadDuration(engineLoadEnd - startTime)
        metrics.setLoadEngineEnd(engineLoadEnd)
        if ((HybridEnvironment.instance.baseInfoConfig?.isDebug == true)) {
            HybridLogger.log("lite lynx view load finish, cost = $metrics", LogLevel.D, "LiteLynxView")
        }
        val url = schema
        if (HybridMonitorSetting.SparkPerfMonitorOpt.isEnable()) {
            MonitorReporter.report(
                hybridContext.containerId,
                CustomEvent.MonitorEventBuilder("lite_lynx_timeline")
                    .setBid(hybridContext.bid)
                    .setUrl(url)
                    .setCategory(metrics.toJSONObject())
                    .setSampleLevel(0)
                    .setTarget(HybridEvent.TransferTarget.Tea)
                    .build()
            )
        }
        runCatching {
            Timeline.putInfo(hybridContext, "lite_lynx_plugin_info_str", PluginInfoHelper.toJsonString(metrics.getPluginInfo()))
            Timeline.mark(hybridContext, "lite_lynx_timeline_finished")
        }
    }

    /**
     * Parses the JSON into template data and resets the view with it.
     */
    fun resetDataByJson(data: String) {
        resetData(TemplateData.j(data))
    }

    fun resetDataByMap(data: Map<String, Any>) {
        resetData(TemplateData.fromMap(data))
    }

    /**
     * Does nothing until destroy has set the context to DESTROYED. It then clears the resource
     * info and calls onRelease (business destroys only), onDestroy and onViewDetached on the
     * captured lifecycle. Finally it drops registry, manager and context entries, including the
     * context of any navigated container.
     */
    fun releaseResources() {
        if (hybridContext.lifeCycleState != Lifecycle.State.DESTROYED) {
            return
        }
        forestResponse = null
        abService?.clear()
        if (destroyViaBiz) {
            lifeCycle?.onRelease()
        }
        lifeCycle?.onDestroy()
        lifeCycle?.onViewDetached(this)
        PerfRegistry.instance.removeContainer(hybridContext.containerId)
        KitViewManager.removeKitView(hybridContext.containerId, this)
        ViewLeakCleaner.clean(this)
        HybridContext.removeHybridContext(hybridContext.containerId)
        // The navigated id was bound in onNavigate; its context is removed together with this
        // view's own.
        ContainerIdMapper.getNavigatedId(hybridContext.containerId)?.let {
            HybridContext.removeHybridContext(it)
        }
        lifecycleObserver?.let { observer ->
            hybridContext.lifecycleOwner?.lifecycle?.removeObserver(observer)
        }
    }

    /**
     * Reloads from the current schema; with a null schema it does nothing.
     */
    override fun load() {
        this.schema?.let {
            load(it)
        }
    }

    /**
     * Raises renderStarted so that the next draw reports onFirstDraw.
     */
    override fun loadTemplate(meta: a0_2) {
        renderStarted = true
        super.loadTemplate(meta)
    }

    /**
     * Takes the loading container out of its parent without touching its children.
     */
    fun detachView() {
        ViewUtils.removeFromParent(loadingContainer)
    }

    fun getRealView(): View = getKitView()

    /**
     * Active only in debug builds with enable_spark_debug_label on (default true) and not hidden
     * by the schema. For LEFT_BOTTOM the label grows as "Lite-Spark-Lynx(version)", then "-Reuse"
     * or "-Preload", the SSR state and "-opt" when opt is non-empty. Other positions show opt
     * alone. The drawable is created as the foreground only once.
     */
    fun updateDebugLabel(
        opt: String = "",
        position: LiteDebugDrawable.Position = LiteDebugDrawable.Position.LEFT_BOTTOM
    ) {
        if ((HybridEnvironment.instance.baseInfoConfig?.isDebug == true) &&
            mSparkDebugSharedPref.getBoolean("enable_spark_debug_label", true)
        ) {
            if (hybridContext.hybridParams?.schemaParams?.hideDebugLabel == true) {
                return
            }
            if (foreground == null) {
                foreground = LiteDebugDrawable()
            }
            val label = if (position == LiteDebugDrawable.Position.LEFT_BOTTOM) {
                val builder = StringBuilder("Lite-Spark-Lynx(" + LynxEnv.inst().lynxVersion + ")")
                if (getOptimization() == 4) {
                    builder.append("-Reuse")
                } else if (getOptimization() == 2) {
                    builder.append("-Preload")
                }
                ssrRuntime?.let { runtime ->
                    builder.append("-SSR " + runtime.renderState + " Hydrated: (" + (runtime.renderState == LynxSSRRuntime.RenderState.HYDRATION_SUCCESS) + ")")
                }
                if (opt.isNotEmpty()) {
                    builder.append("-$opt")
                }
                builder.toString()
            } else {
                opt
            }
            (foreground as? LiteDebugDrawable)?.setLabel(label, position)
        }
    }

    /**
     * The attached context is stored before updateContext, because that call checks its
     * startLynxJsRuntimeLater flag to decide whether to start the runtime now.
     */
    fun attachContext(context: Context, hybridContext: HybridContext?) {
        attachedHybridContext = hybridContext
        updateContext(context)
        updateDebugLabel()
        hybridContext?.hybridParams?.schemaParams?.let {
            onSchemaParamUpdated(it)
        }
    }

    fun startLoad() {
        this.load()
    }

    /**
     * Turns UI flushing back on for data loads, so the next loadTemplateData calls onLoadEngineEnd
     * again.
     */
    override fun processRender() {
        super.processRender()
        if (!triggerClientDataUpdated) {
            triggerClientDataUpdated = true
        }
    }

    fun getLoadStatus(): KitViewStatus.State = status

    /**
     * Forwards with no processor name, so the update falls under the processor key that an unnamed
     * update gets.
     */
    fun updateDataByJson(data: String) {
        updateData(data, null as String?)
    }

    override fun release() {
        destroy(true)
    }

    /**
     * Resets the template resource data, restarts the page (status LOADING), reapplies stored
     * props and loads the current schema again.
     */
    override fun reload() {
        hybridContext.tryResetTemplateResData(System.currentTimeMillis())
        welveFenLifeCycle?.onPageStart(this, this.schema ?: "")
        applyGlobalProps(PerfRegistry.instance.getContainerData(hybridContext.containerId))
        this.schema?.let {
            load(it)
        }
    }

    /**
     * Raises renderStarted so that the reload reports onFirstDraw.
     */
    override fun reloadAndInit() {
        renderStarted = true
        super.reloadAndInit()
    }

    override fun reloadTemplate(initData: TemplateData?) {
        renderStarted = true
        super.reloadTemplate(initData)
    }

    fun getKitView(): View = this

    override fun getView(): View = getKitView()

    override fun pause() = onHide()

    override fun resume() = onShow()

    /**
     * Only records the URL; nothing loads until load() or reload().
     */
    override fun onUrlChanged(url: String) = setRawUrl(url)

    /**
     * Resets the view with empty data.
     */
    override fun reset(clearContext: Boolean) = resetDataByMap(emptyMap())

    /**
     * Kept in sync with the flag that decides whether loadTemplateData finishes the engine-load
     * timing.
     */
    override fun setEnableUIFlush(enableUiFlush: Boolean) {
        super.setEnableUIFlush(enableUiFlush)
        this.triggerClientDataUpdated = enableUiFlush
    }

    fun setForestResponse(forestResponse: ForestRequest?) {
        this.forestResponse = forestResponse
    }

    fun setKeepAlive(keepAlive: Boolean) {
        this.keepAlive = keepAlive
    }

    fun setWelveFenLifeCycle(welveFenLifeCycle: KitLifeCycle?) {
        this.welveFenLifeCycle = welveFenLifeCycle
    }

    fun setLynxSSRRuntime(ssrRuntime: LynxSSRRuntime?) {
        this.ssrRuntime = ssrRuntime
    }

    fun setOptimization(code: Int) {
        this.optimization = code
    }

    fun setRawUrl(url: String) {
        this.schema = url
    }

    fun setViewCreatedTime(time: Long) {
        this.viewCreatedTime = time
    }

    fun isLoadSuccess(): Boolean = status == KitViewStatus.State.SUCCESS

    fun getCurrentHybridContext(): HybridContext? = hybridContext

    override fun updateData(data: String?) {
        renderStarted = true
        super.updateData(data)
    }

    override fun updateGlobalProps(props: Map<String, Any>) {
        renderStarted = true
        super.updateGlobalProps(props)
    }

    override fun updateMetaData(meta: x0_2?) {
        renderStarted = true
        super.updateMetaData(meta)
    }

    override fun sendEventByJson(eventName: String, eventData: JSONObject?) {
        super<IKitView>.sendEventByJson(eventName, eventData)
        welveFenInitParams?.resourceInfo?.logEvent(eventName, eventData)
    }

    fun isDestroyed(): Boolean = destroyed

    /**
     * Refreshes the resource info for the new context and starts the runtime unless the attached
     * context asks for a later start.
     */
    fun updateContext(context: Context) {
        welveFenInitParams?.resourceInfo?.refresh(context)
        val attached = attachedHybridContext
        if (attached == null || !attached.startLynxJsRuntimeLater) {
            startRuntimeIfNeeded()
        }
    }

    /**
     * Sends through the interface's default, then on to Lynx as a global event or an event bus
     * call.
     */
    override fun sendEventByList(eventName: String, eventData: List<Any>?) {
        super<IKitView>.sendEventByList(eventName, eventData)
        sendEventToLynx(eventName, eventData)
    }

    /**
     * Switches this view to a new container context. Setting the current status again reruns its
     * view handling: SUCCESS hides the loading container, LOADING drops buffered updates. The
     * context's own chain sees start, kit type and finish; then the URL, context registration,
     * container id binding and global props move to the new container.
     */
    fun onNavigate(hybridContext: HybridContext?) {
        if (hybridContext == null) {
            return
        }
        hybridContext.timings.setSwitchContainerTime(System.currentTimeMillis())
        // Reapplies the current status so that the loading and error views match it for the new
        // context.
        setStatus(status)
        var current: KitLifeCycleChain? = hybridContext.getDependency(KitLifeCycleChain::class.java)
        while (current != null) {
            current.onPageStart(this, hybridContext.url)
            current.onKitTypeSelected(KitType.LYNX)
            current.onPageFinished(this, hybridContext.url)
            current = current.next() as? KitLifeCycleChain
        }
        this.navigateHybridContext = hybridContext
        hybridContext.hybridParams?.uri = Uri.parse(hybridContext.url)
        schema = hybridContext.url

        // The old-to-new id binding lets releaseResources remove the navigated context as well.
        ContainerIdMapper.bind(
            this.hybridContext.containerId,
            hybridContext.containerId
        )
        HybridContext.putHybridContext(hybridContext.containerId, hybridContext)
        hybridContext.parseSchemaIfNeed()

        // container and schema changed, so the global props are rebuilt
        val globalPropsUtils = PerfRegistry.instance
        globalPropsUtils.initContainer(hybridContext, context)
        updateGlobalPropsByIncrement(PerfRegistry.instance.getContainerData(hybridContext.containerId))

        // A view that already loaded tells the page that it was reused from cache.
        if (status == KitViewStatus.State.SUCCESS) {
            sendEventByJson("hybridViewCacheUsed", null)
        }

        if (hybridContext.startLynxJsRuntimeLater) {
            startRuntimeIfNeeded()
        }
    }

    override fun reloadTemplate(initData: TemplateData?, globalProps: TemplateData?) {
        renderStarted = true
        super.reloadTemplate(initData, globalProps)
    }

    /**
     * Always forwards to the view. With enableTemplateDataCache the update is also buffered per
     * processor, so that a later render can fold it into init data. Buffering happens after
     * SUCCESS only while the init data deferred is active, never after FAIL, and in other states
     * unless pending updates are disabled.
     */
    override fun updateData(data: TemplateData?) {
        data ?: return
        renderStarted = true
        super.updateData(data)

        if (welveFenInitParams?.enableTemplateDataCache == true) {
            when (status) {
                KitViewStatus.State.SUCCESS -> {
                    // keep the update only while the init data is still pending
                    if (welveFenInitParams?.initDataDeferred?.isActive != true) {
                        return
                    }
                }

                KitViewStatus.State.FAIL -> return
                else -> {
                    if (welveFenInitParams?.disablePendingUpdate == true) {
                        return
                    }
                }
            }
            templateDataMap.mergeIntoTemplateMap(data)
            if (data.n()) {
                data.y()
            }
        }
    }

    override fun updateGlobalProps(props: TemplateData) {
        renderStarted = true
        super.updateGlobalProps(props)
    }

    /**
     * Parses the JSON, tags it with the processor name and runs r() before passing it to the
     * TemplateData overload, which buffers it under that name.
     */
    override fun updateData(data: String?, processorName: String?) {
        val templateData = TemplateData.j(data)
        templateData.markState(processorName)
        templateData.r()
        updateData(templateData)
    }

    /**
     * Delegates with a null processor name.
     */
    override fun updateData(data: Map<String, Any>) {
        updateData(data, null)
    }

    /**
     * Same as the string overload but built from a map; a null map still goes through
     * TemplateData.fromMap.
     */
    override fun updateData(data: Map<String, *>?, processorName: String?) {
        val templateData = TemplateData.fromMap(data)
        templateData.markState(processorName)
        templateData.r()
        updateData(templateData)
    }

    /**
     * Fans every lifecycle callback out to the KitLifeCycleChain found in the hybrid context and
     * to the wrapped delegate. The chain goes first except in onViewDetached and onTemplateLoaded,
     * where the delegate goes first. Start, failure and error callbacks also drive the view's
     * status and the load-url report.
     */
    inner class KitLifecycleDelegate(private val delegate: KitLifeCycle?) : KitLifeCycle() {

        /**
         * True from a failure until the next onPageStart; onPageFinished uses it to choose between
         * reporting success and staying silent.
         */
        private var loadFailed = false

        /**
         * Always stores status, fail reason and engine type in the timeline; the container
         * load-url event is sent only when perf monitoring is enabled.
         */
        private fun reportLoadUrlStatus(status: String, failReason: String? = null) {
            Timeline.putInfo(hybridContext, "spark_load_url_status", status)
            Timeline.putInfo(hybridContext, "spark_load_url_fail_reason", failReason)
            Timeline.putInfo(hybridContext, "spark_engine_type", "lynx")

            if (HybridMonitorSetting.SparkPerfMonitorOpt.isEnable()) {
                MonitorReporter.report(
                    hybridContext.containerId,
                    CustomEvent.MonitorEventBuilder("hybrid_monitor_container_load_url")
                        .setBid(hybridContext.bid)
                        .setUrl(hybridContext.url)
                        .setTarget(HybridEvent.TransferTarget.Tea)
                        .setCategory(JSONObject().apply {
                            put("status", status)
                            put("fail_reason", failReason)
                            put("engine_type", "lynx")
                        })
                        .build()
                )
            }
        }

        /**
         * Chain members and the delegate get only onRelease here, and releaseResources calls
         * onDestroy on them afterwards.
         */
        override fun onRelease() {
            // Chain links are reached through next(); a link that is not a KitLifeCycleChain ends
            // the walk, and the delegate is called after the chain.
            var current: KitLifeCycleChain? = hybridContext.getDependency(KitLifeCycleChain::class.java)
            while (current != null) {
                current.onRelease()
                current = current.next() as? KitLifeCycleChain
            }
            delegate?.onRelease()
        }

        /**
         * Called by releaseResources after onRelease, chain first and delegate last.
         */
        override fun onDestroy() {
            var current: KitLifeCycleChain? = hybridContext.getDependency(KitLifeCycleChain::class.java)
            while (current != null) {
                current.onDestroy()
                current = current.next() as? KitLifeCycleChain
            }
            delegate?.onDestroy()
        }

        /**
         * Detach reaches the delegate before the chain.
         */
        override fun onViewDetached(kitView: IKitView) {
            delegate?.onViewDetached(kitView)
            var current: KitLifeCycleChain? = hybridContext.getDependency(KitLifeCycleChain::class.java)
            while (current != null) {
                current.onViewDetached(kitView)
                current = current.next() as? KitLifeCycleChain
            }
        }

        /**
         * Reached from dispatchDraw after a render call raised renderStarted.
         */
        override fun onFirstDraw() {
            var current: KitLifeCycleChain? = hybridContext.getDependency(KitLifeCycleChain::class.java)
            while (current != null) {
                current.onFirstDraw()
                current = current.next() as? KitLifeCycleChain
            }
            delegate?.onFirstDraw()
        }

        /**
         * Records the failure, sets FAIL on the main thread and reports "failure" without a
         * reason.
         */
        override fun onLoadFailed(view: IKitView, url: String) {
            loadFailed = true
            runOnMainThread {
                setStatus(KitViewStatus.State.FAIL)
            }
            reportLoadUrlStatus("failure")
            var current: KitLifeCycleChain? = hybridContext.getDependency(KitLifeCycleChain::class.java)
            while (current != null) {
                current.onLoadFailed(view, url)
                current = current.next() as? KitLifeCycleChain
            }
            delegate?.onLoadFailed(view, url)
            HybridLogger.log("LynxView load failed, url: $url", LogLevel.E, "LiteLynxView")
        }

        /**
         * Same as the two-argument failure, but the reason goes into the report, the chain, the
         * delegate and the log.
         */
        override fun onLoadFailed(view: IKitView, url: String, reason: String?) {
            loadFailed = true
            runOnMainThread {
                setStatus(KitViewStatus.State.FAIL)
            }
            reportLoadUrlStatus("failure", reason)
            var current: KitLifeCycleChain? = hybridContext.getDependency(KitLifeCycleChain::class.java)
            while (current != null) {
                current.onLoadFailed(view, url, reason)
                current = current.next() as? KitLifeCycleChain
            }
            delegate?.onLoadFailed(view, url, reason)
            HybridLogger.log("LynxView load failed, url: $url, reason: $reason", LogLevel.E, "LiteLynxView")
        }

        /**
         * Also tells the LoadResultListener of the failure; reportLoadFailure and an empty URL in
         * load both come through here.
         */
        override fun onKitError(view: IKitView, url: String, hybridKitError: HybridKitError) {
            loadFailed = true
            runOnMainThread {
                setStatus(KitViewStatus.State.FAIL)
            }
            reportLoadUrlStatus("failure", hybridKitError.errorReason)
            var current: KitLifeCycleChain? = hybridContext.getDependency(KitLifeCycleChain::class.java)
            while (current != null) {
                current.onKitError(view, url, hybridKitError)
                current = current.next() as? KitLifeCycleChain
            }
            delegate?.onKitError(view, url, hybridKitError)
            hybridContext.getDependency(LoadResultListener::class.java)?.onLoadFailed(view, url, hybridKitError)
            HybridLogger.log(
                "LynxView load failed, url: $url, reason: " + hybridKitError.errorReason,
                LogLevel.E, "LiteLynxView"
            )
        }

        /**
         * After onKitError, a finish reports only the chain and delegate calls, with no "success"
         * status and no onLoadSuccess; without a failure both are sent.
         */
        override fun onPageFinished(view: IKitView, url: String) {
            if (!loadFailed) {
                reportLoadUrlStatus("success")
            }
            var current: KitLifeCycleChain? = hybridContext.getDependency(KitLifeCycleChain::class.java)
            while (current != null) {
                current.onPageFinished(view, url)
                current = current.next() as? KitLifeCycleChain
            }
            delegate?.onPageFinished(view, url)
            if (!loadFailed) {
                hybridContext.getDependency(LoadResultListener::class.java)?.onLoadSuccess(view)
            }
            HybridLogger.log("LynxView load finish, url: " + view.getSchema(), LogLevel.I, "LiteLynxView")
        }

        /**
         * Clears the failure from the previous load before LOADING is set, so this load's finish
         * can report success.
         */
        override fun onPageStart(view: IKitView, url: String) {
            loadFailed = false
            runOnMainThread {
                setStatus(KitViewStatus.State.LOADING)
            }
            reportLoadUrlStatus("start")
            var current: KitLifeCycleChain? = hybridContext.getDependency(KitLifeCycleChain::class.java)
            while (current != null) {
                current.onPageStart(view, url)
                current = current.next() as? KitLifeCycleChain
            }
            delegate?.onPageStart(view, url)
            HybridLogger.log("LynxView load start, url: $url", LogLevel.I, "LiteLynxView")
        }

        override fun onRuntimeReady() {
            var current: KitLifeCycleChain? = hybridContext.getDependency(KitLifeCycleChain::class.java)
            while (current != null) {
                current.onRuntimeReady()
                current = current.next() as? KitLifeCycleChain
            }
            delegate?.onRuntimeReady()
        }

        override fun onPageUpdate(view: IKitView) {
            var current: KitLifeCycleChain? = hybridContext.getDependency(KitLifeCycleChain::class.java)
            while (current != null) {
                current.onPageUpdate(view)
                current = current.next() as? KitLifeCycleChain
            }
            delegate?.onPageUpdate(view)
        }

        override fun onTimingReady() {
            var current: KitLifeCycleChain? = hybridContext.getDependency(KitLifeCycleChain::class.java)
            while (current != null) {
                current.onTimingReady()
                current = current.next() as? KitLifeCycleChain
            }
            delegate?.onTimingReady()
        }

        /**
         * The delegate hears of the loaded template before the chain.
         */
        override fun onTemplateLoaded(templateArray: ByteArray?, url: String?) {
            delegate?.onTemplateLoaded(templateArray, url)
            var current: KitLifeCycleChain? = hybridContext.getDependency(KitLifeCycleChain::class.java)
            while (current != null) {
                current.onTemplateLoaded(templateArray, url)
                current = current.next() as? KitLifeCycleChain
            }
        }

        override fun onKitTypeSelected(kitType: KitType) {
            var current: KitLifeCycleChain? = hybridContext.getDependency(KitLifeCycleChain::class.java)
            while (current != null) {
                current.onKitTypeSelected(kitType)
                current = current.next() as? KitLifeCycleChain
            }
            delegate?.onKitTypeSelected(kitType)
        }
    }

    /**
     * Settings are read once when the class loads, so changes made later do not reach existing or
     * new views.
     */
    companion object {
        /**
         * optBoolean yields true when the key is absent, and a missing config also gives true.
         */
        private val invokeResourceLoaderCallbackOnReuse: Boolean =
            HybridSettings.getConfig("invoke_resource_loader_callback_when_resue")?.optBoolean("enable", true) ?: true

        /**
         * getBoolean throws when the key is missing; runCatching turns that into null, which falls
         * back to true.
         */
        private val selfAdaptiveHeightOnPreDraw: Boolean = runCatching {
            HybridSettings.getConfig("self_adaptive_height_on_view_pre_draw")?.getBoolean("enable")
        }.getOrNull() ?: true

        /**
         * Decides whether the loading container goes on top of its parent's children (true) or
         * beneath them (false); a missing key falls back to true as above.
         */
        private val fixSparkLiteLoadingBug: Boolean = runCatching {
            HybridSettings.getConfig("fix_spark_lite_loading_bug")?.getBoolean("enable")
        }.getOrNull() ?: true
    }
}
