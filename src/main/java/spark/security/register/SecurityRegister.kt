/*
 * Installs the security sandbox into the hybrid runtime once, then turns its service callbacks
 * into monitor events. register() wires in a report helper, a fetch URL resolver and reporter,
 * WebView hooks and clients, bridge classes and action config, and a flag makes repeat calls
 * return early. Each fetch URL gets a unique channel id appended, and the matching security event
 * is cached under that id. SecurityReportHelper receives invoke, pipeline, success, async-result
 * and error callbacks. Tagged successes wait in a small cache until reportResult brings the
 * matching scene, and most paths end in reportEvent, which sends the events and notifies
 * listeners.
 */
package spark.security.register

import actionconfig.ActionConfigProvider
import android.net.Uri
import android.util.LruCache
import app.concurrent.EventReporter
import app.concurrent.LogLevel
import logging.Logger2
import app.security.bridge.SendSecuritySolutionDataImpl
import app.security.bridge.SendSecuritySolutionDataV2Impl
import app.security.report.ApiCallRecord
import app.security.report.SecurityReporter
import com.bytedance.hybrid.spark.security.impl.service.FE.FESparkInjectExt as SparkFeInjector
import bridge3.BridgeRegistry
import com.bytedance.hybrid.spark.SparkHooks
import com.bytedance.hybrid.spark.security.api.ActionContext
import com.bytedance.hybrid.spark.security.api.ErrorInfo
import com.bytedance.hybrid.spark.security.api.TorreZaResult
import com.bytedance.hybrid.spark.security.api.TorreZaServiceCenter
import com.bytedance.hybrid.spark.security.api.protocols.TorreZaJSBService
import com.bytedance.hybrid.spark.security.api.protocols.TorreZaJSIService
import com.bytedance.hybrid.spark.security.api.protocols.TorreZaLynxService
import com.bytedance.hybrid.spark.security.api.protocols.TorreZaNetworkService
import com.bytedance.hybrid.spark.security.api.protocols.TorreZaService
import com.bytedance.hybrid.spark.security.api.protocols.TorreZaWebNavigationService
import com.bytedance.hybrid.spark.security.api.protocols.TorreZaWebRouterService
import com.bytedance.hybrid.spark.security.impl.service.InlineZalreNexServiceTool
import com.bytedance.hybrid.spark.security.impl.service.TorreZaLynxServiceImpl
import com.bytedance.lynx.hybrid.webkit.WebViewHooker
import com.bytedance.lynx.service.security.LynxSecurityErrorCode
import eventfactory.SparkSecurityEventFactory
import com.bytedance.lynx.hybrid.service.InlineZalreNexService
import monitorevent.MonitorEvent
import monitormodel.Event.TransferTarget
import torreza.TorreZaHelper
import org.json.JSONObject
import resource.fetch.FetchConfig
import securityplugin.SecuritySparkHook
import app.service2.ServiceHub as ServiceLocator
import spark.security.TorreZaEvent
import spark.security.TorreZaEventListener
import spark.security.TorreZaTracingEvent
import web.inject.DefaultZalreNexService
import web.inject.ZalreNexServiceHolder
import web.inject.LynxWebKitView
import webruntime.WebRuntimeType
import webview.SecurityWebViewClient
import java.util.ArrayList

object SecurityRegister {
    /**
     * Listeners that reportEvent notifies after all its monitor events are sent, each receiving
     * its own TorreZaTracingEvent.
     */
    private val reporters = ArrayList<TorreZaEventListener>()

    /**
     * Set by the first enabled register() call so that later calls return early; volatile so other
     * threads see it once it is set.
     */
    @Volatile
    private var registered = false

    @JvmStatic
    fun getReporters(): List<TorreZaEventListener> {
        // Returns the live list, not a copy, so callers see any later change to it.
        return reporters
    }

