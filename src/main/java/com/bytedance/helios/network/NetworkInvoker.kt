/*
 * Receives before and after callbacks from static API hooks on network calls, turns each call into
 * a network event, and runs it through the allow-list checker and, depending on the PNS
 * architecture experiment, a feature-based PNS evaluation. preInvoke first lets interceptor-only
 * ids install their interceptors, then filters by allowed network ids, builds an
 * OriginalInvokeContext and event, adjusts headers and isolation zones for some hook ids, and
 * returns the HookResult chosen by the checks. postInvoke builds an event for the completed call,
 * copies request details from the event passed as the last parameter for exempted ids, marks
 * events for inventory sampling, and reports them. NetworkComponent supplies all shared settings
 * and services, and its currentEvent holds the event being checked during preInvoke.
 */
package com.bytedance.helios.network

import android.util.Log
import androidx.annotation.Keep
import allowlist.AllowListChecker
import allowlist.ApiCostStatistics
import app.compat.CompatHelper
import app.logging.LogManager
import app.logging.ThrowableFormatter
import app.network.ApiHookRegistry
import app.network.NetworkApiEvent
import app.network.NetworkEvent
import com.bytedance.bpea.transmit.StackManager
import com.bytedance.helios.common.utils.CostTimeline
import com.bytedance.helios.network.api.service.ReplaceConfig
import com.bytedance.helios.network.pipeline.recognize.NetworkDomainRecognize
import codepoint.ActionInvoker
import com.bytedance.helios.statichook.api.ExtraInfo
import codepoint.HookResult
import com.bytedance.helios.statichook.config.ApiHookConfig
import app.exempt.ExemptCodeRegistry
import hookmap.ConfigHolder
import invocation.OriginalInvokeContext
import java.net.URL
import pnscore.PnsControlResult
import pnscore.PnsEventFactory
import pnscore.PnsFuseResult
import pnscore.PnsKeys
import pnscore.PnsResult
import network.events.NetworkEventFactory
import network.support.EventFilter
import pns.experiment.PnsArchExperiment
import sampling.SampleRateResolver

/**
 * A single shared instance is exposed through three accessors; each hook callback wraps its work
 * in try/catch so a failure is logged instead of propagating into the hooked call.
 */
@Keep
class NetworkInvoker : ActionInvoker {

    companion object {
        private val TAG = "NetworkInvoker"
        /**
         * Created eagerly with the companion object, so getInstance, a and getNetworkInvoker all
         * return this same object.
         */
        private val networkInvoker = NetworkInvoker()
        fun getInstance(): NetworkInvoker {
            return networkInvoker
        }

        /** [getInstance] as the hooks name it. */
        fun a(): NetworkInvoker = networkInvoker

        /** [getInstance] as the URL connection wrapper names it. */
        fun getNetworkInvoker(): NetworkInvoker = networkInvoker
    }

