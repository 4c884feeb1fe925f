/*
 * Starts a background Lynx runtime before a page loads so that a sibling prefetch_v2.js script can
 * run early. The entry point is tryLynxPrefetchV2. It first reuses a PrefetchDependency already
 * stored on the SparkContext. Otherwise it runs a chain of gates: the global switch, the per-bid
 * timing config, the security URL rewrite and the block list. It then derives the script URL,
 * builds the template with group, fetcher, module and injection settings, and registers the new
 * runtime and a fresh PrefetchDependency on the context. After that, loadPrefetchResource fetches
 * and hands over the script on a coroutine, and scheduleForceDestroy posts a delayed main-thread
 * teardown, both working through the dependencies stored on the context.
 */
package com.bytedance.hybrid.spark.prefetch

import android.content.Context
import android.net.Uri
import android.os.Looper
import com.bytedance.android.monitorV2.lynx.LynxViewMonitor
import com.bytedance.android.monitorV2.lynx.jsb.LynxViewMonitorModule
import com.bytedance.bpea.transmit.delegate.DelegateHandler
import com.bytedance.forest.model.RequestParams
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.hybrid.spark.security.api.TorreZaServiceCenter
import com.bytedance.hybrid.spark.security.api.protocols.TorreZaLynxService
import com.bytedance.lynx.spark.schema.model.SparkSchemaParam
import com.zenlafen.tasm.LynxBackgroundRuntime
import com.zenlafen.tasm.LynxError
import com.zenlafen.tasm.m_2
import com.zenlafen.tasm.l_2
import com.bytedance.i18n.magellan.infra.npthwrapper.ExceptionReporter
import dependency.PrefetchDependency
import event.MonitorEvent
import lynx.runtime.LynxGroupRegistry
import app.hybrid.runtime.ContainerManager
import app.hybrid.runtime.HybridKit
import app.hybrid.runtime.HybridParams
import hybrid.ServiceStore
import kotlin.text.Charsets
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.e1_2
import kotlinx.coroutines.launch
import resource.fetch.ResourceType
import app.compat.CompatHelper
import provider.ExternalJsSourceModule
import provider.I18nTextModule
import query.QueryBuilder
import report.ImageOptions
import lynx.resource.LynxResourceLoader
import spark.security.TorreZaChannel
import spark.security.TorreZaEndpoint
import spark.security.TorreZaEvent
import service.ResourceServiceHolder
import session.MonitorSession
import strategy.BridgeWrapper
import strategy.CacheEvictor
import strategy.CacheItem
import strategy.ChainType
import strategy.PrefetchResolver
import trace.TraceSwitch
import tracing.MonitorReporter
import app.concurrent.ConfigCenter2
import app.concurrent.EventReporter
import app.concurrent.LifecycleEventHelper
import uri.UriParser
import urlcheck.UrlChecker

object LynxPrefetch {
    /**
     * Returns false only when a config exists for the bid and its flag for this chain type is
     * explicitly false. A null config makes `config?.jsbEnabled() == false` compare null with
     * false, which fails, so the method falls through to true.
     */
    private fun isTimingEnabled(lynxPrefetchBid: String, timing: ChainType): Boolean {
        val config = CacheEvictor.getConfig(lynxPrefetchBid)
        when (timing) {
            ChainType.JSB -> {
                if (config?.jsbEnabled() == false) return false
            }
            ChainType.ROUTER -> {
                if (config?.routerEnabled() == false) return false
            }
            ChainType.NAVIGATE -> {
                if (config?.navigateEnabled() == false) return false
            }
            else -> {
            }
        }
        return true
    }

    /**
     * Prefetch counts as requested only when the global switch is not disabled and
     * enableLynxPrefetch is exactly 1; null params or any other value give false.
     */
    fun isPrefetchSchema(schemaParams: SparkSchemaParam?): Boolean {
        if (CacheItem.isDisabled()) return false
        return schemaParams?.enableLynxPrefetch == 1
    }

    /**
     * With a null error the record gets code 201 and a null message; if filling any field throws,
     * the exception is reported and the partly filled record is still returned.
     */
    private fun createErrorInfo(lynxError: LynxError?): ImageOptions {
        val info = ImageOptions()
        try {
            info.setErrorType("lynx_error_custom")
            info.setErrorCode(lynxError?.c() ?: 201)
            info.setErrorMessage(lynxError?.e())
            return info
        } catch (throwable: Exception) {
            ExceptionReporter.report(throwable)
            return info
        }
    }