    fun register() {
        // The enable check comes before the flag, so a call made while the service is off leaves
        // registered false, and a later call after enabling still runs the full setup.
        if (!TorreZaServiceCenter.enable) {
            Logger2.log("TorreZaService disable", LogLevel.I, "SecurityRegister")
            return
        }
        if (registered) return
        registered = true
        // Hands the service center a SecurityReportHelper, whose callbacks below build the JSON
        // categories and monitor events.
        TorreZaServiceCenter.reportHelper = SecurityReportHelper()
        // From here on, fetch tasks have their URL rewritten by FetchUrlResolver and are reported
        // through FetchReporter.
        FetchConfig.setUrlResolver(FetchUrlResolver)
        FetchConfig.addReporter(FetchReporter)
        WebViewHooker.addWebViewHook(LynxWebKitView())
        // 注册内联 js 注入服务
        InlineZalreNexServiceTool().let {
            // Binds the tool under its own bid, so lookups of InlineZalreNexService for that bid
            // return this instance.
            ServiceLocator.instance().bind(it.getBid(), InlineZalreNexService::class.java, it)
        }
        // 注册 lynx 安全沙箱服务
        TorreZaServiceCenter.registerService(
            TorreZaLynxService::class.java,
            TorreZaLynxServiceImpl()
        )
        // register jsb
        BridgeRegistry.register(SendSecuritySolutionDataV2Impl::class.java)
        BridgeRegistry.register(SendSecuritySolutionDataImpl::class.java)
        // register client
        WebViewHooker.addWebViewClient(SparkFeInjector(7))
        WebViewHooker.addWebViewClient(SecurityWebViewClient(3))
        ZalreNexServiceHolder.setZalreNexService(DefaultZalreNexService)
        SparkHooks.register(SecuritySparkHook())
        ActionContext.setConfig(ActionConfigProvider())
        Logger2.log("TorreZaRegister init successfully", LogLevel.I, "SecurityRegister")
    }

    /**
     * fetch 拦截相关配置
     */
    object FetchUrlResolver : Function1<FetchConfig, String> {
        override fun invoke(fetchTask: FetchConfig): String {
            // The event is built before the URL is touched, so it exists even when parsing fails,
            // but it is cached only when the rewrite succeeds.
            val channel = SparkSecurityEventFactory.createEvent(
                fetchTask.taskContext,
                "com.bytedance.lynx.hybrid.resource.polyfill.downloader.DownloaderDepend#fetchResource"
            )
            // Any exception while parsing or rewriting turns the block into null, and the original
            // URL is then returned unchanged.
            return kotlin.runCatching {
                val uri = Uri.parse(fetchTask.url)
                val builder = uri.buildUpon()
                val sssNetworkChannel = TorreZaHelper.generateUniqueId(fetchTask.url)
                builder.appendQueryParameter("sss-network-channel", sssNetworkChannel)
                    .build()
                    .toString()
                TorreZaHelper.cacheEvent(sssNetworkChannel, channel)
                // appendQueryParameter changed the builder in place, so this build still carries
                // the added parameter.
                builder.build().toString()
            }.getOrNull() ?: fetchTask.url
        }

    }

    object FetchReporter : Function1<FetchConfig, Unit> {
        override fun invoke(fetchTask: FetchConfig) {
            // Every fetch is reported to the network protocol service as a sent request, with an
            // event built from the task context.
            val torreZaProtocol =
                TorreZaServiceCenter.protocol() as TorreZaNetworkService
            torreZaProtocol.handleDidSendNetworkRequestWithEvent(
                SparkSecurityEventFactory.createEvent(
                    fetchTask.taskContext,
                    "Forest_Downloader#download"
                )
            )
        }

    }

    /**
     * SecurityReporter implementation that turns service callbacks into JSON categories and
     * monitor events. Some of these events are sampled and some are always sent.
     */
    class SecurityReportHelper: SecurityReporter {

