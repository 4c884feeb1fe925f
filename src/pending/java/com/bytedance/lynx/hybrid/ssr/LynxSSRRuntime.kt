/*
 * Drives a server-side-rendered first screen and its later hydration for one LynxView, downgrading
 * to a normal render when a step fails. renderFirstScreenWithSsr picks a looper and runs
 * renderFirstScreenWithSsrInner on it. That method checks eligibility, has an ISSRBundleProvider
 * load the bundle, renders its ssrData, then fetches the hydration template (through a Gecko
 * manifest check or a plain fetch) and hydrates on the same handler. State changes that listeners
 * see go through updateRenderState, which notifies SsrStateCallback listeners and monitoring
 * categories. The fallback passed down as onFinish is called only on failure paths, and
 * onViewDestroy reports the final state and timing costs.
 */
package com.bytedance.lynx.hybrid.ssr

import logging.Logger2 as Logger
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Log
import ca0.SendMsgException
import ca0.TooltipBundle
import com.bytedance.android.monitorV2.event.HybridEvent.MonitorEventType
import com.bytedance.android.monitorV2.lynx.LynxViewMonitor
import com.bytedance.android.monitorV2.standard.MonitorStandard
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler as BPEAHandler
import com.bytedance.forest.model.ForestRequest
import com.bytedance.forest.model.GeckoSource
import com.bytedance.forest.model.RequestParams
import com.bytedance.lynx.hybrid.LynxHybridParams
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import com.bytedance.lynx.hybrid.param.HybridTimingDependency
import com.bytedance.lynx.hybrid.service.IResourceServiceX
import com.zenlafen.tasm.LynxError
import com.zenlafen.tasm.LynxView
import com.zenlafen.tasm.LynxViewClient
import resource.fetch.ResourceType as ProviderInfo
import jg.UrlModel
import la0.HybridEventUtils
import la0.HybridPerfEvent
import la0.HybridSsrKey
import json.JsonUtils
import la0.LynxErrorReporter
import la0.NetworkConfig
import o4.LynxErrorInfo
import sg.FetchValidator
import w80.LifeCycleCallback
import w80.LynxPageHost
import hm0.PerfSnapshot
import x80.PerfRecorder
import u90.GeckoManager
import r3.MonitorEvent
import app.registry.ServiceRegistry as ServiceLocator
import org.json.JSONObject
import java.net.URI
import java.util.regex.Pattern

/**
 * One runtime serves one view and HybridContext. lynxView, resourceService and pageCallback are
 * vars, and most methods log and return early when lynxView is null, so clearing it stops further
 * work without an exception.
 */
class LynxSSRRuntime(val hybridContext: HybridContext, var lynxView: LynxView?, var resourceService: IResourceServiceX?, var pageCallback: LifeCycleCallback?) {
    companion object {
        @Volatile
        private var sharedHandlerThread: HandlerThread? = null

        /**
         * Returns (allowed, reason), where the reason is empty when allowed and explains the
         * refusal otherwise. A registered ILynxSSRDebugger with SSR disabled is checked first,
         * then a null context, then the downgrade reason from SsrModeChecker.
         */
        fun canUseLynxSSR(schemaParam: HybridSchemaParam, context: HybridContext?): Pair<Boolean, String> {
            val sessionId = schemaParam.sessionId()
            ISSRSettingProvider.getInstance()
            val debugger = ServiceLocator.getService(ILynxSSRDebugger::class.java)
            if (debugger != null && !debugger.isSsrEnabled()) {
                return Pair(false, "SSR Debug Disabled.")
            }

            if (context == null) {
                return Pair(false, "hybridContext is null.")
            }

            // Any throwable from the mode check becomes a refusal. For example, a thrown message
            // "bad mode" yields (false, "Mode Parse Failed.(bad mode)"), so callers never see the
            // exception.
            return try {
                Logger.info("LynxSSRRuntime", "renderFirstScreenWithSSR begin")
                val ssrMode = SsrModeChecker.getDowngradeReason(context, schemaParam)
                when {
                    // 返回非空时为不能使用 SSR 的原因
                    ssrMode != null -> {
                        Logger.info("LynxSSRRuntime", "[$sessionId] SSR mode is ${schemaParam.ssrMode()}, no need request server.")
                        Pair(false, ssrMode)
                    }

                    else -> {
                        Logger.info("LynxSSRRuntime", "SSR mode is ${schemaParam.ssrMode()}, need request server.")
                        Pair(true, "")
                    }
                }
            } catch (e: Throwable) {
                Pair(false, "Mode Parse Failed.(" + e.message + ")")
            }
        }

        /**
         * The bundle provider is built here only as a gate. When ISSRBundleProvider cannot create
         * one for this context, param and key, no runtime is made and null is returned. Otherwise
         * the provider is dropped, and dealWithLynxSsr creates a new one later with the stored
         * bundleKey.
         */
        fun createLynxSSRRuntimeIfNeeded(
            hybridContext: HybridContext,
            context: Context?,
            view: LynxView?,
            resourceService: IResourceServiceX?,
            pageCallback: LifeCycleCallback?,
            param: HybridSchemaParam? = null,
            bundleKey: String? = null
        ): LynxSSRRuntime? {
            val ssrBundleProvider =
                ISSRBundleProvider.createBundleProvider(hybridContext, param, bundleKey)
                    ?: return null
            // bundleKey is private, so it is set through also on the new instance. It is the key
            // dealWithLynxSsr uses when no bundle has been parsed yet.
            return LynxSSRRuntime(hybridContext, view, resourceService, pageCallback).also { it.bundleKey = bundleKey }
        }
    }