    /**
     * Runs after the hooked call with its result. It returns nothing, but through runNewArch it
     * can still act on the request via the event's service.
     */
    override fun postInvoke(
        id: Int,
        className: String?,
        memberName: String?,
        thisOrClass: Any?,
        parameters: Array<Any?>?,
        result: Any?,
        extraInfo: ExtraInfo,
        isOriginalCalled: Boolean
    ) {
        try {
            // Stage names are logged on this timeline, and the same timeline is passed into the
            // checker so its costs are measured from the same start.
            val timeline = CostTimeline()
            LogManager.log("Helios:Network-Invoke", PostInvokeLog(id, className, memberName), Log.VERBOSE)
            if (!NetworkComponent.isNetworkEnabled) {
                LogManager.log("Helios:Network-Invoke", { "postInvoke: network is disabled" }, Log.VERBOSE)
                return
            }
            // Ids 400401 and 400501 skip this early filter because both of their phases are
            // filtered separately at the end of this method. For any other id, a non-null filter
            // result means the id is configured to be skipped for the after phase, or it is 400000
            // or 400001 while no URL connection service is registered.
            if (id != 400401 && id != 400501 && filterAllowNetworkId(
                    id,
                    "after"
                ) != null
            ) {
                LogManager.log("Helios:Network-Invoke", FilterAllowNetworkIdLog(id), Log.VERBOSE)
                return
            }
            // result and isOriginalCalled are filled only in this phase; returnType is left to
            // default, so it becomes an empty string.
            val invokeContext = createOriginalInvokeContext(
                "after",
                id,
                className,
                memberName,
                thisOrClass,
                parameters,
                extraInfo,
                result = result,
                isOriginalCalled = isOriginalCalled
            )
            timeline.logCostTime("beforeNetworkEvent")
            // A null event means the factory produced nothing for this call, so nothing is
            // reported.
            val event = NetworkEventFactory.createEvent(invokeContext) ?: return
            val networkConfig = NetworkComponent.settings?.networkConfig
            // Only when the shutdown config is enabled and the id is in the exempt list does the
            // code cast the last parameter to NetworkApiEvent and treat it as the before-phase
            // event.
            if (networkConfig?.shutdownConfig?.enabled == true && ExemptCodeRegistry.exemptCodes.contains(
                    id
                )
            ) {
                if (event is NetworkApiEvent) {
                    val beforeEvent =
                        (if (parameters != null) parameters[parameters.size - 1] else null) as NetworkApiEvent?
                    if (beforeEvent?.agControl == true) {
                        // In an offline environment, an ag-controlled before event also logs the
                        // captured stacks under the AgControl tag.
                        if (NetworkComponent.isOffLineEnv()) {
                            StackManager.getStacks(true)?.let { throwables ->
                                CompatHelper.logPlain(
                                    "AgControl",
                                    ThrowableFormatter.formatThrowables(
                                        throwables
                                    )
                                )
                            }
                        }
                    }
                    // Copies URL parts, span and task ids, TNC and origin domains, extra data and
                    // exemption data from the before event, so both phases report the same request
                    // identity.
                    beforeEvent?.let {
                        event.baseEvent.spanId = it.baseEvent.spanId
                        event.baseEvent.melverenTaskId = it.baseEvent.melverenTaskId
                        event.setUrl(it.getUrl())
                        event.setDomain(it.getDomain())
                        event.setScheme(it.getScheme())
                        event.setPath(it.getPath())
                        event.originDomain = it.originDomain
                        event.tncDomain = it.tncDomain
                        event.baseEvent.copyExtra = it.baseEvent.copyExtra
                        event.exemptedId = it.exemptedId
                        event.exemptedList = it.exemptedList
                    }
                }
            }
            // Inventory marking applies to API events unless kids mode is on, and a test inventory
            // config overrides kids mode.
            if (event is NetworkApiEvent && (NetworkComponent.testInventoryConfig != null || !NetworkComponent.isKidsMode)) {
                val isCrossStackEnabled =
                    NetworkComponent.commonProxy?.sceneStatusGetter?.get("is_cross_stack_enabled")
                // The attribution branch is taken only when there is no test config and the scene
                // getter reports cross-stack as enabled. Otherwise the plain inventory config
                // below is used, with the test config taking priority over settings.
                if (NetworkComponent.testInventoryConfig == null && isCrossStackEnabled != null && isCrossStackEnabled()) {
                    NetworkComponent.settings?.networkConfig?.attributionInventoryConfig?.let { attributionIndntoryConfig ->
                        if (attributionIndntoryConfig.enabled) {
                            // Rules are checked domain, then path, then URL. Within one list every
                            // matching rule overwrites blockReason with its sampleRate, so the
                            // last match wins. Example: domain rules with rates 0.1 and 0.5 that
                            // both match leave 0.5. Once blocked is set, the later lists are
                            // skipped.
                            if (attributionIndntoryConfig.specified.domainCondition.isNotEmpty()) {
                                event.getDomain()?.run {
                                    attributionIndntoryConfig.specified.domainCondition.forEach { ruleConfig ->
                                        if (ruleConfig.matches(this)) {
                                            event.baseEvent.blocked = true
                                            event.baseEvent.blockReason =
                                                ruleConfig.sampleRate
                                        }
                                    }
                                }
                            }
                            if (!event.baseEvent.blocked && attributionIndntoryConfig.specified.pathCondition.isNotEmpty()) {
                                event.getPath()?.let { path ->
                                    attributionIndntoryConfig.specified.pathCondition.forEach { ruleConfig ->
                                        if (ruleConfig.matches(path)) {
                                            event.baseEvent.blocked = true
                                            event.baseEvent.blockReason =
                                                ruleConfig.sampleRate
                                        }
                                    }
                                }
                            }
                            if (!event.baseEvent.blocked && attributionIndntoryConfig.specified.urlCondition.isNotEmpty()) {
                                event.getUrl()?.let { url ->
                                    attributionIndntoryConfig.specified.urlCondition.forEach { ruleConfig ->
                                        if (ruleConfig.matches(url)) {
                                            event.baseEvent.blocked = true
                                            event.baseEvent.blockReason =
                                                ruleConfig.sampleRate
                                        }
                                    }
                                }
                            }
                            // With no rule match, the event is still marked blocked when the
                            // sampler picks it at the config's sample rate; blockReason is left
                            // unchanged in that case.
                            if (!event.baseEvent.blocked && SampleRateResolver.shouldSample(attributionIndntoryConfig.sample)) {
                                event.baseEvent.blocked = true
                            }
                        }
                    }
                } else {
                    val inventoryConfig = NetworkComponent.testInventoryConfig
                        ?: NetworkComponent.settings?.networkConfig?.inventoryConfig
                    // When sampled, the event is marked blocked. A second, independent draw at
                    // stackSample attaches a Throwable, which records the stack at this point when
                    // it is constructed.
                    if (inventoryConfig != null && inventoryConfig.enabled && SampleRateResolver.shouldSample(
                            inventoryConfig.sample
                        )
                    ) {
                        event.baseEvent.blocked = true
                        if (SampleRateResolver.shouldSample(
                                inventoryConfig.stackSample
                            )
                        ) {
                            event.baseEvent.blockStack = Throwable()
                        }
                    }
                }
            }
            timeline.logCostTime("createNetworkEvent")
            // The blocked flag set above is consumed here by reportBlocked.
            if (event.baseEvent.blocked) {
                AllowListChecker.reportBlocked(event)
            }
            // For 400401 and 400501, both phases are reported from this after callback. The event
            // is relabelled before and passed through filterEvent, then a copy relabelled after
            // goes to processEvent, each only if that phase's filter does not skip it. The cast
            // requires the factory to have returned a NetworkApiEvent for these ids.
            if (id == 400401 || id == 400501) {
                if (filterAllowNetworkId(id, "before") == null) {
                    event.baseEvent.invokeContext.invokeType = "before"
                    AllowListChecker.filterEvent(event, timeline)
                }
                if (filterAllowNetworkId(id, "after") == null) {
                    AllowListChecker.processEvent(
                        (event as NetworkApiEvent).copyForInvoke(
                            event.baseEvent.invokeContext.copy(
                                invokeType = "after"
                            )
                        ), timeline
                    )
                }
            } else {
                // Other ids follow the experiment switches, so either, both or neither of the new
                // PNS evaluation and the old allow-list processing may run. The after-phase PNS
                // result is not inspected here.
                if (PnsArchExperiment.isNewArchMonitorEnabled() && event is NetworkApiEvent) {
                    runNewArch(event, false)
                }
                if (PnsArchExperiment.isOldArchMonitorEnabled()) {
                    AllowListChecker.processEvent(event, timeline)
                }
            }
        } catch (e: Throwable) {
            LogManager.log("Helios:Network-Invoke", { "postInvoke failed" }, Log.ERROR, e)
        }
    }

