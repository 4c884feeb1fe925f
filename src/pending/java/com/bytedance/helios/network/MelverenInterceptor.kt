/*
 * Hooks native network requests and responses into a policy pipeline. Each request is matched to a
 * tracked event and described with its domains and hybrid origin, then evaluated by CacheEvictor.
 * The outcome becomes a RequestResult that may rewrite the URL, add or remove headers, or mark the
 * request as dropped. A callback adapter registered with Interceptors forwards requests to
 * interceptRequest and handles responses itself. The request path stores a
 * trace-segment-to-event-id mapping in a shared cache, and the response path removes it to tag its
 * report with the same task id. Which stages run is chosen by PnsArchExperiment flags and network
 * settings.
 */
package com.bytedance.helios.network

import allowlist.EventRegistry
import allowlist.NetworkReporter
import allowlist.RequestGuard
import com.bytedance.helios.network.pipeline.recognize.NetworkDomainRecognize
import com.bytedance.ixnevik.offline.base.dialog.IxnevikOfflineDialog
import app.compat.CompatHelper
import app.network.NetworkApiEvent
import app.network.NetworkCppEvent
import pns.experiment.PnsArchExperiment
import interceptor.Interceptors
import app.logging.LruMap
import logging.MainThreadPoster
import policy.CacheEvictor
import policy.CacheItem
import policy.FuseResult
import policy.ModifyResult
import network.support.UrlParams
import java.net.URL

object MelverenInterceptor {

    /**
     * Shared between the request and response callbacks: values are the x-belsazo-pns-event-id
     * header, keyed by the part of x-tt-trace-id taken as rEventId, and every access locks on this
     * map itself.
     */
    private val eventIdCache = LruMap<String, String>(100)

    /**
     * Responses only produce reports once this adapter is registered, and requests reach
     * interceptRequest through it unless it is called directly.
     */
    fun registerCallback() {
        Interceptors.registerCallback(ResponseCallbackAdapter())
    }

    private class ResponseCallbackAdapter : Interceptors.InterceptorCallback {

        override fun onRequest(
            url: String,
            requestHeaders: Map<String, String?>?,
            domainList: List<String?>?
        ): Interceptors.RequestResult {
            // Delegates unchanged, so request handling is the same whether it arrives via the
            // callback or a direct call.
            return interceptRequest(url, requestHeaders, domainList)
        }

        override fun onResponse(
            url: String?,
            responseHeaders: Map<String, List<String>>?,
            code: Int
        ): Interceptors.ResponseResult? {
            // Only the first value of the trace-id header is read; a missing header or empty value
            // list yields an empty string instead of null.
            val rTraceId = responseHeaders?.get("x-tt-trace-id")?.get(0)?:""
            val rSplitList = rTraceId.split(*charArrayOf())
            var rEventId = if (rSplitList.size > 1) rSplitList[1] else null
            CompatHelper.logPlain("IxnevikAspect", "$rEventId onResponseInterceptorCallback")
            // 1. URL, Scheme
            val requestUrl = try {
                 URL(url)
            }catch (e:Exception){
                null
            }

            // 2. 确定 Path 和 Header
            val pathWithoutQuery = requestUrl?.path

            // Log id and trace flag are added to the feature params only when their headers are
            // present, under underscore keys.
            val traceParamsForSparkReport = mutableMapOf<String, Any?>()
            responseHeaders?.get("x-tt-logid")?.get(0)?.let { traceParamsForSparkReport.put("x_tt_logid", it) }
            responseHeaders?.get("x-tt-traceflag")?.get(0)?.let { traceParamsForSparkReport.put("x_tt_traceflag", it) }

            // Only the first Set-Cookie value is parsed into resp_cookie; the response code is
            // reported alongside the URL parts.
            val networkParams = mutableMapOf(
                "url" to url,
                "scheme" to requestUrl?.protocol,
                "domain_after_tnc" to requestUrl?.host,
                "path" to pathWithoutQuery,
                "event_type" to "melveren",
                "resp_header" to responseHeaders,
                "resp_cookie" to UrlParams.parseCookies(responseHeaders?.get("set-cookie")?.get(0)),
                "function_sig_name" to "10820",
                "response_code" to code,
            )

            // Kept before the lookup so the trace segment can stand in as task id when no mapping
            // exists.
            val requestMelverenTaskId = rEventId
            // remove both reads and clears the entry. For example, if a request stored "abc" ->
            // "e1", this response reports e1, and a repeat response with "abc" finds nothing and
            // reports abc.
            rEventId = synchronized(eventIdCache) {
                eventIdCache.remove(rEventId)
            }
            val featureParams = mutableMapOf<String, Any?>(
                "trigger_id" to "10820",
                "melveren_task_id" to (rEventId ?: requestMelverenTaskId)
            ).apply {
                putAll(traceParamsForSparkReport)
            }

            // --- 5. 评估 ---
            CompatHelper.logPlain("IxnevikResponse", "network:${networkParams} feature:${featureParams}")
            // The evaluation result is discarded and null is returned, so responses are reported
            // but never modified.
            CacheEvictor.evaluate(
                networkParams, featureParams, "melveren"
            )

            return null
        }
    }