    private fun filterIllegalBundle(params: RequestParams?) {
        ConfigCenter2.ensureLoaded()
        // True as soon as the bundle contains one word from the list; a null list or a null bundle
        // gives false.
        fun containsIllegalWord(bundle: String?, illegalWords: List<String>?): Boolean {
            illegalWords?.let {
                for (illegal in it) {
                    bundle?.let {
                        if (it.contains(illegal)) {
                            return true
                        }
                    }
                }
            }
            return false
        }

        ConfigCenter2.ensureLoaded()
        ConfigCenter2.ensureLoaded()
        params?.let {
            if (containsIllegalWord(it.bundle, null)) {
                EventReporter.reportEvent(
                    "spark_lynx_illegal_bundle",
                    mapOf("channel" to (it.channel ?: ""),
                        "bundle" to (it.bundle ?: ""),
                        "illegalBundleWords" to "")
                )

                // The bundle is cleared only after the event has captured the channel and the
                // original bundle text.
                it.bundle = ""
            }
        }
    }

    /**
     * Runs on the coroutine launched by tryLynxPrefetchV2 and blocks on a synchronous request.
     * Channel and bundle come from the main document's Gecko info, falling back to the context
     * URL's query parameters.
     */
    private fun loadPrefetchResource(sparkContext: SparkContext, prefetchUrl: String, runtime: LynxBackgroundRuntime) {
        LifecycleEventHelper.markStage(sparkContext, "spark_lynx_prefetch_load_prefetch_start")
        val ssCustomParams = RequestParams(ResourceType.LYNX_CHILD_RESOURCE).apply {
            loadToMemory = true
            waitLanroVan = false
            needLocalFile = false
            channel = sparkContext.mainDocumentGeckoInfo?.channel ?:
                    getQueryParam(sparkContext.url, "channel")
            bundle = sparkContext.mainDocumentGeckoInfo?.bundle ?:
                    getQueryParam(sparkContext.url, "bundle")
            customParams["rl_container_uuid"] = sparkContext.containerId
            customParams["resource_url"] = prefetchUrl
        }
        ServiceStore.bindContext(sparkContext)
        ssCustomParams.customParams["hybrid_channel"] = "prefetch"
        val tempBundle: String? = ssCustomParams.bundle
        // Swaps the bundle's file name for prefetch_v2.js, so "dir/index.js" becomes
        // "dir/prefetch_v2.js". A bundle without '/' gives lastIndexOf -1, plus 1 is 0, and
        // substring(0, 0) leaves just "prefetch_v2.js".
        if (tempBundle.isNullOrEmpty()) {
            ssCustomParams.bundle = "prefetch_v2.js"
        } else {
            ssCustomParams.bundle = ssCustomParams.bundle?.substring(0,  ssCustomParams.bundle?.
                lastIndexOf('/')?.plus(1) ?: 0)?.plus("prefetch_v2.js")
        }

        filterIllegalBundle(ssCustomParams)

        val resourceService = ResourceServiceHolder.getResourceService(sparkContext)
        // If the service or the prepared result is null, nothing is logged or reported at all.
        resourceService?.createSyncRequest(prefetchUrl, ssCustomParams)?.prepare()?.let {
            if (it.isSuccess) {
                logInfo("loadWithForest success")
                EventReporter.report(
                    sparkContext.containerId, "lynx_prefetch_v2", "prefetchResourceLoad",
                    url = sparkContext.url, bid = sparkContext.bid,
                    status = "success")
                // The response bytes are decoded as UTF-8 and passed with the URL to the runtime;
                // a success with null bytes is still reported as success but passes nothing.
                it.bytes()?.let { data ->
                    runtime.e(
                        prefetchUrl,
                        String(
                            data,
                            Charsets.UTF_8
                        )
                    )
                }
            } else {
                logInfo("loadWithForest reject")
                EventReporter.report(
                    sparkContext.containerId, "lynx_prefetch_v2", "prefetchResourceLoad",
                    url = sparkContext.url, bid = sparkContext.bid,
                    errorMsg = it.error.toString(),
                    status = "fail")
            }
        }
    }