    /**
     * Values 0 to 2, -1 and -2 are outcomes passed through updateRenderState. The -100x values are
     * progress markers that the fetch code writes straight into renderState, so they are never
     * pushed to listeners. They show up only as the prefix fallback adds to a downgrade reason, or
     * as the ssr_mode that onViewDestroy reports.
     */
    enum class RenderState(val renderState: Int) {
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
        BUNDLE_CHECK_FAILED(-1007),
        GECKO_BUNDLE_EXIST(-1008),
        FETCH_RESPONSE_FAILED(-1009),
        DEBUG_RESOURCE_SERVICE_NULL(-1010)
    }

    /**
     * code is what goes to the SLSR_HYDRATE_FROM category. toString returns the label, which
     * onViewDestroy puts under "hydration_from".
     */
    enum class HydrationSource(private val src: String, val code: Int) {
        GECKO("Gecko", 1),
        CDN("CDN", 2),
        BUILTIN("Builtin", 3),
        MEMORY("Memory", 4),
        UNKNOWN("unknown", 5);

        override fun toString(): String {
            return src
        }
    }

    /**
     * Written both by updateRenderState and directly by the fetch steps. The setter is private, so
     * outside code only reads it.
     */
    var renderState = RenderState.NOT_RENDER
        private set
    /**
     * Stays UNKNOWN until a successful template fetch reports a "from" value of gecko, cdn,
     * builtin or memory.
     */
    var hydrationFrom: HydrationSource = HydrationSource.UNKNOWN
        private set

    /**
     * Holds the last reason passed to updateRenderState and is overwritten on every call,
     * including with null. fallback reads it to build the final downgrade reason.
     */
    private var downgradeReason: String? = null
    /**
     * Set once at construction, so render_cost and hydration_cost measure time since the runtime
     * was created, not the duration of those steps.
     */
    private var startTime = System.currentTimeMillis()
    /**
     * Chosen in renderFirstScreenWithSsr; until then runTask runs nothing.
     */
    private var handler: Handler? = null
    /**
     * This is a read-only list, so addCallback replaces it with a new list instead of mutating it.
     * A forEach already running in updateRenderState keeps iterating the old list.
     */
    private var callbacks: List<SsrStateCallback> = ArrayList()
    /**
     * Filled only when loadTemplateContent receives bytes and has no onResult.
     * fetchTemplateAndHydrate then hydrates from these bytes without fetching.
     */
    private var cachedTemplate: ByteArray = byteArrayOf()
    private var hasCachedTemplate = false
    /**
     * Keys are copied unchanged into the monitor JSON in onViewDestroy; all values are in
     * milliseconds.
     */
    private var timingCosts: HashMap<String, Long> = HashMap()
    /**
     * Together with bundleSourceInfo, holds the pair returned by the provider's loadBundle in
     * dealWithLynxSsr.
     */
    private var bundleSource: SendMsgException = SendMsgException.UNKNOWN
    private var bundleSourceInfo: String? = ""

    @Suppress("PropertyName")
    private var viewClient: LynxViewClient? = null

    private var ssrBundle: TooltipBundle? = null
    private var bundleKey: String? = null


    /**
     * Registers this runtime on the context under its own class, so code holding the HybridContext
     * can look it up with getDependency.
     */
    init {
        hybridContext.putDependency(LynxSSRRuntime::class.java, this)
    }