        /**
         * Shared sink for reportInvoke and reportServiceResult. In fixed order it sends an
         * unsampled intercept event, a sampled handle event, a policy event and one event per
         * report entry, then notifies the listeners.
         */
        private fun reportEvent(
            sss_source: String,
            sss_target: String,
            sss_channel: String,
            result: TorreZaResult?,
            need_intercept: Boolean,
            sss_service: String,
            sss_api: String,
            sss_time_cost: String,
            extraData: Map<String, Any?>?
        ) {
            val json = JSONObject().apply {
                put("source", sss_source)
                put("target", sss_target)
                put("channel", sss_channel)
                put("service", sss_service)
                put("API", sss_api)
                put("time_cost", sss_time_cost)
            }

            // Extra keys are written after the base fields, so an extra key named source or API
            // overwrites the value set above.
            extraData?.let {
                for (key in extraData.keys) {
                    json.put(key, extraData.get(key))
                }
            }

            // Intercepted calls always produce an event, whatever the sampling below decides.
            if (need_intercept) {
                // 拦截事件不做采样
                val event = MonitorEvent.MonitorEventBuilder("spark_security_intercepted")
                    .setBid("hybridkit_default_bid")
                    .setCategory(json)
                    .setSampleLevel(0)
                    .setTarget(TransferTarget.Tea)
                    .build()
                EventReporter.report(null, event)
            }

            // Rates multiply. For example, overall 100 with channel 2 and no API entry gives 200,
            // and the event is kept only when a random value in 0..199 is 0, about 1 in 200. A
            // rate of 1 keeps every event.
            val sampleControl = SparkTracingSampleControl.getControl()
            val config = sampleControl.event_handle_sample
            var overallSampleRate = config.overall_sample_rate
            config.sample_channels[sss_channel]?.let { channelRate ->
                overallSampleRate *= channelRate
            }
            config.sample_apis[sss_api]?.let { apiRate ->
                overallSampleRate *= apiRate
            }
            val shouldSample = (0 until overallSampleRate).random() < 1

            if (shouldSample) {
                // need_intercept is put into the shared json only after the intercept event above
                // has been built.
                json.put("need_intercept", need_intercept)
                val event = MonitorEvent.MonitorEventBuilder("spark_security_handle")
                    .setBid("hybridkit_default_bid")
                    .setCategory(json)
                    .setSampleLevel(0)
                    .setTarget(TransferTarget.Tea)
                    .build()
                EventReporter.report(null, event)
            }

            // A policy on the result sends its own named event, with the policy params as its
            // category and without sampling.
            if (result != null && result.policy != null) {
                val policy = result.policy!!
                val eventBuilder = MonitorEvent.MonitorEventBuilder(policy.event_name)
                    .setBid("hybridkit_default_bid")
                    .setCategory(policy.params?.let { JSONObject(it) })
                    .setSampleLevel(0)
                    .setTarget(TransferTarget.Tea)
                    .build()
                EventReporter.report(null, eventBuilder)
            }

            // Each report entry in the extras becomes one more unsampled event named by its
            // event_name, with its params as fields. Entries without a string event_name are
            // skipped, and debug and other keys send nothing here.
            extraData?.let {
                for (entry in extraData.entries) {
                    val key = entry.key
                    val value = entry.value
                    when (key) {
                        "report" -> {
                            val report = value as? Map<String, Any?>
                            report?.let { reportMap ->
                                val eventName = reportMap["event_name"] as? String
                                eventName?.let {
                                    val json = JSONObject()
                                    val params = reportMap["params"] as? Map<String, Any?>
                                    params?.let { map ->
                                        for (key in map.keys) {
                                            json.put(key, map[key])
                                        }
                                    }
                                    val event = MonitorEvent.MonitorEventBuilder(eventName)
                                        .setBid("hybridkit_default_bid")
                                        .setCategory(json)
                                        .setSampleLevel(0)
                                        .setTarget(TransferTarget.Tea)
                                        .build()
                                    EventReporter.report(null, event)
                                }
                            }
                        }
                        "debug" -> {
                        }
                    }
                }
            }

            // Every listener gets a separate TorreZaTracingEvent built from the same arguments.
            getReporters().forEach {
                val eventTracing = TorreZaTracingEvent(
                    sss_source, sss_target, sss_service, need_intercept, sss_api, sss_channel, extraData, result
                )
                it.onTracingEvent(eventTracing)
            }
        }

