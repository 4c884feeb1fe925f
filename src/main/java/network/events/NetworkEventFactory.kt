/*
 * Builds NetworkApiEvent objects from hooked invocations. createEvent first checks the hook id. It
 * then either reuses an event carried in an "after" invocation's arguments, or builds a BaseEvent
 * from the invocation and the NetworkComponent settings and selects a service for the hook. A new
 * event is filled in a fixed order: header and query fields, then the network stack, then the
 * final URL. The result is null when the hook id is not accepted, no service matches, or filling
 * the event throws.
 */
package network.events

import android.annotation.SuppressLint
import android.net.Uri
import com.bytedance.helios.api.consumer.ReportParam
import com.bytedance.helios.network.NetworkComponent
import com.bytedance.helios.network.api.service.IOkHttpService
import com.bytedance.helios.network.pipeline.recognize.NetworkDomainRecognize
import com.bytedance.helios.statichook.config.ApiHookConfig
import app.exempt.ExemptCodeRegistry
import app.network.ApiHookRegistry
import app.network.NetworkApiEvent
import app.network.NetworkEvent
import app.network.NetworkStackEvent
import sampling.SampleRateResolver
import com.bytedance.ixnevik.common.business.lifecycle.ProcessLifecycleManager
import network.stack.NetworkStackCacheManager
import privacy2.BaseEvent
import invocation.OriginalInvokeContext
import uk.NetworkStackCarrier
import uk.NetworkStackHolder
import java.net.URLDecoder
import java.util.concurrent.TimeUnit

object NetworkEventFactory {
    
    /**
     * The hook is looked up in ApiHookConfig first and ApiHookRegistry second, and an unknown hook
     * leaves resourceName empty. Missing proxies or settings give empty region and app id strings
     * and a 2000 ms foreground threshold rather than failures.
     */
    private fun buildContext(originalInvokeContext: OriginalInvokeContext): BaseEvent {
        val baseEvent = BaseEvent()
        
        val hook = ApiHookConfig.getApiInfos()[originalInvokeContext.hookId] ?: ApiHookRegistry.getHook(originalInvokeContext.hookId)

        baseEvent.invokeContext = originalInvokeContext

        baseEvent.resourceName = hook?.eventName.orEmpty()
        baseEvent.hostAppId = NetworkComponent.settings?.appId.orEmpty()

        baseEvent.userRegion = NetworkComponent.commonProxy?.userRegionGetter?.invoke().orEmpty()
        baseEvent.regionSource = NetworkComponent.commonProxy?.regionSourceGetter?.invoke().orEmpty()
        baseEvent.currentRegion = NetworkComponent.commonProxy?.currentRegionGetter?.invoke().orEmpty()


        baseEvent.btmTrace = NetworkComponent.commonProxy?.btmTraceGetter?.invoke()

        baseEvent.foregroundLongerThan = ProcessLifecycleManager.isForegroundLongerThan(NetworkComponent.settings?.timeoutMillis ?: TimeUnit.SECONDS.toMillis(2))

        baseEvent.hostAppId = NetworkComponent.settings?.appId ?: ""
        
        // Keeps only the tags for which ruleEngine?.b(it) is exactly true, so a missing rule
        // engine keeps none, and missing settings or tags give an empty set.
        baseEvent.exemptedRules = NetworkComponent.settings?.exemptTags?.filter {
            NetworkComponent.ruleEngine?.b(it) == true
        }?.toSet() ?: mutableSetOf()
        
        baseEvent.sampled = SampleRateResolver.resolveForId(originalInvokeContext.hookId)
        
        return baseEvent
    }

    /**
     * Returns null when no service is selected for the hook id; otherwise it applies headers, then
     * the stack, then the final URL.
     */
    private fun createNetworkEvent(baseEvent: BaseEvent): NetworkApiEvent? {
        val networkService = NetworkComponent.selectService(baseEvent.invokeContext.hookId)
        if (networkService != null) {
            return NetworkApiEvent(baseEvent, networkService, shutdownSampleRateModel = SampleRateResolver.globalSampleRates()).apply{
                applyHeaderFields(this)
                attachNetworkStack(this)
                parseFinalUrl(this)
            }
        }
        return null
    }
    
    fun createEvent(
        originalInvokeContext: OriginalInvokeContext,
        isCreateStackEvent: Boolean = false,
    ): NetworkEvent? {
        val code = originalInvokeContext.hookId
        // Only exempt hook ids, or hook 400000 outside stack-event creation, get an event; every
        // other call returns null without building a context.
        val isExempt = ExemptCodeRegistry.exemptCodes.contains(code)
        val need = code == 400000 && !isCreateStackEvent
        if (isExempt || need) {
            // An event found in the arguments of an "after" call takes priority, so buildContext
            // is skipped for it.
            resolveAfterEvent(originalInvokeContext)?.let { return it }
            val baseEvent = buildContext(originalInvokeContext)
            // The return inside runCatching leaves createEvent directly. An exception while
            // creating or filling the event is swallowed and yields null, but an exception from
            // buildContext above still propagates.
            runCatching {
                createNetworkEvent(baseEvent)?.let { return it }
            }
        }
        return null
    }
    