    /**
     * Validates the parsed bundle, renders the server result as the first screen, then moves on to
     * hydration. onFinish is the downgrade path and is called only when validation fails here or a
     * later step fails. When lynxView is null, nothing happens and onFinish is not called.
     */
    private fun processWithSsrBundle(ssrBundle: TooltipBundle, onFinish: () -> Unit) {
        lynxView?.also { view ->
            this.ssrBundle = ssrBundle

            // Encodes the mode for the SLSR_SERVER_MODE category: "ssr" gives 1, "csr" gives 2,
            // and anything else, including an empty string, gives -1.
            val serverMode = when (ssrBundle.metaInfo().serverMode()) {
                "ssr" -> 1
                "csr" -> 2
                else -> -1
            }

            HybridEventUtils.setCategory(hybridContext, HybridSsrKey.SLSR_SERVER_MODE, serverMode)
            HybridEventUtils.setCategory(hybridContext, HybridSsrKey.SLSR_HYDRATE_URL, ssrBundle.metaInfo().hydrateUrl())

            val baseUrl = hybridContext.getUrl()
            // The checks run in this order and the first failing one becomes the reason. An empty
            // hydrate URL is reported even when the mode is "csr", while "csr" with a URL gives
            // "Server mode is csr". Every one of them downgrades with code 224.
            val errorMsg = when {
                ssrBundle.metaInfo().hydrateUrl().isEmpty() -> {
                    "Hydration URL is empty"
                }

                ssrBundle.metaInfo().serverMode() != "ssr" -> {
                    "Server mode is ${ssrBundle.metaInfo().serverMode()}"
                }

                ssrBundle.ssrData().isEmpty() -> {
                    "SSR render result is empty"
                }

                else -> {
                    null
                }
            }
            if (!errorMsg.isNullOrEmpty()) {
                updateRenderState(state = RenderState.DOWNGRADED, downgradeErrorCode = 224, reason = errorMsg)
                onFinish()
                return
            }

            Logger.info("LynxSSRRuntime", "parseSSRBundle success, ssrBundle: $ssrBundle")

            // First-screen cost is set only once. When page start is a Long and no cost has been
            // recorded yet, the cost becomes the RENDER_START timestamp minus page start, e.g.
            // 1500 - 1200 = 300.
            val timingInfo = hybridContext.getDependency(HybridTimingDependency::class.java)
            timingInfo?.let {
                val renderStartTime = it.pageStartTime() as? Long
                if (renderStartTime != null &&
                    it.firstScreenCost() == null &&
                    it.pageStartTime() != null
                ) {
                    val renderEndTime = HybridEventUtils.recordTiming(hybridContext, HybridPerfEvent.RENDER_START)
                    it.setFirstScreenCost(renderEndTime - renderStartTime)
                }
            }

            // Start mark for the engine-load cost. The end mark is taken after renderSSR returns,
            // and the difference is stored only when timing info exists.
            val slsrFetchServerStartTime = HybridEventUtils.recordTiming(hybridContext, HybridPerfEvent.PREPARE_ENGINE_LOAD_START)

            // Milliseconds since construction, not since this method began.
            this@LynxSSRRuntime.timingCosts["render_cost"] = System.currentTimeMillis() - startTime
            // Added before renderSSR so that timing and errors from that render reach it.
            viewClient = object :
                LynxViewClient() {
                // The SSR timings arrive as a nested map under "ssr_render_page_timing"; without
                // that map nothing is recorded. Each entry that is missing or is not a Long is
                // passed on as null.
                override fun onTimingSetup(timingInfo: MutableMap<String, Any>?) {
                    super.onTimingSetup(timingInfo)

                    Logger.info("LynxSSRRuntime", "onTimingSetup, timingInfo: $timingInfo")
                    val detailTimingInfo =
                        (timingInfo?.get("ssr_render_page_timing") as? Map<*, *>)
                            ?: return


                    HybridEventUtils.recordTimingAt(hybridContext, HybridPerfEvent.SLSR_RENDER_START, detailTimingInfo["render_page_start_ssr"] as? Long)
                    HybridEventUtils.recordTimingAt(hybridContext, HybridPerfEvent.SLSR_RENDER_END, detailTimingInfo["render_page_end_ssr"] as? Long)
                    HybridEventUtils.recordTimingAt(hybridContext, HybridPerfEvent.SLSR_DECODE_START, detailTimingInfo["decode_start_ssr"] as? Long)
                    HybridEventUtils.recordTimingAt(hybridContext, HybridPerfEvent.SLSR_DECODE_END, detailTimingInfo["decode_end_ssr"] as? Long)
                    HybridEventUtils.recordTimingAt(hybridContext, HybridPerfEvent.SLSR_LAYOUT_START, detailTimingInfo["layout_start_ssr"] as? Long)
                    HybridEventUtils.recordTimingAt(hybridContext, HybridPerfEvent.SLSR_LAYOUT_END, detailTimingInfo["layout_end_ssr"] as? Long)
                    HybridEventUtils.recordTimingAt(hybridContext, HybridPerfEvent.SLSR_UI_OP_FLUSH_START, detailTimingInfo["ui_operation_flush_start_ssr"] as? Long)
                    HybridEventUtils.recordTimingAt(hybridContext, HybridPerfEvent.SLSR_UI_OP_FLUSH_END, detailTimingInfo["ui_operation_flush_end_ssr"] as? Long)
                    HybridEventUtils.recordTimingAt(hybridContext, HybridPerfEvent.SLSR_DRAW_END, detailTimingInfo["draw_end_ssr"] as? Long)
                }

                // Only errors for which err.j() returns true trigger a downgrade with code 229 and
                // a call to onFinish; other errors are ignored here. Such an error can arrive
                // after RENDER_FIRST_SCREEN was already reported.
                override fun e(err: LynxError?) {
                    if (err?.j() == true) {
                        updateRenderState(state = RenderState.DOWNGRADED, downgradeErrorCode = 229, reason = "SSR render failed due to lepus error, error: ${err.g()}")
                        onFinish()
                    }
                }
            }
            view.addLynxViewClient(viewClient)

            // Renders the server output against the context URL. The state becomes
            // RENDER_FIRST_SCREEN only after this call returns.
            view.renderSSR(ssrBundle.ssrData(), baseUrl, ssrBundle.initData())
            updateRenderState(state = RenderState.RENDER_FIRST_SCREEN)
            if (timingInfo != null) {
                val slsrFetchServerEndTime = HybridEventUtils.recordTiming(hybridContext, HybridPerfEvent.PREPARE_ENGINE_LOAD_END)
                timingInfo.setEngineLoadCost(slsrFetchServerEndTime - slsrFetchServerStartTime)
            }

            // The view is cast to LynxPageHost here. Hydration starts only after listeners are
            // told the first screen is shown.
            pageCallback?.onFirstScreenRendered(view as LynxPageHost)
            fetchTemplateAndHydrate(onFinish = onFinish)

            Logger.info("LynxSSRRuntime", "renderFirstScreenWithSSR success, baseUrl: $baseUrl")
        } ?: Logger.error("LynxSSRRuntime", "view is null when executing processWithSSRBundle")
    }

    /**
     * Runs the task inline when already on the handler's looper and posts it otherwise, so all
     * render and hydration work runs on one looper. With no handler, the task is skipped.
     */
    private fun runTask(function: () -> Unit) {
        Logger.info("LynxSSRRuntime", "runTask, executeLooper: ${handler?.looper}, myLooper: ${Looper.myLooper()}")
        handler?.also {
            if (it.looper == Looper.myLooper()) {
                function()
            } else {
                it.post(function)
            }
        }
    }