    /**
     * The task runs on the main looper after CacheItem.getDelayMillis() and acts only if a runtime
     * is still registered on the context; otherwise it does nothing.
     */
    private fun scheduleForceDestroy(sparkContext: SparkContext) {
        DelegateHandler(Looper.getMainLooper()).postDelayed({
            if (sparkContext.getDependency(LynxBackgroundRuntime::class.java) != null) {
                // The monitor reporter is flushed only when the kit view exists and has a page
                // URL.
                sparkContext.kitView()?.pageUrl?.let {
                    sparkContext.getDependency(MonitorSession::class.java)?.getReporter()?.flush()
                }
                sparkContext.getDependency(LynxBackgroundRuntime::class.java)?.d()
                // Both dependencies are removed, so a later tryLynxPrefetchV2 call on this context
                // takes the build path rather than the reuse path.
                sparkContext.removeDependency(LynxBackgroundRuntime::class.java)
                sparkContext.removeDependency(PrefetchDependency::class.java)
                EventReporter.report(sparkContext.containerId, "lynx_prefetch_v2",
                    "runtimeForceDestroy",
                    url = sparkContext.url, bid = sparkContext.bid)
            }
        }, CacheItem.getDelayMillis())
    }


    /**
     * Returns null both for a missing key and for any throwable during parsing, such as a null
     * schema.
     */
    fun getQueryParam(schema: String?, key: String): String? {
        return try {
            Uri.parse(schema)?.getQueryParameter(key)
        } catch (t: Throwable) {
            null
        }
    }



    /**
     * A null service result keeps the URL unchanged. A result without a String under "URL" yields
     * "", which tryLynxPrefetchV2 treats as intercepted.
     */
    fun resolveSecureUrl(url: String): String {
        val service = TorreZaServiceCenter.protocol() as TorreZaLynxService
        val event = TorreZaEvent(
            TorreZaEndpoint.TorreZaSolutionEndpointNative,
            TorreZaEndpoint.TorreZaSolutionEndpointLynx,
            TorreZaChannel.TorreZaSolutionChannelHybridLoad,
        ).apply {
            extras["URL"] = url
        }
        val res = service.handleWillLoadLynxTemplateWithEvent(event) ?: return url
        return res.extraData?.get("URL") as? String ?: ""
    }

    fun logInfo(msg: String) {
        CompatHelper.logInfo("LynxPrefetchV2", msg)
    }