    @SuppressLint("[ByDesign4.2]BadDomainNameVerifier")
    private fun resolveAfterEvent(originalInvokeContext: OriginalInvokeContext): NetworkApiEvent? {
        // For "after" calls the event is read from args index 1 for hook 400001 and from index 2
        // for hooks 400101 and 400203; a shorter array or another type at that index falls through
        // to null. Example: hook 400203 with args [x, y, event] returns a copy for this
        // invocation, and the final URL is parsed again on that copy.
        if (originalInvokeContext.invokeType == "after") {
            val args = originalInvokeContext.args
            when (originalInvokeContext.hookId) {
                400001 -> {
                    if ((args?.size ?: 0) >= 2  && (args?.get(1) is NetworkApiEvent)) {
                        val event =  args?.get(1) as NetworkApiEvent
                        return event.copyForInvoke(originalInvokeContext)
                    }
                }
                400101,
                400203 -> {
                    if ((args?.size ?: 0) >= 3 && ( args?.get(2) is NetworkApiEvent)) {
                        val event =  args?.get(2) as NetworkApiEvent
                        val copy = event.copyForInvoke(originalInvokeContext)
                        parseFinalUrl(copy)
                        return copy
                    }
                }
                else -> {}
            }
        }
        return null
    }
    
    private fun attachNetworkStack(event: NetworkApiEvent) {
        when (event.baseEvent.invokeContext.hookId) {
            // Takes the stack from the call result when it is a carrier or a holder; any other
            // result leaves networkStackEvent unchanged.
            400001 -> {
                val returnValue = event.baseEvent.invokeContext.result
                when (returnValue) {
                    is NetworkStackCarrier -> {
                        event.networkStackEvent = returnValue.getStackEvent()
                    }
                    is NetworkStackHolder -> {
                        event.networkStackEvent = returnValue.stackEvent
                    }
                }
            }
            400101 -> {
                // The cast throws ClassCastException when the selected service is not an
                // IOkHttpService, and createEvent's runCatching turns that into a null result.
                val okHttpService = event.getService() as IOkHttpService?
                val okHttpCall = okHttpService?.getOkHttpCall(event.baseEvent.invokeContext)
                event.networkStackEvent = NetworkStackCacheManager.takeCachedEvent(okHttpCall)
            }
            400203 -> {
                // The cache is queried with tncDomain even when it is null. Only a null cache
                // result falls back to the pns_network_stack attribute, which must be a
                // NetworkStackEvent or the cast throws.
                event.networkStackEvent = event.tncDomain.let { 
                    NetworkStackCacheManager.takeCachedEvent(it)
                } ?: event.baseEvent.invokeContext.extraInfo?.attributes?.get("pns_network_stack") as NetworkStackEvent?
            }
            else -> {}
        }
    }
    