    /**
     * Builds a bundle provider and asks it to load the bundle. Success continues in
     * processWithSsrBundle; a failure to create the provider or to load the bundle downgrades with
     * code 224 and calls onFinish.
     */
    private fun dealWithLynxSsr(onFinish: () -> Unit) {
        run {
            val view = lynxView
            if (view == null) {
                Logger.error("LynxSSRRuntime", "view is null when executing dealWithLynxSSR")
                return
            }
            val context = hybridContext
            val schemaParam =
                context.getHybridParams()?.schemaParam()
            // A key from an already parsed bundle takes precedence over the one given at creation.
            val ssrBundleProvider =
                ISSRBundleProvider.createBundleProvider(
                    context,
                    schemaParam,
                    ssrBundle?.bundleKey() ?: bundleKey
                )

            if (ssrBundleProvider == null) {
                updateRenderState(
                    state = RenderState.DOWNGRADED,
                    downgradeErrorCode = 224,
                    reason = "Create SSR bundle provider failed, baseUrl: ${context.getUrl()}"
                )
                onFinish()
                return
            }

            // The pair that loadBundle returns is stored right away as bundleSource and
            // bundleSourceInfo, whichever callback runs.
            val provider = ssrBundleProvider.loadBundle(
                view.context, context,
                onSuccess = {
                    processWithSsrBundle(ssrBundle = it, onFinish = onFinish)
                },
                onFailed = {
                    val exception = Log.getStackTraceString(it)
                    updateRenderState(
                        state = RenderState.DOWNGRADED,
                        downgradeErrorCode = 224,
                        reason = "Parse SSR bundle failed, baseUrl: ${context.getUrl()}, exception: $exception"
                    )
                    onFinish()
                })
            bundleSource = provider.first
            bundleSourceInfo = provider.second
        }
    }

    /**
     * Second stage after the first screen: hydrates from a cached template if one exists,
     * otherwise fetches the template at the bundle's hydrate URL. Every failure ends in
     * HYDRATION_FAILED plus onFinish. Success hands the bytes to hydrateTemplate, which does not
     * call onFinish.
     */
    private fun fetchTemplateAndHydrate(onFinish: () -> Unit) {
        Logger.info("LynxSSRRuntime", "fetchTemplateAndHydrate")
        lynxView ?: run {
            Logger.error("LynxSSRRuntime", "view is null when executing fetchTemplateAndHydrate")
            return
        }

        HybridEventUtils.recordTiming(hybridContext, HybridPerfEvent.SLSR_FETCH_TEMPLATE_START)
        renderState = RenderState.DEBUG_SSR_BUNDLE_NULL

        // Reached only if no bundle has been stored; reported as code 225.
        val ssrBundle = ssrBundle ?: run {
            renderState = RenderState.DEBUG_SSR_BUNDLE_NULL

            updateRenderState(
                state = RenderState.HYDRATION_FAILED,
                downgradeErrorCode = 225,
                reason = "SSR bundle is null when hydratation."
            )
            onFinish()

            return
        }

        // Needs both checks: the flag marks that a fetch stored bytes, and the size check rejects
        // an empty array. This path records no fetch-template end mark.
        if (hasCachedTemplate && cachedTemplate.isNotEmpty()) {
            hydrateTemplate(cachedTemplate, ssrBundle.originUrl(), ssrBundle.initData())
            return
        }

        if (ssrBundle.metaInfo().hydrateUrl().isNotEmpty()) {
            // The callback receives either bytes or an error text. An error text gives code 225
            // with that text; neither bytes nor an error gives code 226.
            fetchTemplateContentIfNeed(templateUrl = ssrBundle.metaInfo().hydrateUrl()) { bytes, error ->
                Logger.info("LynxSSRRuntime", "hydrationCallback, bytes size: ${bytes?.size}")

                if (bytes != null) {
                    HybridEventUtils.recordTiming(hybridContext, HybridPerfEvent.SLSR_FETCH_TEMPLATE_END)
                    hydrateTemplate(bytes, ssrBundle.originUrl(), ssrBundle.initData())
                } else {
                    HybridEventUtils.recordTiming(hybridContext, HybridPerfEvent.SLSR_FETCH_TEMPLATE_END)

                    if (error != null) {
                        updateRenderState(state = RenderState.HYDRATION_FAILED, downgradeErrorCode = 225, reason = error)
                    } else {
                        HybridEventUtils.recordTiming(hybridContext, HybridPerfEvent.SLSR_FETCH_TEMPLATE_END)
                        updateRenderState(
                            state = RenderState.HYDRATION_FAILED, 226,
                            reason = "Response is failed when hydratation."
                        )
                    }

                    onFinish()
                }
            }
        } else {
            updateRenderState(
                state = RenderState.HYDRATION_FAILED,
                downgradeErrorCode = 225,
                reason = "Hydration URL is empty when hydratation."
            )
            onFinish()
        }
    }