    /**
     * 拦截 MelveRen native 请求，上报并按策略修改或拦截
     */
    fun interceptRequest(url: String, requestHeaders: Map<String, String?>?, domainList: List<String?>?): Interceptors.RequestResult {

        // The event id header links the request to a tracked event; the trace segment becomes the
        // key the response callback later looks up.
        val eventId = requestHeaders?.get("x-belsazo-pns-event-id")
        val rTraceId = requestHeaders?.get("x-tt-trace-id") ?:""
        val rSplitList = rTraceId.split(*charArrayOf())
        val rEventId = if (rSplitList.size > 1) rSplitList[1] else null
        // Stored only when both ids are present, and before the enable check, so the mapping is
        // recorded even while the interceptor is disabled.
        if (rEventId != null && eventId != null) {
            synchronized(eventIdCache) {
                 eventIdCache.put(rEventId, eventId)
            }
        }

        val netEvent: NetworkApiEvent? = if (eventId != null) {
            // The found event is flagged as caught before any config check, so the flag is set
            // even when the request is returned unmodified.
            val event = EventRegistry.findEvent(eventId)
            CompatHelper.logPlain("Helios:Network-MelveRen", "pop event ${event != null} for $eventId")
            event?.setCaughtByNativeRequestInterceptor(true)
            event
        }else { null }
        val networkConfig = NetworkComponent.getSettings()?.networkConfig
        // Missing or disabled config returns NOT_MODIFIED, and no policy evaluation, reporting or
        // control runs.
        if (networkConfig?.nativeInterceptorConfig?.enabled != true) {
            CompatHelper.logPlain("Helios:Network-MelveRen", "enable: false")
            return Interceptors.RequestResult(Interceptors.ResultType.NOT_MODIFIED)
        }
        val urlObj = try { URL(url) } catch (e: Exception) { null }
        // Collects the changes from later stages; null request headers are replaced by an empty
        // map.
        val resultBuilder = RequestModifications(urlObj, requestHeaders?: mutableMapOf())
        // domainList is read as domain before TNC at index 0 and domain after TNC at index 1; a
        // null list or null entries become empty strings.
        val originDomain = domainList?.get(0)?:""
        var pnsDomain = domainList?.get(1)?:""
        // 未返回 tnc 后域名时, 使用原域名
        if(pnsDomain == "" && NetworkComponent.getSettings()?.networkConfig?.isUseDomainIfTncEmpty == true) {
            pnsDomain = originDomain
        }
        CompatHelper.logPlain("Helios:Network-MelveRen", "$originDomain $pnsDomain")
        var dynamicCdnDomain:String? = null
        // For domains containing "aggr", the real host is taken from x-tt-melveren-origin-host and
        // also stored on the tracked event.
        if (pnsDomain.contains("aggr")) {
            dynamicCdnDomain = requestHeaders?.get("x-tt-melveren-origin-host")
            netEvent?.setDynamicCdnDomain(dynamicCdnDomain)
        }

        var hybridOriginUrl: String? = null
        var hybridChannel:String? = null
        var eventSource = "native"
        var hybridOriginUrlDomain: String? = null
        // A tracked event supplies hybrid data directly; otherwise the sss-network-channel query
        // parameter, if present, names a spark event whose hybrid_channel and origin_url are
        // fetched.
        if (netEvent != null) {
            hybridOriginUrl = netEvent.hybridOriginUrl
            hybridChannel = netEvent.hybridChannel
            eventSource = netEvent.eventContext.eventSource
            if (hybridOriginUrl != null) {
                val originUrl = try { URL(hybridOriginUrl) } catch (e: Exception) { null }
                hybridOriginUrlDomain = originUrl?.host
            }
        } else {
            val urlQuery = urlObj?.query
            val parsedParams = UrlParams.parseQuery(urlQuery ?: "")
            val channel = parsedParams["sss-network-channel"]
            if (channel != null) {
                // Only the first value of the parameter is used as the spark event id, and finding
                // it switches the source to hybrid.
                val sparkEventId = channel[0]
                if (sparkEventId != null) {
                    eventSource = "hybrid"
                    val sparkEvent = NetworkComponent.commonProxy?.getSparkEvent?.invoke(sparkEventId)
                    hybridChannel = sparkEvent?.get("hybrid_channel")
                    hybridOriginUrl = sparkEvent?.get("origin_url")
                }
            }
            // The origin domain is derived only when a hybrid source gave an origin_url; an
            // unparsable URL leaves it null.
            if (eventSource == "hybrid" && hybridOriginUrl!=null) {
                hybridOriginUrlDomain = (try { URL(hybridOriginUrl) } catch (e: Exception) { null })?.host
            }
        }

        val dataFlowId = requestHeaders?.get("x-tt-dataflow-id")

        // The channel parameter is stripped from the outgoing URL; newUrl stays null when the URL
        // lacks it or failed to parse.
        val newUrl = if (url.contains("sss-network-channel")) {
            urlObj?.let { UrlParams.removeQueryParam(it, "sss-network-channel") }
        }else null
        // New-architecture path: builds the event description and lets handleNativeEvent write its
        // policy outcome into resultBuilder.
        if (PnsArchExperiment.isMelveRenCallbackEnabled) {
            if (newUrl != null) {
                resultBuilder.newUrl = newUrl.toString()
            }
            val nativeNetworkEvent = NativeNetworkEvent(
                triggerId = if(eventId!=null) "10821" else "",
                traceEventId = eventId?:rEventId,
                urlObj = newUrl?:urlObj,
                url = newUrl?.toString()?:url,
                domainBeforeTnc = originDomain,
                domainAfterTnc = pnsDomain,
                path = urlObj?.path,
                calPath = urlObj?.path?.let {
                    // Example: "/api/v1/" becomes "/api/v1"; only one trailing slash is removed,
                    // so "/a//" becomes "/a/".
                    if (it.endsWith('/')){
                        it.substring(0, it.length - 1)
                    }else{
                        it
                    }
                },
                header = requestHeaders,
                dfid = dataFlowId,
                eventSource = eventSource,
                hybridOriginUrl = hybridOriginUrl,
                hybridOriginDomain = hybridOriginUrlDomain,
                hybridChannel = hybridChannel,
                dynamicCdnDomain = dynamicCdnDomain
            )
            CompatHelper.logPlain("Helios:Network-MelveRen", nativeNetworkEvent.toString())
            handleNativeEvent(nativeNetworkEvent, resultBuilder)
        }

        // Tracked events receive both domains; untracked requests can instead be reported through
        // the old monitor.
        if (netEvent != null) {
            netEvent.originDomain = originDomain
            netEvent.tncDomain = pnsDomain
        } else {
            if (PnsArchExperiment.isOldArchMonitorEnabled) {
                CompatHelper.logPlain("Helios:Network-MelveRen", "run old monitor")
                // Posted to the main thread, so the report runs after this method returns, using
                // the values captured here.
                MainThreadPoster.getMainHandler().post {
                    NetworkReporter.report(
                        NetworkCppEvent(
                            domainBeforeTnc = originDomain,
                            domainAfterTnc = pnsDomain,
                            dfid = dataFlowId,
                            path = urlObj?.path,
                            eventSource = eventSource,
                            functionSigName = "melveren",
                            isInSandboxRegion = NetworkComponent.getSettings()?.sandboxRegions?.contains(CacheItem.region),
                            sandboxState = NetworkComponent.commonProxy?.sandboxStateGetter?.invoke(),
                            hybridOriginUrl = hybridOriginUrl,
                            hybridOriginUrlDomain = hybridOriginUrlDomain,
                            hybridChannel = hybridChannel
                        )
                    )
                }
            }
        }

        // Old control path: unless blocking is configured, RequestGuard decides, and any non-zero
        // code drops the request immediately.
        if (PnsArchExperiment.isOldArchControlEnabled) {
            CompatHelper.logPlain("Helios:Network-MelveRen", "run old control")
            // 4. 构建结果
            val enableBlock = networkConfig.agControlConfig.isBlocked()
            if (!enableBlock) {
                val agCheckResult = RequestGuard.check(
                    urlObj?.protocol ?: "",
                    pnsDomain,
                    urlObj?.path ?: "",
                    requestHeaders,
                    null
                )
                if (agCheckResult != 0) {
                    CompatHelper.logPlain("IxnevikAspect-0", "$eventId $pnsDomain would be fuse")
                    // 仅打包用户，线下弹窗
                    if (NetworkComponent.isOffLineEnv()) {
                        // Only codes 2 and 3 produce a popup message; other non-zero codes drop
                        // the request without one.
                        val errMsg = when (agCheckResult) {
                            2 -> {
                                "ErrCode:2 Sandbox-AG Control"
                            }

                            3 -> {
                                "ErrCode:3 Sandbox-AG Control"
                            }

                            else -> null
                        }
                        if (errMsg != null) {
                            var popUpShow: Boolean = false
                            try {
                                val pnsPageId = IxnevikOfflineDialog._pnsPageId
                                // The dialog is opened by reflection on a static
                                // showSimpleAlert(String, String) invoked with a null receiver;
                                // any failure, including a missing method, is caught and only
                                // logged.
                                val showSimpleAlert =
                                    com.bytedance.ixnevik.offline.base.dialog.IxnevikOfflineDialog::class.java.getDeclaredMethod(
                                        "showSimpleAlert", String::class.java, String::class.java
                                    )
                                showSimpleAlert.invoke(
                                    null,
                                    errMsg,
                                    "url: " + urlObj?.host + urlObj?.path + "\n" + "event_source: " + (requestHeaders?.get(
                                        "x-belsazo-event-source"
                                    ) ?: "native") + "\n" + "plz contact: jdoe.001 asmith.02\n"
                                            + "If not your traffic, plz ignore"
                                )
                                popUpShow = true
                            } catch (e: Exception) {
                                popUpShow = false
                            }
                            // 反射弹窗失败时记录日志
                            if (!popUpShow) {
                                CompatHelper.logDebug("AgControl", "Popup failed")
                            }
                        }
                    }
                    // A fresh result is returned here, so URL and header changes collected in
                    // resultBuilder, including those from handleNativeEvent, are not applied to a
                    // dropped request.
                    val pnsResult = Interceptors.RequestResult(Interceptors.ResultType.HEADER_MODIFIED)
                    pnsResult.addHeaders(mapOf("x-belsazo-melveren-native-drop" to "1"))
                    netEvent?.setAgControl(true)

                    if (requestHeaders != null) {
                        // The spark side is told about the drop with code 101 only when the
                        // request carries a spark event id.
                        val sparkEventId = requestHeaders["x-belsazo-spark-event-id"]
                        if (sparkEventId != null) {
                            NetworkComponent.commonProxy?.notifySpark?.invoke(sparkEventId, mapOf("code" to "101", "errMsg" to "This request is dropped by PNS network control."))
                        }
                    }
                    return pnsResult
                }
            }
        }

        //将没有header的请求的，加上header标记，用于区分是native还是ttnet拦截的请求
        if (newUrl != null) {
            // Setting newUrl again covers requests where the experiment path above was skipped.
            resultBuilder.newUrl = newUrl.toString()
        }
        if (NetworkComponent.getSettings()?.networkConfig?.isAddPbaHeader == true
            && (requestHeaders == null || !requestHeaders.containsKey(""))) {
            val handlerType = domainList?.get(1) ?: domainList?.get(0)?.let { NetworkDomainRecognize.domainIdentityRecognize(it) }
            if (handlerType == "" || handlerType == "") {
                resultBuilder.addedHeaders[""] = "1"
            }
        }
        // Returns what resultBuilder accumulated: the rewritten URL and any header or query
        // changes written by handleNativeEvent.
        return resultBuilder.buildResult()
    }