        /**
         * Builds the extras map for one service call and forwards it to reportEvent, taking
         * interception from result.isIntercepting, or false when the result is null. Later writes
         * win, so the order of the steps below decides which source supplies error_code, error_msg
         * and URL.
         */
        private fun reportServiceResult(
            serviceClass: Class<out TorreZaService?>,
            api: String,
            event: TorreZaEvent,
            result: TorreZaResult?,
            timeCost: String,
            isAsyncCallback: String
        ) {
            val map = mutableMapOf<String, Any?>()
            // hybrid_info is optional; when it is missing, source_location and hybrid_channel fall
            // back to empty strings.
            val norbeNo = event.extras["hybrid_info"] as? MutableMap<String, Any?>
            map["source_location"] = norbeNo?.get("source_location") ?: ""
            map["sss_platform"] = "Android"
            map["is_async_callback"] = isAsyncCallback
            // Metadata goes in first, so any of its keys can be overwritten by the fields set
            // below.
            result?.metadata?.let { map.putAll(it) }
            result?.currentAction?.let {
                map["action_code"] = it.action.code
                map["action_message"] = it.action.description
            }
            // These error fields can be replaced by an ErrorInfo under the result's extraData
            // error key, and for Lynx template verify by the event's own error_code and error_msg.
            result?.error?.let {
                map["error_code"] = it.code
                map["error_msg"] = it.message
            }
            // extraData 中塞入需要上报的数据
            (result?.extraData as? Map<String, Any?>)?.let { resultExtra ->
                for ((key, value) in resultExtra) {
                    // trace_timing entries are flattened into the top-level map, while report
                    // stays a nested value that reportEvent expands into its own event.
                    when (key) {
                        "trace_timing" -> {
                            (value as? Map<String, Any?>)?.let { timing ->
                                for ((timingKey, timingValue) in timing) {
                                    map[timingKey] = timingValue
                                }
                            }
                        }

                        "report" -> {
                            map[key] = value
                        }

                        "error" -> {
                            if (value is ErrorInfo) {
                                map["error_code"] = value.code
                                map["error_msg"] = value.message
                            }
                        }
                    }
                }
            }
            (event.extras["URL"] as? String)?.let {
                // A URL in hybrid_info, written next, takes precedence over this normalized one;
                // both are stored without their query string.
                map["URL"] = EventReporter.normalizeUrl(it).stripQuery()
            }
            (norbeNo?.get("URL") as? String)?.let {
                map["URL"] = it.stripQuery()
            }
            // Only the first matching service type adds its fields, so a class implementing
            // several of these interfaces gets the fields of the earliest branch.
            if (TorreZaJSIService::class.java.isAssignableFrom(serviceClass)) {
                // 注入
                map["jsi_name"] = event.extras["jsi_name"] as String
            } else if (TorreZaJSBService::class.java.isAssignableFrom(serviceClass)) {
                // jsb
                map["JSBName"] = event.extras["JSBName"] as String
            } else if (TorreZaNetworkService::class.java.isAssignableFrom(serviceClass)) {
                // 网络
                map["hybrid_channel"] = norbeNo?.get("hybrid_channel") ?: ""
                // need_rewrite is reported only alongside can_rewrite, and it defaults to false
                // when absent.
                val canRewrite = event.extras["can_rewrite"] as? Boolean
                canRewrite?.let {
                    map["can_rewrite"] = it
                    val needRewrite = event.extras["need_rewrite"] as? Boolean
                    if (needRewrite != null) {
                        map["need_rewrite"] = needRewrite
                    } else {
                        map["need_rewrite"] = false
                    }
                }
            } else if (TorreZaWebRouterService::class.java.isAssignableFrom(serviceClass)) {
                // web 路由
                val webRuntime = WebRuntimeType.nameOf(event.extras["web_runtime"] as Int)
                // When nameOf gives null for the runtime value, web_runtime is reported as an
                // empty string.
                map["web_runtime"] = webRuntime ?: ""
            } else if (TorreZaLynxService::class.java.isAssignableFrom(serviceClass)
                && api == "handleLynxTemplateVerify"
            ) {
                // lynx
                val verified = event.extras["verified"] as? Boolean
                verified?.let {
                    map["verified"] = it
                }
                // These extras override the error_code and error_msg taken from the result
                // earlier.
                val errorCode = event.extras["error_code"] as? LynxSecurityErrorCode
                errorCode?.let {
                    map["error_code"] = it.code
                }
                val errorMsg = event.extras["error_msg"] as? String
                errorMsg?.let {
                    map["error_msg"] = it
                }
            } else if (TorreZaWebNavigationService::class.java.isAssignableFrom(serviceClass)){
                // iframe redirect
                if (event.extras["iframe_redirect"] == true) {
                    // The origin URL is added only for iframe redirects, and without its query
                    // string.
                    map["iframe_redirect"] = true
                    (event.extras["origin_http_url"] as? String)?.let {
                        map["origin_http_url"] = it.stripQuery()
                    }
                }
            }
            // Source, target and channel are reported as their toString text, and the service as
            // its class name.
            reportEvent(
                event.source.toString(), event.target.toString(),
                event.channel.toString(), result, result?.isIntercepting ?: false,
                serviceClass.name, api, timeCost, map
            )

        }

        private fun String.stripQuery(): String {
            val index = this.indexOf("?")
            return if (index != -1) {
                this.substring(0, index)
            } else {
                this
            }
        }

        /**
         * Tagged calls wait here until reportResult arrives with a matching scene. At most 10 are
         * kept, and the least recently used one is dropped when an eleventh is added.
         */
        private val pendingEvents = LruCache<String, ApiCallRecord>(10)