    /**
     * Decides whether the template can come through Gecko. With no Gecko model for the URL, it
     * loads plainly. With a model, it first fetches spark-manifest.json for that model's access
     * key and channel, and uses Gecko only when the manifest lists the template's path.
     */
    private fun fetchTemplateContentIfNeed(
        templateUrl: String,
        callback: (ByteArray?, String?) -> Unit
    ) {
        lynxView ?: run {
            Logger.error("LynxSSRRuntime", "view is null when executing fetchTemplateContentIfNeed")
            return
        }

        // A null model sends the template straight to loadTemplateContent without Gecko
        // parameters.
        val geckoModel = GeckoManager.findGeckoModel(templateUrl, null, true)
        if (geckoModel == null) {
            renderState = RenderState.DEBUG_LOAD_CDN_CONTENT
            // Gecko 不存在, 按普通流程加载 Template
            loadTemplateContent(null, templateUrl, callback)
            return
        }

        (hybridContext.getHybridParams() as? LynxHybridParams)?.onSsrTemplateFetch()

        Logger.info("LynxSSRRuntime", "fetchTemplateContentIfNeed, geckoModel: $geckoModel")
        val startTime = System.currentTimeMillis()

        // Handles the manifest response. A failed response or null bytes skip the manifest check
        // and load without Gecko. A manifest that cannot be parsed records HYDRATION_FAILED but
        // still loads without Gecko, so listeners can see a failure followed by HYDRATION_SUCCESS.
        val onTemplateFetched: (ForestRequest?) -> Unit = { response ->
            Logger.info("LynxSSRRuntime", "fetchTemplateContentIfNeed, isSucceed: ${response?.isSucceed()}")

            val isSucceed = response?.isSucceed() == true

            // 配置成功的资源, 需要检测当前 url 是否存在于 Gecko Manifest 中
            val bytes = response?.takeIf { r -> isSucceed }?.bytes()

            if (bytes != null) {
                try {
                    renderState = RenderState.GECKO_BUNDLE_EXIST
                    if (templateUrl.isNotEmpty()) {
                        // Decodes the manifest bytes with the default charset and parses them into
                        // a generic map; a parse error lands in the catch below.
                        val sparkModel =
                            JsonUtils.parser().fromJson(String(bytes), Map::class.java)

                        timingCosts["check_template_cost"] =
                            System.currentTimeMillis() - startTime

                        // The template's URL path must appear as a key in the manifest's
                        // "resources" map. Only then is the Gecko copy requested; otherwise it is
                        // loaded without Gecko parameters, as it also is when there is no resources
                        // map at all.
                        val localPath = URI(templateUrl).getPath()
                        (sparkModel["resources"] as? Map<String, Map<String, Any>>)?.let { resources ->
                            resources.keys
                                .firstOrNull { path -> path == localPath }?.also {
                                    // 配置的资源存在, 使用配置资源下发模板
                                    renderState = RenderState.BUNDLE_CHECK_SUCCESS
                                    // Example: a template URL with the path "/app/template.js"
                                    // takes this branch only if resources has the exact key
                                    // "/app/template.js". The query and fragment are not part of
                                    // the path.
                                    loadTemplateContent(geckoModel, templateUrl, callback)
                                } ?: run {
                                // 配置资源不存在, 不使用 Gecko 配置加载
                                renderState = RenderState.BUNDLE_CHECK_FAILED
                                loadTemplateContent(null, templateUrl, callback)
                            }
                        } ?: run {
                            // Also taken when "resources" is absent or is not a map.
                            renderState = RenderState.BUNDLE_CHECK_FAILED
                            loadTemplateContent(null, templateUrl, callback)
                        }
                    } else {
                        // Reports failure twice: HYDRATION_FAILED with code 225 goes to listeners,
                        // and an error text goes to callback, which the caller turns into a second
                        // HYDRATION_FAILED.
                        val errorInfo =
                            "Response is exceptional when load spark manifest, gecko model: $geckoModel, hydratation url: $templateUrl"
                        updateRenderState(
                            state = RenderState.HYDRATION_FAILED,
                            downgradeErrorCode = 225,
                            reason = errorInfo
                        )
                        callback(null, "template_url is empty")
                    }
                } catch (e: Throwable) {
                    // Any exception in the check, such as a malformed URL rejected by URI or
                    // unparsable JSON, is recorded as HYDRATION_FAILED with code 225, and the
                    // template is then still loaded without Gecko.
                    updateRenderState(
                        state = RenderState.HYDRATION_FAILED,
                        downgradeErrorCode = 225,
                        reason = "error occured: ${e.message}"
                    )
                    loadTemplateContent(null, templateUrl, callback)
                }
            } else {
                // Reached when the manifest request fails or returns no bytes; the hydrate URL is
                // then loaded without Gecko parameters.
                if (templateUrl.isNotEmpty()) {
                    // 配置资源不存在, 不使用 Gecko 配置加载
                    loadTemplateContent(null, templateUrl, callback)
                } else {
                    callback(null, "template_url is empty")

                    val errorInfo =
                        "Response is exceptional when load spark manifest, gecko model: $geckoModel, hydratation url: $templateUrl"
                    updateRenderState(
                        state = RenderState.HYDRATION_FAILED,
                        downgradeErrorCode = 225,
                        reason = errorInfo
                    )
                }
            }
        }

        // 获取 LynxSSR 资源配置信息
        resourceService?.also { service ->
            // Gecko 存在, 检查 Manifest 中配置的 Spark Manifest
            val sourceParam = RequestParams(ProviderInfo.LYNX_SSR_TEMPLATE)
            // The manifest request uses the model's access key and channel, disables CDN, and
            // keeps the result in memory without a local file.
            sourceParam.accessKey = geckoModel.accessKey
            sourceParam.channel = geckoModel.channel
            sourceParam.bundle = "spark-manifest.json"

            sourceParam.waitLanroVan = false
            sourceParam.disableCdn = true
            sourceParam.allowIOOnMainThread = true
            sourceParam.loadToMemory = true
            sourceParam.needLocalFile = false

            service.fetchResourceAsyncIfNeed(
                "",
                sourceParam,
                onTemplateFetched
            )
        }

        // Checked after the fetch rather than in an else branch. When the service is null,
        // DEBUG_RESOURCE_NULL is set and the callback gets "resource service is null", after
        // onSsrTemplateFetch has already been called.
        if (resourceService == null) {
            renderState = RenderState.DEBUG_RESOURCE_NULL

            callback(null, "resource service is null")
        }

        return
    }