    /**
     * Runs before the hooked call. It returns the allow-list result, upgraded to (true, event)
     * when the new PNS architecture fuses. Every skip path and any failure return
     * HookResult(false, null).
     */
    override fun preInvoke(
        id: Int,
        className: String?,
        memberName: String?,
        thisOrClass: Any?,
        parameters: Array<Any?>?,
        returnType: String?,
        extraInfo: ExtraInfo
    ): HookResult<Any?> {
        try {
            val timeline = CostTimeline()
            LogManager.log("Helios:Network-Invoke", PreInvokeLog(id, className, memberName), Log.VERBOSE)
            // Interceptors are installed when settings or the network config are not loaded yet,
            // or when the config is enabled; an explicitly disabled config skips them. This runs
            // before the isNetworkEnabled check, so interceptor ids return early even while
            // monitoring is off.
            if (NetworkComponent.settings == null || NetworkComponent.settings?.networkConfig == null || NetworkComponent.settings?.networkConfig?.enabled == true) {
                // 处理hook api拦截器的逻辑
                val interceptor = this.addInterceptor(id, thisOrClass, parameters, extraInfo?.callSite ?: "")
                // A non-null result means the id is one of the interceptor ids, so no event is
                // built for it.
                if (interceptor != null) {
                    return interceptor
                }
            }
            if (!NetworkComponent.isNetworkEnabled) {
                LogManager.log("Helios:Network-Invoke", { "preInvoke: network is disabled" }, Log.VERBOSE)
                return HookResult(false, null)
            }
            val filterAllowNetworkId = filterAllowNetworkId(id, "before")
            // 400401 and 400501 are never processed before the call, because postInvoke handles
            // both of their phases. For them, or when the filter matched, the filter's own result
            // is returned, with an unintercepted result as the fallback.
            if (id == 400401 || id == 400501 || filterAllowNetworkId != null) {
                LogManager.log("Helios:Network-Invoke", FilterAllowNetworkIdLogAlt(id), Log.VERBOSE)
                return filterAllowNetworkId ?: HookResult(false, null)
            }
            val invokeContext = createOriginalInvokeContext(
                "before",
                id,
                className,
                memberName,
                thisOrClass,
                parameters,
                extraInfo,
                returnType
            )
            timeline.logCostTime("beforeNetworkEvent")
            val event =
                NetworkEventFactory.createEvent(invokeContext) ?: return HookResult(false, null)
            // Published so code running during the checks below can read the event being
            // processed; it is set back to null before the normal return.
            NetworkComponent.currentEvent.set(event)
            timeline.logCostTime("createNetworkEvent")
            // Ids 400001, 400101 and 400203 drive the UrlConnection, OkHttp and melveren branches of
            // runNewArch; these header removals are done before the allow-list and PNS checks see
            // the request.
            if (event is NetworkApiEvent && event.baseEvent.invokeContext.hookId == 400001) {
                event.getService()?.removeHeaders(
                    event,
                    listOf(
                        "x-tt-dataflow-id",
                        "x-belsazo-third-party-net-standard-api"
                    )
                )
            }
            // For 400101, the dataflow-id header is kept when the extraInfo attributes mark
            // workWithSandbox as true. The cast requires the context's extraInfo to be an
            // ExtraInfo.
            if (event is NetworkApiEvent && event.baseEvent.invokeContext.hookId == 400101) {
                if ((event.baseEvent.invokeContext.extraInfo as ExtraInfo).attributes["workWithSandbox"] == true) {
                    event.getService()?.removeHeaders(
                        event,
                        listOf(
                            "x-belsazo-third-party-net-standard-api"
                        )
                    )
                } else {
                    event.getService()?.removeHeaders(
                        event,
                        listOf(
                            "x-tt-dataflow-id",
                            "x-belsazo-third-party-net-standard-api"
                        )
                    )
                }
            }
            if (event is NetworkApiEvent && event.baseEvent.invokeContext.hookId == 400203) {
                // The pba header is added only for 400203 requests whose domain type is tt_1st or
                // bd_1st, and only when addPbaHeader is on.
                if (NetworkComponent.settings?.networkConfig?.addPbaHeader == true && (event.domainType == "tt_1st" || event.domainType == "bd_1st")) {
                    event.getService()?.addHeaders(event, mapOf("x-tt-pba-enable" to "1"))
                }
                // Third-party auto isolation: an event that already has an isolation zone keeps it
                // unless autoIsolateForAll3rd is set. When it proceeds, a bd_3rd domain is zoned
                // 2_auto and given both bypass headers.
                NetworkComponent.settings?.networkConfig?.let { networkConfig ->
                    if (!networkConfig.autoIsolateFor3rd) {
                        return@let
                    }
                    if (event.isolationZone != null && NetworkComponent.settings?.networkConfig?.autoIsolateForAll3rd != true) {
                        return@let
                    }
                    event.getDomain()?.let {
                        if (NetworkDomainRecognize.domainIdentityRecognize(it) == "bd_3rd") {
                            event.isolationZone = "2_auto"
                            event.getService()?.addHeaders(
                                event, mapOf(
                                    "x-belsazo-bypass-api-log" to "1",
                                    "x-belsazo-bypass-melveren-features" to "1"
                                )
                            )
                        }
                    }
                }

                // CDN isolation runs after the third-party block and only for events still without
                // a zone, so a third-party match above takes precedence. It needs both domain and
                // path, and adds only the melveren bypass header.
                NetworkComponent.settings?.networkConfig?.let { networkConfig ->
                    val domain = event.getDomain()
                    val path = event.getPath()
                    if (!networkConfig.autoIsolateFor1stCDN || event.isolationZone != null || domain == null || path == null) {
                        return@let
                    }

                    if (NetworkDomainRecognize.isCdn(domain, path)) {
                        event.isolationZone = "2_auto"
                        event.getService()?.addHeaders(
                            event, mapOf(
                                "x-belsazo-bypass-melveren-features" to "1"
                            )
                        )
                    }
                }
            }

            // The allow-list result is the default answer. The new architecture can only upgrade
            // it to an intercepted (true, event) result on a fuse; it never clears an
            // interception.
            var pnsResult = AllowListChecker.filterEvent(event, timeline)
            if (PnsArchExperiment.isNewArchControlEnabled()) {
                if (runNewArch(event, true) is PnsFuseResult) {
                    pnsResult = HookResult(true, event)
                }
            }

            // A spark event id receives a code 101 drop notification only when the final result is
            // intercepted.
            if (event is NetworkApiEvent) {
                event.sparkEventId?.let {
                    if (pnsResult.isIntercepted()) {
                        NetworkComponent.commonProxy?.notifySpark?.invoke(
                            it, mapOf(
                                "code" to "101",
                                "errMsg" to "[DTR]This request is dropped by PNS network control."
                            )
                        )
                    }
                }
            }
            NetworkComponent.currentEvent.set(null)
            return pnsResult
        } catch (e: Throwable) {
            LogManager.log("Helios:Network-Invoke", { "preInvoke failed" }, Log.ERROR, e)
        }
        // Reached only after an exception, returning the same unintercepted result as the skip
        // paths.
        return HookResult(false, null)
    }