    /**
     * Evaluates the native event with CacheEvictor and writes the outcome into resultBuilder's own
     * collections instead of returning it. A FuseResult marks the request dropped by header and
     * notifies spark with the reason. A ModifyResult adds or removes headers with lower-cased
     * names and sets or clears query parameters. Any other result leaves the builder untouched.
     */
    private fun handleNativeEvent(nativeNetworkEvent: NativeNetworkEvent, resultBuilder: RequestModifications) {
        val apiParams = mutableMapOf(
            "url" to nativeNetworkEvent.url,
            "scheme" to nativeNetworkEvent.urlObj?.protocol,
            "domain" to nativeNetworkEvent.domainBeforeTnc,
            "domain_after_tnc" to nativeNetworkEvent.domainAfterTnc,
            "path"  to  nativeNetworkEvent.path,
            "event_type" to "melveren",
            "header_mss" to nativeNetworkEvent.header,
            "query_str" to nativeNetworkEvent.urlObj?.query,
            "function_sig_name" to "melveren_native_callback"
        )
        val isInSandboxRegion = NetworkComponent.getSettings()?.sandboxRegions?.contains(CacheItem.region)
        val sparkParams = mutableMapOf(
            "trigger_id" to nativeNetworkEvent.triggerId,
            "" to nativeNetworkEvent.calPath,
            "event_source" to nativeNetworkEvent.eventSource,
            "dfid" to nativeNetworkEvent.dfid,
            "hybrid_origin_url_domain" to nativeNetworkEvent.hybridOriginDomain,
            "melveren_task_id" to nativeNetworkEvent.taskId,
            "is_in_sandbox_region" to when (isInSandboxRegion) {
                // Tri-state: missing settings or a missing region list yield an empty string
                // rather than "0".
                true -> "1"
                false -> "0"
                else -> ""
            },
            "sandbox_region_criteria" to CacheItem.criteria,
            "sandbox_state" to (NetworkComponent.commonProxy?.sandboxStateGetter?.invoke() ?: ""),
            "user_agent" to (nativeNetworkEvent.header?.get("User-Agent")
                ?: nativeNetworkEvent.header?.get("user-agent")?: ""),
            "domain_type" to NetworkDomainRecognize.domainIdentityRecognize(nativeNetworkEvent.domainAfterTnc),
            "dynamic_cdn_domain" to nativeNetworkEvent.dynamicCdnDomain
        )
        val evictResult = CacheEvictor.evaluate(apiParams, sparkParams,"melveren")

        val traceId = nativeNetworkEvent.taskId
        val domain = nativeNetworkEvent.domainAfterTnc
        // These are the builder's live collections, so the writes below change the final result.
        val addedHeaders = resultBuilder.addedHeaders
        val removedHeaders = resultBuilder.removedHeaders
        val updateParams = resultBuilder.queryParams

        if(evictResult is FuseResult) {
            CompatHelper.logPlain("IxnevikAspect-2", "$traceId $domain would be fuse")

            // Unlike the old control path, the fuse only adds the drop header and keeps any other
            // modifications.
            addedHeaders["x-belsazo-melveren-native-drop"] = "1"

            val sparkId = nativeNetworkEvent.header?.get("x-belsazo-spark-event-id")
            if (sparkId!= null) {
                NetworkComponent.commonProxy?.notifySpark?.invoke(sparkId, mapOf("code" to "101",
                    "errMsg" to "[${evictResult.reason}]This request is dropped by PNS network control."))
            }
        }else if(evictResult is ModifyResult) {
            for ((key, value) in evictResult.headers) {
                // Names are lower-cased, so two policy headers differing only in case collapse
                // into one entry, the later overwriting the earlier.
                addedHeaders[key.lowercase()] = value
            }
            for (key in evictResult.headerNames) {
                removedHeaders.add(key.lowercase())
            }
            for ((key, value) in evictResult.queryParams ) {
                updateParams[key] = value
            }
            for (key in evictResult.removedKeys ) {
                // Removed keys are stored as null in the same map as updates; because removals run
                // last, a key both updated and removed ends up null.
                updateParams[key] = null
            }
        }
    }
}