    /**
     * Fetches the template bytes through resourceService. With a Gecko model, the request targets
     * that model's access key, channel and bundle; otherwise only cdnUrl identifies it. With
     * onResult the outcome goes to it; without one, successful bytes are cached for
     * fetchTemplateAndHydrate.
     */
    private fun loadTemplateContent(
        geckoModel: UrlModel?, // gecko 配置
        cdnUrl: String, // cdn hydration URL
        onResult: ((ByteArray?, String?) -> Unit)?
    ) {
        Logger.info("LynxSSRRuntime", "loadTemplateContent, geckoModel: $geckoModel, cdnUrl: $cdnUrl")
        lynxView ?: run {
            Logger.error("LynxSSRRuntime", "view is null when executing loadTemplateContent")
            return
        }

        val requestParams = RequestParams(ProviderInfo.LYNX_SSR_TEMPLATE)

        requestParams.loadToMemory = true
        requestParams.needLocalFile = false
        requestParams.customParams.put("rl_container_uuid", hybridContext.getContainerId())
        // The two flags are always opposite: with the process chain on, the Gecko file
        // availability check is off, and the reverse.
        requestParams.enableProcessChain = NetworkConfig.isProcessChainEnabled()
        requestParams.checkGeckoFileAvailable = !NetworkConfig.isProcessChainEnabled()
        requestParams.allowIOOnMainThread = true
        requestParams.geckoSource = GeckoSource.SPARK_MANIFEST
        requestParams.disableGeckoRemoteSettings = true

        geckoModel?.also {
            requestParams.accessKey = it.accessKey

            requestParams.channel = it.channel
            requestParams.bundle = it.bundle
            // A hashed name such as "dist/template.a1b2.js" becomes "dist/template.js".
            // "template.js" itself is left unchanged, because the regex needs a middle segment.
            requestParams.bundle = it.bundle.replace(Regex("(template\\.\\w+)\\.js"), "template.js")
        }

        // 只对 CDN Hydration URL 的格式进行校验
        val pattern = "^(http|https)://[a-zA-Z0-9\\-\\._]+(:[a-zA-Z0-9\\-\\._]+)?(/[a-zA-Z0-9\\-\\._]*)*(\\?[a-zA-Z0-9\\-\\._&=]*)?(#[a-zA-Z0-9\\-\\._]*)?$"
        // An empty cdnUrl passes. Any other URL must match the pattern, so one containing "%" or
        // "@" fails, since neither character is allowed. A failing URL ends the call with
        // HYDRATION_FAILED code 225 and "invalid hydrate URL".
        val isValidHydrateUrl = cdnUrl == "" || Pattern.compile(pattern).matcher(cdnUrl).matches()
        if (!isValidHydrateUrl) {
            updateRenderState(
                state = RenderState.HYDRATION_FAILED,
                downgradeErrorCode = 225,
                reason = "SSR hydration URL is invalid, origin param: $cdnUrl"
            )

            onResult?.invoke(null, "invalid hydrate URL")
            return
        }

        // Start of fetch_template_cost, which is closed when the response callback runs, whatever
        // the outcome.
        val cdnStartTime = System.currentTimeMillis()
        renderState = RenderState.DEBUG_BEGIN_FETCH_RESOURCE
        // 请求 CDN 资源用于下发
        resourceService?.also { service ->
            service.fetchResourceAsyncIfNeed(
                originUrl = cdnUrl,
                requestParams = requestParams,
                block = {
                    (hybridContext.getHybridParams() as? LynxHybridParams)?.perfProvider()
                        ?.also { t ->
                            (t as? PerfRecorder)?.record(
                                PerfSnapshot(
                                    it.from().equals("cdn"),
                                    it.request().url,
                                    it.request().geckoModel.accessKey,
                                    it.request().geckoModel.channel,
                                    it.request().geckoModel.bundle
                                )
                            )
                        }

                    timingCosts["fetch_template_cost"] = System.currentTimeMillis() - cdnStartTime

                    if (!it.isSucceed()) {
                        // A failed response passes its error reason text on, and the caller
                        // records it as HYDRATION_FAILED with code 225.
                        renderState = RenderState.FETCH_RESPONSE_FAILED
                        onResult?.invoke(null, it.errorInfo().reason().toString())
                    } else {
                        renderState = RenderState.FETCH_RESPONSE_SUCCESS

                        // Any other "from" value leaves hydrationFrom unchanged, so an earlier
                        // source, or UNKNOWN, is still reported.
                        when (it.from()) {
                            "gecko" -> {
                                hydrationFrom = HydrationSource.GECKO
                            }
                            "cdn" -> {
                                hydrationFrom = HydrationSource.CDN
                            }
                            "builtin" -> {
                                hydrationFrom = HydrationSource.BUILTIN
                            }
                            "memory" -> {
                                hydrationFrom = HydrationSource.MEMORY
                            }
                        }
                        // Sent on every successful response, e.g. code 2 for a CDN response, or 5
                        // while the source is still UNKNOWN.
                        HybridEventUtils.setCategory(
                            hybridContext,
                            HybridSsrKey.SLSR_HYDRATE_FROM,
                            hydrationFrom.code
                        )

                        // Bytes go to onResult when one is given; only without a callback are they
                        // stored as cachedTemplate.
                        it.bytes()?.also { t ->
                            onResult?.also { fn ->
                                fn.invoke(t, null)
                            } ?: run {
                                hasCachedTemplate = true
                                cachedTemplate = t
                            }
                        } ?: run {
                            // A success with no bytes is recorded as HYDRATION_FAILED here and
                            // then passed to onResult as an error, so a caller that records its
                            // own failure reports it a second time.
                            updateRenderState(
                                state = RenderState.HYDRATION_FAILED,
                                downgradeErrorCode = 225,
                                reason = "Response is exceptional when load template content, "
                            )

                            onResult?.invoke(null, "response success, but bytes is null")
                        }
                    }
                }
            )
        }

        // A null service sets DEBUG_RESOURCE_SERVICE_NULL and sends an error to onResult,
        // mirroring fetchTemplateContentIfNeed.
        if (resourceService == null) {
            renderState = RenderState.DEBUG_RESOURCE_SERVICE_NULL

            onResult?.invoke(null, "resource service is null")
        }
    }