        override fun reportInvoke(
            sss_source: String,
            sss_target: String,
            sss_channel: String,
            need_intercept: Boolean,
            sss_service: String,
            sss_api: String,
            sss_time_cost: String,
            extraData: Map<String, Any?>?
        ) {
            // Front-end invocations are tagged with sss_platform FE. They go to reportEvent
            // without a result, so no policy event is sent, and a null extraData adds neither
            // extras nor the tag.
            val mutableExtra = extraData as? MutableMap<String, Any?>
            mutableExtra?.put("sss_platform", "FE")

            reportEvent(
                sss_source,
                sss_target,
                sss_channel,
                null,
                need_intercept,
                sss_service,
                sss_api,
                sss_time_cost,
                mutableExtra,
            )
        }

        override fun reportDynamicHandler(
            sss_api: String,
            sss_channel: String,
            sss_time_cost: String,
            have_dynamic_handler: Boolean,
            dynamic_handler_handled: Boolean,
            dur_dynamic_handler: String,
            result: TorreZaResult?,
        ) {
            // Booleans are written as 1 or 0, and the action fields appear only when the result
            // has a current action.
            val json = JSONObject().apply {
                put("API", sss_api)
                put("duration", sss_time_cost)
                put("dur_dynamic_handler", dur_dynamic_handler)
                put("have_dynamic_handler", if (have_dynamic_handler) 1 else 0)
                put("dynamic_handler_handled", if (dynamic_handler_handled) 1 else 0)
                result?.currentAction?.let {
                    put("action_code", it.action.code)
                    put("action_message", it.action.description)
                }
            }

            // Uses the same multiplied sampling as reportEvent, but reads its rates from
            // pipeline_sample rather than event_handle_sample.
            val config = SparkTracingSampleControl.getControl().pipeline_sample
            var overallSampleRate = config.overall_sample_rate
            config.sample_channels[sss_channel]?.let { channelRate ->
                overallSampleRate *= channelRate
            }
            config.sample_apis[sss_api]?.let { apiRate ->
                overallSampleRate *= apiRate
            }
            val shouldSample = (0 until overallSampleRate).random() < 1

            if (shouldSample) {
                val event = MonitorEvent.MonitorEventBuilder("spark_security_event_pipeline")
                    .setBid("hybridkit_default_bid")
                    .setCategory(json)
                    .setSampleLevel(0)
                    .setTarget(TransferTarget.Tea)
                    .build()
                EventReporter.report(null, event)
            }
        }

        override fun reportResult(result: TorreZaResult?) {
            // Delivers a deferred success with is_async_callback 1. The record is removed as it is
            // read, so a second result with the same scene reports nothing.
            result?.scene?.let { scene ->
                pendingEvents.remove(scene)?.let {
                    reportServiceResult(it.service, it.api, it.event, result, it.timeCost, "1")
                }
            }
        }

        override fun reportSuccess(
            serviceClass: Class<out TorreZaService?>,
            api: String,
            event: TorreZaEvent,
            result: TorreZaResult?,
            timeCost: String,
        ) {
            // A tagged event defers reporting to reportResult. The result passed here is not
            // stored, so the later async result is the one that gets reported.
            val tag = event.tag
            if (tag != null) {
                pendingEvents.put(tag, ApiCallRecord(serviceClass, api, event, timeCost))
            } else {
                // Untagged calls are reported at once as synchronous, with is_async_callback 0.
                reportServiceResult(serviceClass, api, event, result, timeCost, "0")
            }
        }

        override fun reportError(
            serviceClass: Class<out TorreZaService?>,
            api: String,
            event: TorreZaEvent?,
            t: Throwable
        ) {
            // Exceptions are always sent without sampling. With a null event, only the service,
            // api, platform and error message are included.
            val builder = MonitorEvent.MonitorEventBuilder("spark_security_exception")
                .setBid("hybridkit_default_bid")
            val json = JSONObject()
            event?.let {
                json.put("source", it.source)
                json.put("target", it.target)
                json.put("channel", it.channel)
                // The whole extras map goes in as its toString text rather than as separate JSON
                // fields.
                json.put("payload", it.extras.toString())
            }
            json.put("service", serviceClass.name)
            json.put("api", api)
            json.put("sss_platform", "Android")
            json.put("error", t.message)

            val eventV3 = builder.setCategory(json)
                .setSampleLevel(0)
                .setTarget(TransferTarget.Tea)
                .build()

            EventReporter.report(null, eventV3)
        }
    }
}