    /**
     * Builds two feature maps from an API event and passes them to PnsEventFactory with a source
     * name chosen by hook id. It then applies the returned decision through the event's service: a
     * fuse result drops the request, and a control result rewrites scheme, queries and headers.
     * Non-API events return null at once, and hook ids other than 400203, 400101 and 400001 return
     * null after the maps are built.
     */
    private fun runNewArch(
        networkEvent: NetworkEvent,
        isBeforeInvoke: Boolean
    ): PnsResult? {
        var result: PnsResult? = null
        if (networkEvent is NetworkApiEvent) {
            val startTime = System.currentTimeMillis()
            // Only one trailing slash is removed: /a/b/ becomes /a/b and /a// becomes /a/.
            // cal_path gets this value, while the path feature keeps the raw path.
            val path =
                if (networkEvent.getPath()?.endsWith('/') == true) networkEvent.getPath()?.let {
                    it.substring(
                        0,
                        it.length - 1
                    )
                }
                else networkEvent.getPath()
            // Null when settings or their sandbox keys are absent, and that null becomes pns-null
            // below rather than 0.
            val isInSandbox = NetworkComponent.settings?.sandboxRegionKeys?.contains(
                PnsKeys.sandboxRegionKey()
            )
            // Absent values stay null in both maps; pns-null appears only where an entry
            // substitutes it explicitly.
            val commonFeatureMap = mutableMapOf<String, Any?>(
                "url" to networkEvent.getUrl(),
                "scheme" to networkEvent.getScheme(),
                "domain" to networkEvent.getDomain(),
                "path" to networkEvent.getPath(),
                "query" to networkEvent.getQueries(),
                "header" to networkEvent.getHeaders(),
                "cookie" to networkEvent.getCookies(),
                "method" to networkEvent.getMethod(),
                "event_type" to networkEvent.baseEvent.eventType,
                "function_sig_name" to ConfigHolder.functionSigName(
                    networkEvent.baseEvent.invokeContext.hookId
                )
            )
            val sandboxFeatureMap = mutableMapOf<String, Any?>(
                "is_in_sandbox_region" to (isInSandbox?.let {
                    if (it) {
                        "1"
                    } else {
                        "0"
                    }
                } ?: "pns-null"),
                "sandbox_region_criteria" to PnsKeys.sandboxRegionCriteria(),
                "sandbox_state" to (NetworkComponent.commonProxy?.sandboxStateGetter?.invoke()
                    ?: "pns-null")
            )
            // UrlConnection events (400001) never carry the event object or response features. For
            // other ids, response headers, cookies and code are added only in the after phase,
            // with the code stored as a string, so 404 becomes "404" and null stays null.
            if (networkEvent.baseEvent.invokeContext.hookId != 400001) {
                commonFeatureMap["network_event"] = networkEvent
                if (!isBeforeInvoke) {
                    commonFeatureMap["resp_header"] = networkEvent.getResHeaders()
                    commonFeatureMap["resp_cookie"] = networkEvent.getResCookies()
                    commonFeatureMap["response_code"] = networkEvent.getResponseCode()?.toString()
                }
            }

            // Before the call, the domain type comes from the request domain, with an empty string
            // used when the domain is null.
            if (isBeforeInvoke) {
                sandboxFeatureMap["domain_type"] =
                    NetworkDomainRecognize.domainIdentityRecognize(networkEvent.getDomain() ?: "")
            } else {
                // After the call, the effective domain prefers the TNC domain, then the redirect
                // domain, then the original domain; the melveren and other branches below may
                // overwrite this value.
                commonFeatureMap["domain_after_tnc"] =
                    (networkEvent.tncDomain ?: networkEvent.getRedirectDomain()
                    ?: networkEvent.getDomain() ?: "pns-null")
                // domain_after_tnc is never null at this point, so the domain type is always
                // computed from it, even when it is pns-null.
                sandboxFeatureMap["domain_type"] =
                    commonFeatureMap["domain_after_tnc"]?.let { NetworkDomainRecognize.domainIdentityRecognize(it as String) }
            }
            sandboxFeatureMap["cal_path"] = path
            sandboxFeatureMap["event_source"] = networkEvent.baseEvent.eventSource
            sandboxFeatureMap["hybrid_is_isolate"] = if (networkEvent.isIsolate) "1" else "0"
            sandboxFeatureMap["webview_url"] = networkEvent.webviewUrl
            sandboxFeatureMap["webview_channel"] = networkEvent.webviewChannel
            sandboxFeatureMap["dfid"] = networkEvent.dfid
            // Only the exact and the lower-case spellings are looked up. The first value of the
            // first spelling found is used, otherwise pns-null.
            sandboxFeatureMap["user_agent"] =
                (networkEvent.getHeaders()?.get("User-Agent")?.get(0)
                    ?: networkEvent.getHeaders()?.get("user-agent")?.get(0) ?: "pns-null")
            sandboxFeatureMap["dynamic_request_id"] = networkEvent.dynamicRequestId
            // A single exempted id is wrapped in a one-element list; without one, the entry is the
            // string pns-null.
            sandboxFeatureMap["exempted_id_list"] =
                networkEvent.exemptedId?.let { listOf(it) } ?: "pns-null"
            sandboxFeatureMap["call_site"] =
                (networkEvent.baseEvent.invokeContext.extraInfo as ExtraInfo?)?.callSite
            sandboxFeatureMap["is_third_party"] =
                EventFilter.isAllowedEvent(networkEvent)
            sandboxFeatureMap["isolation_zone"] = networkEvent.isolationZone
            // Each branch sets its own trigger_id, with a (pre) suffix before the call. 400101 and
            // 400001 also set domain_after_tnc to the request domain, overriding the after-phase
            // value or adding it before the call.
            result = when (networkEvent.baseEvent.invokeContext.hookId) {
                400203 -> {
                    sandboxFeatureMap["melveren_task_id"] = networkEvent.baseEvent.melverenTaskId
                    sandboxFeatureMap["trigger_id"] =
                        if (isBeforeInvoke) "4097(pre)" else "4097"
                    sandboxFeatureMap["hybrid_channel"] = networkEvent.hybridChannel
                    sandboxFeatureMap["hybrid_origin_url"] = networkEvent.hybridOriginUrl
                    sandboxFeatureMap["hybrid_reason"] = networkEvent.hybridReason
                    sandboxFeatureMap["hybrid_router_dataflow_id"] =
                        networkEvent.hybridRouterDataflowId
                    // An unparsable origin URL yields a null domain feature instead of an
                    // exception, and the key is absent entirely when there is no origin URL.
                    if (networkEvent.hybridOriginUrl != null) {
                        val url = try {
                            URL(networkEvent.hybridOriginUrl)
                        } catch (e: Exception) {
                            null
                        }
                        sandboxFeatureMap["hybrid_origin_url_domain"] = url?.host
                    }
                    CompatHelper.logPlain(
                        TAG,
                        "featureInfo build cost time: ${System.currentTimeMillis() - startTime}"
                    )
                    PnsEventFactory.create(
                        commonFeatureMap, sandboxFeatureMap,
                        "melveren"
                    )
                }
                400101 -> {
                    sandboxFeatureMap["trigger_id"] =
                        if (isBeforeInvoke) "4387(pre)" else "4387"
                    commonFeatureMap["domain_after_tnc"] = networkEvent.getDomain()
                    CompatHelper.logPlain(
                        TAG,
                        "featureInfo build cost time: ${System.currentTimeMillis() - startTime}"
                    )
                    PnsEventFactory.create(
                        commonFeatureMap, sandboxFeatureMap,
                        "OkHttp"
                    )
                }
                400001 -> {
                    sandboxFeatureMap["trigger_id"] =
                        if (isBeforeInvoke) "4388(pre)" else "4388"
                    commonFeatureMap["domain_after_tnc"] = networkEvent.getDomain()
                    CompatHelper.logPlain(
                        TAG,
                        "featureInfo build cost time: ${System.currentTimeMillis() - startTime}"
                    )
                    PnsEventFactory.create(
                        commonFeatureMap, sandboxFeatureMap,
                        "UrlConnection"
                    )
                }
                else -> {
                    null
                }
            }
            val processStartTime = System.currentTimeMillis()
            if (result is PnsFuseResult) {
                val fuseResult = result.data
                // Fuse data may lack these fields or hold other types, so errorCode defaults to 1
                // and msg to a fixed text before dropRequest.
                val errorCode = (fuseResult["errorCode"] as? Int) ?: 1
                val msg = (fuseResult["msg"] as? String) ?: "pns default error msg"
                CompatHelper.logPlain(
                    "IxnevikNetworkAspect",
                    "${networkEvent.getDomain()} would be fuse, ${errorCode}, ${msg}"
                )
                networkEvent.getService()?.dropRequest(networkEvent, errorCode, msg)
            } else if (result is PnsControlResult) {
                // 重定向域名
                if (result.schemeReplacements.isNotEmpty()) {
                    // Each key maps to a ReplaceConfig whose replaceAllString is the replacement
                    // value; LinkedHashMap keeps the control result's iteration order.
                    val replacementConfigs = LinkedHashMap<String, ReplaceConfig>()
                    result.schemeReplacements.forEach { (key, value) ->
                        replacementConfigs[key] = ReplaceConfig(replaceAllString = value)
                    }
                    networkEvent.getService()?.replaceScheme(networkEvent, replacementConfigs)
                }
                // 删除query
                val queriesNeedToRemove = result.removeQueries
                // Removals run before additions, and every added query key is removed again first.
                // So a key present in both removeQueries and queries ends up with only the added
                // value.
                if (queriesNeedToRemove.isNotEmpty()) {
                    networkEvent.getService()?.removeQueries(networkEvent, queriesNeedToRemove)
                }
                // 添加query
                val queriesNeedToAdd = result.queries
                if (queriesNeedToAdd.isNotEmpty()) {
                    // 考虑到有可能query之前会存在，因此要先删除再添加
                    networkEvent.getService()?.removeQueries(
                        networkEvent,
                        queriesNeedToAdd.keys.toList()
                    )
                    networkEvent.getService()?.addQueries(networkEvent, queriesNeedToAdd)
                }
                // 删除header
                val headersNeedToRemove = result.removeHeaders
                if (headersNeedToRemove.isNotEmpty()) {
                    networkEvent.getService()?.removeHeaders(networkEvent, headersNeedToRemove)
                }
                // 添加header
                val headersNeedToAdd = result.headers
                if (headersNeedToAdd.isNotEmpty()) {
                    // 考虑到有可能header之前会存在，因此要先删除再添加
                    val finalHeadersNeedToAdd = LinkedHashMap<String, String>()
                    // A value equal to $hybrid_origin_url is replaced with the event's hybrid
                    // origin URL, and the header is skipped when that URL is null; any other value
                    // is added as written. Example: X-Origin set to $hybrid_origin_url with origin
                    // u adds X-Origin: u.
                    headersNeedToAdd.forEach { (key, value) ->
                        if (value.contains('$') && value == "\$hybrid_origin_url") {
                            networkEvent.hybridOriginUrl?.let {
                                finalHeadersNeedToAdd[key] = it
                            }
                        } else {
                            finalHeadersNeedToAdd[key] = value
                        }
                    }
                    // Only keys that survive substitution are removed, so a skipped placeholder
                    // header leaves any existing header of that name in place.
                    networkEvent.getService()?.removeHeaders(
                        networkEvent,
                        finalHeadersNeedToAdd.keys.toList()
                    )
                    networkEvent.getService()?.addHeaders(networkEvent, finalHeadersNeedToAdd)
                }
            }
            val processEndTime = System.currentTimeMillis()
            CompatHelper.logPlain(TAG, "aspectAction process cost time: ${processEndTime - processStartTime} ms")
        }
        // The result is null for non-API events and unhandled hook ids, otherwise whatever
        // PnsEventFactory returned; only preInvoke inspects it, checking for PnsFuseResult.
        return result
    }