    /**
     * The only method that notifies listeners. It stores the reason, sets the state, and publishes
     * the state code as a category, plus the reason when FetchValidator accepts it. It then calls
     * every callback in the order they were added, and files an error report when
     * downgradeErrorCode is non-zero. A null lynxView makes the whole call a no-op, leaving state
     * and reason unchanged.
     */
    private fun updateRenderState(
        state: RenderState,
        downgradeErrorCode: Int = 0,
        reason: String? = null
    ) {
        val view = lynxView
        if (view == null) {
            Logger.error("LynxSSRRuntime", "view is null when executing onUpdateRenderState")
            return
        }

        // A null reason also clears the previously stored one.
        this@LynxSSRRuntime.downgradeReason = reason
        renderState = state
        HybridEventUtils.setCategory(hybridContext, HybridSsrKey.SLSR_RENDER_MODE, state.renderState)
        if (FetchValidator.isValid(reason)) {
            HybridEventUtils.setCategory(hybridContext, HybridSsrKey.SLSR_RENDER_ERR_MSG, reason)
        }

        this@LynxSSRRuntime.callbacks.forEach { callback ->
            callback.onRenderStateChanged(state, downgradeErrorCode, reason)
        }

        // RENDER_FIRST_SCREEN and HYDRATION_SUCCESS pass the default 0 and are not reported.
        // fallback's -1 is reported like any other code.
        if (downgradeErrorCode != 0) {
            Logger.error("LynxSSRRuntime", "reportDowngrading, state: $state, errorCode: $downgradeErrorCode, reason: $reason")
            LynxErrorReporter.reportError(
                view, hybridContext.getContainerId(),
                LynxErrorInfo(
                    downgradeErrorCode,
                    "Lynx SSR Downloaded, metaInfo: ${ssrBundle?.metaInfo()}, Downgrading Reason: $reason"
                )
            )
        }
    }

    /**
     * Final report when the view goes away. It adds ssr_mode and hydration_from to the view's
     * monitor context, detaches the view client, and sends one tracing event with the state,
     * source, hydrate URL and timing costs. With a null lynxView nothing is reported.
     */
    fun onViewDestroy() {
        val view = lynxView
        if (view == null) {
            Logger.error("LynxSSRRuntime", "view is null when executing onViewDestroy")
            return
        }

        LynxViewMonitor.Companion.INSTANCE.addContext(
            view,
            "ssr_mode",
            renderState.renderState
        )
        LynxViewMonitor.Companion.INSTANCE.addContext(
            view,
            "hydration_from",
            hydrationFrom.toString()
        )

        viewClient?.also {
            view.removeLynxViewClient(it)
        }

        val monitorJson = JSONObject().also { json ->
            json.put("ssr_mode", renderState.renderState)
            json.put("hydration_from", hydrationFrom.toString())
            // With no bundle this value is null, and org.json's put with a null value removes the
            // key, so the event then has no hydration_url.
            json.put("hydration_url", ssrBundle?.metaInfo()?.hydrateUrl())

            // Only costs measured so far appear; for example, a runtime destroyed before hydration
            // has no hydration_cost.
            this@LynxSSRRuntime.timingCosts.forEach { (key, value) ->
                json.put(key, value)
            }
        }

        val event = MonitorEvent.Builder("bd_hybrid_monitor_spark_ssr_tracing").also { builder ->
            builder.setCategory(monitorJson)
            builder.setEventType(MonitorEventType.Tea)
            builder.setContainerId(hybridContext.getContainerId())
        }.build()

        MonitorStandard.report(event)
    }

    /**
     * The new listener sees only state changes made after it is added.
     */
    fun addCallback(callback: SsrStateCallback) {
        this.callbacks += callback
    }

    /**
     * Picks the looper for all later work: the caller's own looper if it has one, otherwise the
     * shared spark_ssr_thread. It then runs the inner render through runTask, so when called from
     * a looper thread the render runs inline right away.
     */
    fun renderFirstScreenWithSsr(baseUrl: String, onFailed: () -> Unit) {
        val view = lynxView
        if (view == null) {
            Logger.error("LynxSSRRuntime", "view is null when executing renderFirstScreenWithSSR")
            return
        }

        var thisLooper: Looper? = Looper.myLooper()
        if (thisLooper == null) {
            // Double-checked creation: the outer check avoids locking, and the inner check stops
            // two callers from each starting a thread. The lock is the class, so runtimes on
            // different threads exclude each other.
            if (sharedHandlerThread == null) {
                synchronized(LynxSSRRuntime::class.java) {
                    if (sharedHandlerThread == null) {
                        sharedHandlerThread = HandlerThread("spark_ssr_thread")
                        sharedHandlerThread?.start()
                    }
                }
            }

            thisLooper = sharedHandlerThread?.looper
            Logger.info("LynxSSRRuntime", "create new looper: $thisLooper")
        }

        thisLooper?.also {
            // Replaces any handler from an earlier call, so runTask and hydrateTemplate use the
            // most recent looper.
            handler = BPEAHandler(it)
        }

        runTask {
            renderFirstScreenWithSsrInner(baseUrl, onFailed)
        }
    }