    public fun tryLynxPrefetchV2(sparkContext: SparkContext, context: Context, timing: ChainType) {
        if (CacheItem.isDisabled()) return
        // 原流程
        sparkContext.getDependency(PrefetchDependency::class.java)?.let {
            sparkContext.putDependency(LynxBackgroundRuntime::class.java, it.runtime())
            sparkContext.useLynxPrefetchVersion = it.useVersion()
            sparkContext.lynxPrefetchBid = it.bid()
            for(info in it.runtimeInfo()) {
                sparkContext.runtimeInfo[info.key] = info.value
            }
            sparkContext.removeDependency(PrefetchDependency::class.java)
            return
        }
        // 读取精细化策略
        getQueryParam(sparkContext.url, "lynx_prefetch_bid")?.let {
            if (it.isNotEmpty()) {
                sparkContext.lynxPrefetchBid = it
            }
        }
        // 根据策略过滤场景
        if (!isTimingEnabled(sparkContext.lynxPrefetchBid, timing)) {
            return
        }
        val timingStr: String = when(timing) {
            ChainType.JSB -> "jsb"
            ChainType.ROUTER -> "router"
            ChainType.NAVIGATE -> "navigate"
        }
        logInfo("real prefetch timing = $timingStr")
        LifecycleEventHelper.markStageWithValue(sparkContext, "spark_lynx_prefetch_trigger_timing", timingStr)
        EventReporter.report(sparkContext.containerId, "lynx_prefetch_v2", "prefetchTrigger",
            timingStr,
            sparkContext.url, sparkContext.bid)
        if (TraceSwitch.isEnabled()) {
            TraceSwitch.startTrace()
        }
        // From here on, url is the possibly rewritten address; an empty result stops prefetch
        // before anything is created.
        val url = resolveSecureUrl(sparkContext.url)
        if (url.isEmpty()) {
            logInfo("intercepted by third party cdn resource")
            return
        }

        val rawUrl = getQueryParam(url, "url") ?: ""
        val surl = getQueryParam(url, "surl") ?: ""
        // Builds a path of the form "//channel/bundle", used for the block list check and as the
        // last-choice source URL.
        val bundle = "//" + getQueryParam(url, "channel") + "/" + getQueryParam(url, "bundle")
        // 单bundle黑名单检测
        if (rawUrl.isNotEmpty() || surl.isNotEmpty()) {
            if (CacheItem.isBlocked(rawUrl) || CacheItem.isBlocked(surl)) return
        } else {
            if (CacheItem.isBlocked(bundle)) return
        }
        LifecycleEventHelper.markStage(sparkContext, "spark_lynx_prefetch_runtime_init_start")
        val prefetchDependency = PrefetchDependency()
        HybridKit.prepareKit()
        // Choice order: the resolved URL itself if it starts with "http", otherwise the first
        // valid of url and surl, otherwise the bundle path.
        val sourceUrl = if (url.startsWith("http")) {
            url
        } else {
            if (UrlChecker.isValid(rawUrl)) {
                rawUrl
            } else if (UrlChecker.isValid(surl)) {
                surl
            } else {
                bundle
            }
        }
        val uri = Uri.parse(sourceUrl)
        var prefetchUrl = ""
        // "//ch/dir/index.js" gives "//ch/dir/prefetch_v2.js". A last segment not ending in ".js"
        // leaves prefetchUrl empty, and setup still continues with that empty value.
        if (uri.lastPathSegment?.endsWith(".js") == true && sourceUrl.lastIndexOf('/') != -1) {
            prefetchUrl = sourceUrl.substring(0, sourceUrl.lastIndexOf('/') + 1) + "prefetch_v2.js"
            logInfo("prefetchUrl = $prefetchUrl")
        } else {
            logInfo("createPrefetchUrlFailed, sourceUrl = $sourceUrl")
        }
        val lynxTemplate = m_2().apply {
            // toBoolean is true only for "true" in any case, so any other text means false.
            // Defaults apply only when a parameter is absent: share_group and
            // enable_canvas_optimize default to true, group to "default_lynx_group", and the other
            // flags to false.
            val isShareGroup = getQueryParam(sparkContext.url, "share_group")?.toBoolean() ?: true
            val groupName = getQueryParam(sparkContext.url, "group") ?: "default_lynx_group"
            val enableCanvas = getQueryParam(sparkContext.url, "enable_canvas")?.toBoolean() ?: false
            val enableDynamicV8 = getQueryParam(sparkContext.url, "enable_dynamic_v8")?.toBoolean() ?: false
            val enableCanvasOptimize = getQueryParam(sparkContext.url, "enable_canvas_optimize")?.toBoolean() ?: true
            val enableStorageGroup = getQueryParam(sparkContext.url, "enable_storage_group")?.toBoolean() ?: false
            val forceSingleGroup = getQueryParam(sparkContext.url, "force_single_group")?.toBoolean() ?: false
            u(LynxGroupRegistry.getOrCreateGroup(isShareGroup, groupName,
                null,
                enableCanvas,
                enableDynamicV8,
                enableCanvasOptimize,
                enableStorageGroup,
                forceSingleGroup = forceSingleGroup))
            // Code cache is on when either enable_code_cache or enable_pre_code_cache equals
            // exactly "1".
            val enableCodeCache = getQueryParam(sparkContext.url, "enable_code_cache") == "1" ||
                    getQueryParam(sparkContext.url, "enable_pre_code_cache") == "1"
            s(enableCodeCache)
            if (m()) {
                // The url parameter is preferred over surl whenever it is non-empty.
                q(LynxResourceLoader.resolveUrl(
                    if (rawUrl.isNotEmpty()) rawUrl else surl, sparkContext))
            }
        }
        val resourceService = ResourceServiceHolder.getResourceService(sparkContext)
        // ConfigCenter2 开的情况下，需要 SparkContext.setGeneric true
        val forceGenericFetcher = sparkContext.getSchemaParams()?.forceLynxGenericFetcher
        // An explicit schema true forces the generic fetcher and an explicit false blocks it; only
        // null defers to ConfigCenter2.isEnabled().
        val useGenericFetcher = forceGenericFetcher == true ||
                (ConfigCenter2.isEnabled() && forceGenericFetcher != false)
        if (!useGenericFetcher) {
            MonitorReporter.reportFlag(sparkContext.containerId, "from_new_lynx_resource_interface", false)
        } else {
            // The context flag and the three template settings are applied together, so the
            // context and the runtime agree on which resource path was used.
            sparkContext.setUseGenericFetcher(true)
            MonitorReporter.reportFlag(sparkContext.containerId, "from_new_lynx_resource_interface", true)
            lynxTemplate.t(LynxResourceLoader.createFetcher(sparkContext))
            lynxTemplate.y(LynxResourceLoader.createLoader(sparkContext))
            lynxTemplate.v(LynxResourceLoader.createInterceptor(sparkContext))
        }
        lynxTemplate.w("I18N_TEXT", I18nTextModule(resourceService, sparkContext))
        lynxTemplate.w("EXTERNAL_JS_SOURCE", ExternalJsSourceModule(resourceService, sparkContext))
        // 提前设置好LynxViewMonitorModule的配置参数
        val monitorSession = MonitorSession(containerId = sparkContext.containerId)
        lynxTemplate.p(
            "hybridMonitor",
            LynxViewMonitorModule::class.java, monitorSession)
        sparkContext.putDependency(MonitorSession::class.java, monitorSession)
        val hybridParams = sparkContext.getHybridParams() as? HybridParams
        // Global props come from globalProps() if present, else from the template bundle's data,
        // else from templateData(), else an empty map.
        val globalProps = hybridParams?.globalProps() ?: (hybridParams?.templateBundle()?.data() ?:
                hybridParams?.templateData())?.C() ?: mutableMapOf()
        val injectionData = hybridParams?.extraParams() ?: mutableMapOf()
        sparkContext.runtimeInfo["containerID"] = sparkContext.containerId
        val query = UriParser.parseQuery(sparkContext.url)
        val queryItems = QueryBuilder.build(query, null, null)
        sparkContext.runtimeInfo["queryItems"] = queryItems
        sparkContext.runtimeInfo["prefetchVersion"] = "2"
        // runtimeInfo is copied into the injection data. The same map is also stored on the
        // dependency, and the reuse path later copies it back onto another context.
        injectionData.putAll(sparkContext.runtimeInfo)
        prefetchDependency.setRuntimeInfo(sparkContext.runtimeInfo)
        // Init props are added after runtimeInfo, so they overwrite any matching keys; usePreload
        // is set last and overwrites them in turn.
        ContainerManager.getInstanceLazy().getBaseInfoConfig()?.getInitProps(context)?.let {
            injectionData.putAll(it)
        }
        if (sparkContext.getUsePreload()) {
            injectionData["usePreload"] = "1"
        } else {
            injectionData["usePreload"] = "0"
        }
        LifecycleEventHelper.markStage(sparkContext, "spark_lynx_prefetch_get_init_data_url_start")
        // hasInitDataRes is added only when init data exists; otherwise the key is absent rather
        // than false.
        if (sparkContext.getInitDataRes() != null) {
            injectionData["hasInitDataRes"] = true
            EventReporter.report(sparkContext.containerId, "init_data_url",
                "mergeInitData",
                url = sparkContext.url, bid = sparkContext.bid,
                status = "prefetch")
        }
        LifecycleEventHelper.markStage(sparkContext, "spark_lynx_prefetch_get_init_data_url_end")
        lynxTemplate.p("runtimeEnv", RuntimeEnvModule::class.java,
            RuntimeEnvModule.Params(injectionData, globalProps, sparkContext))

        // The bridge module receives prefetchUrl even when it is empty, together with a resolver
        // built from that URL and the bid's config.
        lynxTemplate.p(
            "runtimeBridge",
            RuntimeBridgeModule::class.java,
            RuntimeBridgeModule.Params(
                prefetchUrl,
                BridgeWrapper(
                    PrefetchResolver.resolve(
                        prefetchUrl,
                        CacheEvictor.getConfig(sparkContext.lynxPrefetchBid),
                        sparkContext
                    )
                )
            )
        )
        val runtime = LynxBackgroundRuntime(
            context, lynxTemplate
        )
        // Only the override taking a LynxError reports anything, as a js_exception monitor event;
        // the other override ignores its arguments.
        runtime.b(object : l_2() {
            override fun d(module: String, method: String, error_code: Int) {
            }

            override fun e(error: LynxError) {
                val monitorEvent = MonitorEvent.create("js_exception")
                val errorInfo = createErrorInfo(error)
                monitorEvent.setErrorInfo(errorInfo)
                LynxViewMonitor.getInstance().reportError(null, errorInfo, monitorEvent)
            }
        })

        // The runtime and the dependency are stored before the coroutine and the timer start, so
        // both find them on the context.
        sparkContext.putDependency(LynxBackgroundRuntime::class.java, runtime)
        sparkContext.useLynxPrefetchVersion = 2
        prefetchDependency.setRuntime(runtime)
        prefetchDependency.setUseVersion(2)
        prefetchDependency.setBid(sparkContext.lynxPrefetchBid)
        sparkContext.putDependency(PrefetchDependency::class.java, prefetchDependency)
        LifecycleEventHelper.markStageWithValue(sparkContext, "spark_lynx_prefetch_version", "2")

        // GlobalScope is not tied to the context, so tryLynxPrefetchV2 returns before the script
        // is fetched.
        GlobalScope.launch(e1_2.b()) {
            loadPrefetchResource(sparkContext, prefetchUrl, runtime)
        }
        // The teardown delay starts now, regardless of whether the script load has finished.
        scheduleForceDestroy(sparkContext)
        return
    }

}