    /**
     * Builds the context used by both phases. The hook description comes from ApiHookConfig, with
     * ApiHookRegistry as the fallback. Missing strings become empty, and missing allowed ids
     * become an empty set.
     */
    @Suppress("SameParameterValue")
    private fun createOriginalInvokeContext(
        invokeType: String,
        hookId: Int,
        className: String?,
        memberName: String?,
        thisObject: Any?,
        args: Array<Any?>?,
        extraInfo: ExtraInfo?,
        returnType: String? = null,
        result: Any? = null,
        isOriginalCalled: Boolean = true
    ): OriginalInvokeContext {
        val traceApi = ApiHookConfig.getApiInfos().get(hookId)
        val apiHook = traceApi ?: ApiHookRegistry.getHook(hookId)
        return OriginalInvokeContext(
            hookId = hookId,
            invokeType = invokeType,
            invokeClass = className ?: "",
            invokeMethod = memberName ?: "",
            thiz = thisObject,
            args = args,
            returnType = returnType ?: "",
            result = result,
            isOriginalCalled = isOriginalCalled,
            extraInfo = extraInfo,
            hookClass = apiHook?.hookClass ?: "",
            hookMethod = apiHook?.hookMethod ?: "",
            allowedNetworkIds = apiHook?.allowedNetworkIds?.toSet() ?: mutableSetOf()
        )
    }