    /**
     * Checks eligibility and starts the SSR path, passing a fallback that every failure path
     * reaches through onFinish. The fallback downgrades with code -1, prefixing the stored reason
     * with the current state. It then removes the view client and calls onFailed.
     */
    fun renderFirstScreenWithSsrInner(baseUrl: String, onFailed: () -> Unit) {
        val view = lynxView ?: run {
            Logger.error("LynxSSRRuntime", "view is null when executing renderFirstScreenWithSSRInner")
            return
        }

        // Example: after an empty hydrate URL the state is HYDRATION_FAILED, so the final reason
        // is "(HYDRATION_FAILED)Hydration URL is empty when hydratation.". When no reason is
        // stored it ends in "null", e.g. "(NOT_RENDER)null" when schemaParam is missing.
        val fallback = {
            // 这里需要记录降级原因，不影响后续的处理
            val detailReason = this@LynxSSRRuntime.downgradeReason
            updateRenderState(
                RenderState.DOWNGRADED,
                -1,
                "(${this@LynxSSRRuntime.renderState})$detailReason"
            )

            Logger.error("LynxSSRRuntime", "renderFirstScreenWithSSR failed, baseUrl: $baseUrl")
            view.removeLynxViewClient(viewClient)
            viewClient = null

            onFailed()
        }

        val schemaParam = hybridContext.getHybridParams()?.schemaParam()
        if (schemaParam != null) {
            val checkResult = canUseLynxSSR(schemaParam, hybridContext)
            if (checkResult.first) {
                dealWithLynxSsr(fallback)
            } else {
                // Set directly so that fallback's prefix reads "(DOWNGRADED)" followed by the
                // check's reason, e.g. "(DOWNGRADED)SSR Debug Disabled.".
                renderState = RenderState.DOWNGRADED
                downgradeReason = checkResult.second
                fallback()
            }
        } else {
            fallback()
        }
    }

    /**
     * Public entry that moves hydration onto the handler's looper. It does nothing before
     * renderFirstScreenWithSsr has set a handler.
     */
    fun hydrateTemplate(
        template: ByteArray,
        originUrl: String,
        initData: com.zenlafen.tasm.TemplateData
    ) {
        runTask {
            hydrateInner(template, originUrl, initData)
        }
    }

    /**
     * Applies the template state to initData, merges client and server global props, hydrates the
     * view and marks HYDRATION_SUCCESS. hydration_cost is the time since construction, taken
     * before the hydrate call.
     */
    fun hydrateInner(
        template: ByteArray,
        originUrl: String,
        initData: com.zenlafen.tasm.TemplateData
    ) {
        val view = lynxView ?: run {
            Logger.error("LynxSSRRuntime", "view is null when executing hydrateInner")
            return
        }

        HybridEventUtils.recordTiming(hybridContext, HybridPerfEvent.SLSR_HYDRATE_START)
        this.timingCosts["hydration_cost"] = System.currentTimeMillis() - startTime

        initData.E((hybridContext.getHybridParams() as? LynxHybridParams)?.templateState())
        val mergedProps = mergeProps(
            (hybridContext.getHybridParams() as? LynxHybridParams)?.globalProps(),
            ssrBundle?.globalProps()
        )

        mergedProps?.also {
            // Global props are updated before ssrHydrate, and only when at least one side supplied
            // a map.
            view.updateGlobalProps(mergedProps)
        }

        view.ssrHydrate(template, originUrl, initData)

        updateRenderState(state = RenderState.HYDRATION_SUCCESS)
    }

    /**
     * Treats null, blank strings and empty collections or maps as having no value. Numbers,
     * booleans and other objects always count, so 0 and false are values.
     */
    fun hasValue(value: Any?) = when (value) {
        null -> false
        is String -> value.isNotBlank()
        is Collection<*> -> value.isNotEmpty()
        is Map<*, *> -> value.isNotEmpty()
        else -> true
    }

    /**
     * Client props win by default; a server value replaces a client one only when the client has
     * no value. When one side is null, the other map itself is returned, and nested maps present
     * on both sides merge recursively. Example: client {"a": "", "b": "x"} and server {"a": "y",
     * "b": "z"} give {"a": "y", "b": "x"}.
     */
    fun mergeProps(
        clientProps: Map<String, Any?>?,
        serverProps: Map<String, Any?>?,
    ): Map<String, Any?>? {
        if (clientProps == null) {
            return serverProps
        }

        if (serverProps == null) {
            return clientProps
        }

        val mergedProps = mutableMapOf<String, Any?>()
        (clientProps.keys union serverProps.keys).forEach {
            var clientProp = clientProps[it]
            val serverProp = serverProps[it]
            if (clientProp is Map<*, *>
                && serverProp is Map<*, *>
            ) {
                // Example: client {"m": {"k": 1}} and server {"m": {"k": 2, "j": 3}} merge to
                // {"m": {"k": 1, "j": 3}}.
                clientProp =
                    mergeProps(
                        clientProp as Map<String, Any?>,
                        serverProp as Map<String, Any?>
                    )
            } else {
                clientProp =
                    if (!hasValue(clientProp) && (hasValue(serverProp) || clientProp == null)) {
                        serverProp
                    } else {
                        clientProp
                    }
            }

            // Keys follow the client's order, then any new server keys, because union keeps
            // iteration order.
            mergedProps[it] = clientProp
        }
        return mergedProps
    }
}