    /**
     * Copies request headers, query parameters and invocation attributes into event fields, report
     * params, extras, JSON flags and a biz channel trace map, and sets eventType to hybrid or
     * native. Header and query values are lists, and most branches use only their first element.
     */
    private fun applyHeaderFields(event:NetworkApiEvent) {
        val baseEvent = event.baseEvent
        val extras = baseEvent.invokeContext.extraInfo?.attributes
        val norbeNo = extras?.get("pns_hybrid") as Map<*, *>?
        val webviewChannel = norbeNo?.get("webview_channel")?.toString()
        val queries = event.getQueries()
        val headers = event.getHeaders()
        // Lowercase referer is checked before Referer, and only a non-blank first value is
        // recorded.
        val referer = headers?.get("referer") ?: headers?.get("Referer")
        if (!referer.isNullOrEmpty()) {
            val r = referer[0]
            if (r.isNotBlank()) {
                baseEvent.extras["referer"] = r
                baseEvent.reportParams.add(ReportParam("referer", r, "log_extra", true))
            }
        }
        val trace = mutableMapOf<String, String>()
        if (!headers.isNullOrEmpty()) {
            if (headers.containsKey("x-belsazo-webview-dataflow-id")) {
                event.hybridRouterDataflowId = headers["x-belsazo-webview-dataflow-id"]?.get(0)
            }
            if (headers.containsKey("x-tt-web-proxy")) {
                baseEvent.reportParams.add(ReportParam("x-tt-web-proxy", headers["x-tt-web-proxy"], needUpload = true))
            }
            // Reports the whole user-agent value list; pns-null is used only when neither spelling
            // is present.
            baseEvent.reportParams.add(ReportParam("user-agent", headers["User-Agent"] ?: headers["user-agent"] ?: "pns-null", "log_extra", true))
            // A missing x-tt-dataflow-id reports pns-null but leaves extras dfid and event.dfid
            // null.
            val did = headers["x-tt-dataflow-id"]?.get(0)
            baseEvent.reportParams.add(ReportParam("dfid", did ?: "pns-null", needUpload = true))
            baseEvent.extras["dfid"] = did
            event.dfid = did
            if (headers.containsKey("is_isolate")) {
                // Only a first value of exactly true counts as isolated, and the trace records it
                // as 1 or 0.
                val isolate = headers["is_isolate"]?.get(0) == "true"
                event.isIsolate = isolate
                trace["is_isolate"] = if (isolate) "1" else "0"
                baseEvent.jsonFlags["is_isolate"] = isolate
                event.getService()?.a(event, listOf("is_isolate"))
            }
            if (headers.containsKey("x-tt-pns-dt-pass-id")) {
                event.exemptedId = headers["x-tt-pns-dt-pass-id"]?.get(0)
                event.getService()?.a(event, listOf("x-tt-pns-dt-pass-id"))
            }
            headers["x-belsazo-network-zone"]?.get(0)?.let { event.isolationZone = it }
        }
        if (!queries.isNullOrEmpty()) {
            // Runs after the header block, so a pass id in the query overrides one from the
            // headers.
            if (queries.containsKey("x-tt-pns-dt-pass-id")) {
                event.exemptedId = queries["x-tt-pns-dt-pass-id"]?.get(0)
                event.getService()?.b(event, listOf("x-tt-pns-dt-pass-id"))
            }
        }
        val hybridChannel = baseEvent.invokeContext.extraInfo?.attributes?.get("hybrid_channel")
        // The first matching branch decides the type, in this order: the hybrid_channel attribute,
        // webview_channel from the pns_hybrid map, a non-empty request_tag_from query, an
        // x-tt-web-proxy value equal to MelveRen, a dataflow id value equal to 671088650,
        // otherwise native. List contains matches whole elements only. Example: webview_channel
        // together with request_tag_from gives reason PNS_HYBRID.
        when {
            hybridChannel != null -> {
                baseEvent.eventType = "hybrid"
                event.hybridReason = "SPARK"
            }
            !webviewChannel.isNullOrBlank() -> {
                webviewChannel.contains("webview")
                baseEvent.eventType = "hybrid"
                event.hybridReason = "PNS_HYBRID"
                event.webviewChannel = webviewChannel
                baseEvent.extras["webview_channel"] = webviewChannel
                baseEvent.jsonFlags["webview_channel"] = webviewChannel
                trace["webview_channel"] = webviewChannel

            }
            !queries.isNullOrEmpty() && queries["request_tag_from"]?.isNotEmpty() == true -> {
                baseEvent.eventType = "hybrid"
                event.hybridReason = "QUERY_REQ_TAG_FROM"
            }
            !headers.isNullOrEmpty() && headers["x-tt-web-proxy"]?.contains("MelveRen") == true -> {
                baseEvent.eventType = "hybrid"
                event.hybridReason = "HEADER_WEB_PROXY"
            }
            headers != null && headers["x-tt-dataflow-id"]?.contains("671088650") == true -> {
                baseEvent.eventType = "hybrid"
                event.hybridReason = "DFID"
            }
            else -> {
                baseEvent.eventType = "native"
            }
        }
        // Only hook 400203 gets the event source and content subtype headers, with pns-null when
        // no subtype is known.
        if (event.baseEvent.invokeContext.hookId == 400203) {
            event.getService()?.addHeaders(event, mapOf("x-belsazo-event-source" to baseEvent.eventSource))
            event.getService()?.addHeaders(event, mapOf("x-belsazo-content-type" to (event.getContentSubType() ?: "pns-null")))
        }
        var hasOriginUrl = true
        if (baseEvent.invokeContext.hookId == 400203) {
            // Replaces the resource name set in buildContext with the net_client_type attribute,
            // or MelveRen when it is absent.
            baseEvent.resourceName = (baseEvent.invokeContext.extraInfo?.attributes?.get("net_client_type")?.toString()) ?: "MelveRen"
            // webview_url 解析处理
            val rawUrl = norbeNo?.get("webview_url")?.toString()
            if (!rawUrl.isNullOrBlank()) {
                // Keeps the text before the first question mark, so page?a=1 becomes page; a value
                // without one is kept whole.
                val parts = rawUrl.split("?")
                val cleanUrl = if (parts.size > 1) parts[0] else rawUrl
                event.webviewUrl = cleanUrl
                baseEvent.extras["webview_url"] = cleanUrl
                baseEvent.jsonFlags["webview_url"] = cleanUrl
                trace["webview_url"] = cleanUrl
            }
        }
        baseEvent.invokeContext.extraInfo?.attributes?.get("hybrid_channel")?.let { event.hybridChannel = it.toString() }

        baseEvent.invokeContext.extraInfo?.attributes?.get("origin_url")?.let {
            val raw = it.toString()
            // Cuts only when the index is above 0, so p?q becomes p, while a value starting with ?
            // or lacking one is kept whole. hasOriginUrl becomes false only when the attribute is
            // absent.
            val queryStart = raw.indexOf('?')
            val parts = if (queryStart > 0) raw.substring(0, queryStart) else raw

            event.hybridOriginUrl = parts
            trace["origin_url"] = parts
            if (event.baseEvent.invokeContext.hookId ==
                400203) {
                event.getService()?.addHeaders(event, mapOf("x-belsazo-hybrid-origin-url" to parts))
            }
        } ?: run { hasOriginUrl = false }

        // Unlike the headers above that only hook 400203 gets, the spark event id header is added
        // for every hook id.
        baseEvent.invokeContext.extraInfo?.attributes?.get("spark_event_id")?.let{
            val evtId = it.toString()
            event.sparkEventId = evtId
            event.getService()?.addHeaders(event, mapOf("x-belsazo-spark-event-id" to evtId))
            trace["spark_event_id"] = evtId
        }

        baseEvent.reportParams.add(ReportParam("has_origin_url", hasOriginUrl))
        // Runs after classification, so in an offline environment an x-tt-hybrid-referer header
        // overrides the origin URL and forces hybrid with reason offline_mock.
        if (NetworkComponent.isOffLineEnv() && !headers.isNullOrEmpty()) {
            if(headers.containsKey("x-tt-hybrid-referer")){
                event.hybridOriginUrl = headers["x-tt-hybrid-referer"]?.get(0)
                trace["origin_url"] = event.hybridOriginUrl!!
                baseEvent.eventType = "hybrid"
                event.hybridReason = "offline_mock"
            }
        }
        // Dynamic request id sources, with the later one winning: header, then query. If both are
        // absent it falls back to dfid unless dfid is one of the three listed values, and then to
        // exemptedId. Example: with no header or query id and dfid 671088640, the id comes from
        // exemptedId, which may itself be null.
        if (headers != null) {
            headers["x-belsazo-dynamic-request-id"]?.let {
                if (it.isNotEmpty()) {
                    event.dynamicRequestId = it[0]
                }
            }
        }
        if (queries != null) {
            queries["x-belsazo-dynamic-request-id"]?.let {
                if (it.isNotEmpty()) {
                    event.dynamicRequestId = it[0]
                }
            }
        }
        if (event.dynamicRequestId == null) {
            event.dfid?.takeIf {
                val noReference = it != "671088650" && it != "671088640"
                    && it != "134217728"
                return@takeIf noReference
            }?.let {
                event.dynamicRequestId = event.dfid
            }
        }
        if (event.dynamicRequestId == null) {
            event.dynamicRequestId = event.exemptedId
        }
        // Each call that found a pass id appends it to exemptedList.
        event.exemptedId?.let {
            event.exemptedList.add(it)
        }
        event.bizChannelTrace = trace
        // An empty trace map is reported as pns-null.
        baseEvent.reportParams.add(ReportParam("biz_channel_trace", trace.ifEmpty { "pns-null" }, "log_extra", true))
        event.getDomain()?.let{
            event.domainType = NetworkDomainRecognize.domainIdentityRecognize(it)
        }
    }
    
    /**
     * Acts only on hook 400203 "after" calls. The first non-blank x-tt-net-final-url response
     * header value is URL-decoded as UTF-8 and parsed, and a decode or parse exception leaves the
     * final URI unset.
     */
    private fun parseFinalUrl(event: NetworkApiEvent) {
        val invokeContext = event.baseEvent.invokeContext
        if (invokeContext.hookId == 400203 && invokeContext.invokeType == "after") {
            val rawFinal = event.getResHeaders()?.get("x-tt-net-final-url").orEmpty().firstOrNull()?.takeIf { it.isNotBlank() }
            val finalUri = rawFinal?.let { runCatching { Uri.parse(URLDecoder.decode(it, "UTF-8")) }.getOrNull() }
            if (finalUri != null) {
                event.setFinalUri(finalUri)
            }
        }
    }
}