    /**
     * Returns an unintercepted HookResult when the id should be skipped for this phase, and null
     * when it should be processed. A config with scope around matches both phases; otherwise the
     * scope must equal invokeType. Ids 400000 and 400001 are also skipped whenever no URL
     * connection service is registered. Example: scope before with ids [400100] skips 400100 in
     * preInvoke but not in postInvoke.
     */
    private fun filterAllowNetworkId(id: Int, invokeType: String): HookResult<Any?>? {
        val needFilter =
            NetworkComponent.settings?.networkConfig?.allowNetworkIdConfigs?.any { allowNetworkIdConfig ->
                (allowNetworkIdConfig.scope == "around" || allowNetworkIdConfig.scope == invokeType) && allowNetworkIdConfig.ids.contains(
                    id
                )
            } == true
        val urlShouldFilterByMelveRen =
            ((id == 400000 || id == 400001)
                    && NetworkComponent.urlConnectionService == null)
        return if (needFilter || urlShouldFilterByMelveRen) HookResult(
            false,
            null
        ) else null
    }

    /**
     * Handles ids whose hook only installs an interceptor. For 400100 and 400200, the OkHttp or
     * melveren service adds one for the call site, and an unintercepted result is returned. For
     * 400400, the app-log service's boolean becomes the first HookResult value, false when the
     * service is absent. Any other id returns null so preInvoke continues.
     */
    private fun addInterceptor(
        id: Int,
        thisObject: Any?,
        args: Array<Any?>?,
        callSite: String
    ): HookResult<Any?>? {
        when (id) {
            400100 -> {
                val interceptor = NetworkComponent.okHttpService?.addInterceptor(
                    thisObject, callSite
                )
                LogManager.log("Helios:Network-Invoke", AddInterceptorObjectResult(id, interceptor), Log.VERBOSE)
                return HookResult(false, null)
            }

            400200 -> {
                val interceptor = NetworkComponent.melveRenService?.addInterceptor(
                    thisObject, callSite
                )
                LogManager.log("Helios:Network-Invoke", AddInterceptorObjectResultAlt(id, interceptor), Log.VERBOSE)
                return HookResult(false, null)
            }

            400400 -> {
                val interceptor = NetworkComponent.appLogService?.addInterceptor(
                    args?.get(0)
                ) ?: false
                LogManager.log("Helios:Network-Invoke", AddInterceptorBoolResult(id, interceptor), Log.VERBOSE)
                return HookResult(interceptor, null)
            }

            else -> {
                return null
            }
        }
    }

    /**
     * Records a cost for an API id and does nothing while network monitoring is disabled; a
     * failure is logged at error level with no message supplier.
     */
    fun statisticsApiCost(
        id: Int,
        cost: Long
    ) {
        try {
            if (!NetworkComponent.isNetworkEnabled) {
                return
            }
            ApiCostStatistics.recordCost(id, cost)
        } catch (t: Throwable) {
            LogManager.log("Helios:Network-Invoke", null, Log.ERROR, t)
        }
    }
}
