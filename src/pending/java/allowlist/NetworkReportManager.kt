/*
 * Turns a network event into an ApmEvent named "pns_network" and hands it to the event monitor.
 * applyPipelineStage runs first for a pipeline stage. It adds report tags and report params to the
 * event's base, and it posts report to the main thread only when at least one tag is set. report
 * builds the payload through buildApmEvent, which fills fields from the base event, then the API
 * or content fields, then the queued report params, so a later write to the same key replaces an
 * earlier one. Every write goes through putUnlessExcluded, so the settings block list can drop any
 * of these keys.
 */
package allowlist

import app.compat.CompatHelper
import app.logging.LogManager
import app.logging.MainThread
import app.logging.ThrowableFormatter
import app.network.NetworkApiEvent
import app.network.NetworkContentEvent
import app.network.NetworkEvent
import privacy2.ApmEvent
import codepoint.HookCallback
import hookmap.ConfigHolder
import content.ContentKeyExtractor
import sandbox.SandboxRegion
import network.support.EventFilter
import network.support.JsonFilter
import sampling.SampleRateResolver
import datatype.DataTypeResolver
import com.bytedance.apm.ApmUploader
import com.bytedance.bpea.transmit.StackManager
import com.bytedance.helios.api.consumer.ReportParam
import com.bytedance.helios.network.NetworkComponent
import com.bytedance.ixnevik.audit.api.OpenAuditService
import com.bytedance.pumbaa.common.business.SignalCenter
import com.bytedance.ixnevik.common.business.method_id.MethodIDManager
import com.google.gson.JsonNull
import com.google.gson.JsonElement
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds no state of its own. It reads NetworkComponent, SandboxRegion and SignalCenter at call
 * time, and all state that lasts lives on the event passed in.
 */
object NetworkReportManager {
    // settings 中 reportBlockList 包含的字段不上报
    private fun putUnlessExcluded(
        key: String,
        value: Any?,
        map: MutableMap<String, Any?>,
        checkConflict: Boolean = true
    ) {
        // The block list is read from settings on every call, so a settings change applies to the
        // next write. When settings, the network config or the list is absent, every key is
        // written. A null value is stored as a null entry, and an existing key is overwritten.
        val blocklist = NetworkComponent.settings?.networkConfig?.reportBlockList
        if (blocklist == null || !blocklist.contains(key)) {
            map[key] = value
        }
    }

    /**
     * Writes the fields common to every network event. Most go to categories, while
     * analyze_sample_rate, call_time and extra_info go to log extras. It runs before
     * fillNetworkFields, which can overwrite strategy_ids, monitor_scenes and current_page.
     */
    private fun NetworkEvent.fillBaseFields(reportData: ApmEvent) {
        val category = reportData.categories
        val logExtra = reportData.logExtra
        val base = baseEvent

        putUnlessExcluded("report_tags", base.reportTags, category)
        putUnlessExcluded("event_type", base.eventType, category)
        putUnlessExcluded("event_source", base.eventSource, category)
        putUnlessExcluded("store_region", base.storeRegion, category)
        putUnlessExcluded("region_source", base.regionSource, category)
        putUnlessExcluded("strategy_ids", JsonFilter.toJsonString(base.strategyIds.keys), category)
        // Flags in categories are written as the strings "1" or "0", while is_debug below is
        // written as a Boolean.
        putUnlessExcluded("is_background", if (base.isBackground) "1" else "0", category)
        // Each scene flag is "1" only when the proxy, its getter map and the named getter all
        // exist and the getter returns true. Any missing link, or a false result, gives "0".
        putUnlessExcluded(
            "is_guest_mode",
            (NetworkComponent.commonProxy?.sceneStatusGetter?.get("is_guest_mode")?.invoke() == true).let {
                if (it) "1" else "0"
            },
            category
        )
        putUnlessExcluded(
            "is_regression_test",
            (NetworkComponent.commonProxy?.sceneStatusGetter?.get("is_regression_test")?.invoke() == true).let {
                if (it) "1" else "0"
            },
            category
        )
        putUnlessExcluded(
            "is_login",
            (NetworkComponent.commonProxy?.sceneStatusGetter?.get("is_login")?.invoke() == true).let {
                if (it) "1" else "0"
            },
            category
        )
        putUnlessExcluded(
            "is_not_consent",
            (NetworkComponent.commonProxy?.sceneStatusGetter?.get("is_not_consent")?.invoke() == true).let {
                if (it) "1" else "0"
            },
            category
        )
        putUnlessExcluded("priority_region", base.priorityRegion, category)
        putUnlessExcluded("monitor_scenes", base.monitorScenes, category, checkConflict = false)
        putUnlessExcluded("event_id", base.eventInfo.id, category)
        putUnlessExcluded("event_name", base.eventInfo.name, category)
        putUnlessExcluded("current_page", base.currentPage, category)
        putUnlessExcluded("sdk_version", base.sdkVersion, category)
        putUnlessExcluded("settings_version", base.settingsVersion, category)
        putUnlessExcluded("app_scenes", base.appScenes, category)
        putUnlessExcluded("network_env", NetworkComponent.appInfo?.networkEnv, category)
        putUnlessExcluded("network_lane", NetworkComponent.appInfo?.networkLane, category)
        // is_debug falls back to false when app info is absent, and analyze_sample_rate falls back
        // to 0.0 when there is no sample config.
        putUnlessExcluded("is_debug", NetworkComponent.appInfo?.isDebug ?: false, category)
        putUnlessExcluded(
            "analyze_sample_rate",
            base.sampleInfo.sampleConfig?.sampleRate ?: 0.0,
            logExtra
        )
        // Fuse takes precedence over modify, so an event that is both fused and modified reports
        // "fuse". An event that is neither reports "report".
        putUnlessExcluded(
            "action", if (base.controlInfo.isFuse) {
                "fuse"
            } else if (base.isModify) {
                "modify"
            } else {
                "report"
            },
            category
        )
        // History entries with null or empty pairs are dropped. The key is left out entirely when
        // none remain, rather than being written as an empty list.
        val historyList = base.operateHistory.filter { !it.pairs.isNullOrEmpty() }
        if (historyList.isNotEmpty()) {
            putUnlessExcluded(
                "operate_history",
                JsonFilter.toJsonString(historyList),
                category
            )
        }
        putUnlessExcluded("call_time", base.callTime, logExtra)
        // milestone_events is replaced with its JSON string inside base.extraInfo itself before
        // the map is stored. The event therefore keeps the serialized form after this call.
        base.extraInfo["milestone_events"]?.let {
            base.extraInfo["milestone_events"] = JsonFilter.toJsonString(it)
        }
        putUnlessExcluded("extra_info", base.extraInfo, logExtra)
    }

    /**
     * For API events, writes request, domain, sandbox, sampling and response fields, then the
     * fields from the linked stack event. For content events, writes only the content data. Any
     * other event type gets nothing here.
     */
    private fun NetworkEvent.fillNetworkFields(
        reportData: ApmEvent
    ) {
        val category = reportData.categories
        val metric = reportData.metric
        val logExtra = reportData.logExtra

        if (this is NetworkApiEvent) {
            dynamicCdnDomain?.let {
                putUnlessExcluded("dynamic_cdn_domain", it, category)
            }
            // method_id is an empty string when the manager has no list. The extra info is added
            // only when the list is non-empty.
            val methodIdList = MethodIDManager.instance.methodIds
            val methodIds = methodIdList?.toString() ?: ""
            putUnlessExcluded("method_id", methodIds, category)
            methodIdList?.let {
                if (it.isNotEmpty()) {
                    putUnlessExcluded(
                        "method_id_extra_info",
                        MethodIDManager.instance.methodIdExtraInfo?.toString() ?: "",
                        logExtra
                    )
                }
            }
            // "pns-null" marks an absent value for most string fields, so the key is present with
            // a placeholder instead of missing.
            putUnlessExcluded("isolation_zone", isolationZone ?: "pns-null", category)
            putUnlessExcluded("scheme", scheme ?: "pns-null", category)
            putUnlessExcluded("method", method ?: "pns-null", category)
            // domain falls back to originDomain, then to the placeholder.
            putUnlessExcluded("domain", domain ?: originDomain ?: "pns-null", category)

            // redirectDomain wins over tncDomain. When the result is null or the placeholder and
            // the setting is on, domain is used instead, and a null domain still ends up as
            // "pns-null". Example: redirect null, tnc "pns-null", setting true and domain "d" give
            // "d".
            var domainAfterTnc = redirectDomain ?: tncDomain
            if ((domainAfterTnc == null || domainAfterTnc == "pns-null") &&
                NetworkComponent.settings?.networkConfig?.useDomainIfTncEmpty == true
            ) {
                domainAfterTnc = domain
            }
            putUnlessExcluded("domain_after_tnc", domainAfterTnc ?: "pns-null", category)
            putUnlessExcluded("domain_type", domainType ?: "unknown", category)
            putUnlessExcluded("hybrid_reason", hybridReason, category)
            putUnlessExcluded("dynamic_request_id", dynamicRequestId ?: "pns-null", category)
            // response_code is added for event id 400101 whatever the tags. For id 400203 it is
            // added only when the analyze tag is present, and every other id leaves it out.
            if ((
                    (baseEvent.reportTags.contains("analyze") && baseEvent.eventInfo.id == 400203) ||
                        baseEvent.eventInfo.id == 400101
                    )
            ) {
                putUnlessExcluded("response_code", responseCode?.toString() ?: "pns-null", category)
            }
            CompatHelper.logPlain("Helios:Network-Report", "$domainAfterTnc type: $domainType")
            putUnlessExcluded(
                "function_sig_name",
                ConfigHolder.functionSigName(baseEvent.eventInfo.id),
                category
            )
            putUnlessExcluded(
                "release_build",
                SignalCenter.getSignalValue("release_build"),
                category
            )
            putUnlessExcluded("path", path ?: "pns-null", logExtra)
            putUnlessExcluded(
                "pl_btm_stack",
                SignalCenter.getSignalValue("pl_btm_stack"),
                logExtra
            )
            putUnlessExcluded(
                "pl_page_stack",
                SignalCenter.getSignalValue("pl_page_stack"),
                logExtra
            )
            putUnlessExcluded("exempted_id", exemptedId ?: "pns-null", category)
            putUnlessExcluded(
                "exempted_id_list",
                JsonFilter.toJsonString(exemptedList),
                category
            )
            putUnlessExcluded("hybrid_channel", hybridChannel ?: "pns-null", category)
            // The event callback is cast to HookCallback, and the placeholder is used when the
            // callback is null.
            putUnlessExcluded(
                "call_site",
                ((baseEvent.eventInfo.callback as HookCallback?)?.callSite)
                    ?: "pns-null",
                logExtra
            )
            putUnlessExcluded(
                "is_third_party",
                EventFilter.instance.isAllowedEvent(this),
                category
            )
            // With cross-stack enabled, the attribution config is used. Otherwise a test config,
            // when set, wins over the settings inventory config. When no config results, there is
            // no sample_config and no field sampling at all.
            val inventoryConfig =
                if (NetworkComponent.commonProxy?.sceneStatusGetter?.get("is_cross_stack_enabled")?.invoke() == true) {
                    NetworkComponent.settings?.networkConfig?.attributionInventoryConfig
                } else {
                    NetworkComponent.testInventoryConfig
                        ?: NetworkComponent.settings?.networkConfig?.inventoryConfig
                }
            inventoryConfig?.let {
                // sample uses the event's own sampleRate when it is set, else the config value.
                // Every rate is stored as a string.
                val sampleConfig = mapOf(
                    "sample" to (baseEvent.sampleRate ?: it.sample).toString(),
                    "stack_sample" to it.stackSample.toString(),
                    "header_sample" to it.headerSample.toString(),
                    "query_sample" to it.querySample.toString(),
                    "body_sample" to it.bodySample.toString(),
                    "cookie_sample" to it.cookieSample.toString()
                )
                putUnlessExcluded("sample_config", sampleConfig, logExtra)
                // Each field group has its own independent draw, so one report can carry headers
                // but not queries.
                if (SampleRateResolver.shouldSample(it.headerSample)) {
                    putUnlessExcluded("header_fields", multiValueFieldsJson(headers), logExtra)
                }
                if (SampleRateResolver.shouldSample(it.querySample)) {
                    putUnlessExcluded("query_fields", multiValueFieldsJson(queries), logExtra)
                }
                if (SampleRateResolver.shouldSample(it.cookieSample)) {
                    putUnlessExcluded("cookie_fields", cookieFieldsJson(cookies), logExtra)
                }
                if (SampleRateResolver.shouldSample(it.bodySample)) {
                    putUnlessExcluded("body_fields", requestBodyStruct?.toString(), logExtra)
                    putUnlessExcluded(
                        "body_field_data_types",
                        bodyFieldDataTypes(requestBodyStruct),
                        logExtra
                    )
                }
            }
            // The raw response body and the base64 request body are attached only for
            // analyze-tagged events in an offline environment.
            if (baseEvent.reportTags.contains("analyze") && NetworkComponent.isOffLineEnv()) {
                val respBody = resBody
                putUnlessExcluded("resp_body_fields", respBody, logExtra)
                CompatHelper.logPlain("responseBodyFromIxnevik", "respBody: $respBody")
                putUnlessExcluded("body_string", requestBodyBase64, logExtra)
            }
            // Rewrites the strategy_ids already written by fillBaseFields with the same value.
            putUnlessExcluded(
                "strategy_ids",
                JsonFilter.toJsonString(this.baseEvent.strategyIds.keys),
                category
            )
            // A null result, which comes from missing settings or a missing region list, stays
            // distinct from false as "pns-null".
            val isInSandboxRegion = when (NetworkComponent.settings?.sandboxRegions?.contains(SandboxRegion.region)) {
                true -> "1"
                false -> "0"
                null -> "pns-null"
            }
            putUnlessExcluded("is_in_sandbox_region", isInSandboxRegion, category)
            putUnlessExcluded("sandbox_region", SandboxRegion.region, category)
            putUnlessExcluded("sandbox_region_source", SandboxRegion.regionSource, category)
            putUnlessExcluded("sandbox_region_criteria", SandboxRegion.regionCriteria, category)
            putUnlessExcluded("sandbox_state", NetworkComponent.commonProxy?.sandboxStateGetter?.invoke() ?: "pns-null", category)
            putUnlessExcluded("hybrid_router_dataflow_id", hybridRouterDataflowId ?: "pns-null", category)
            putUnlessExcluded("content_type", contentType, category)
            putUnlessExcluded("content_sub_type", contentSubType, category)
            putUnlessExcluded("uuid", baseEvent.uuid, logExtra)
            putUnlessExcluded("caught_by_native_request_interceptor", if (isCaughtByNativeRequestInterceptor) "1" else "0", category)
            // For shutdown-tagged events, fuse or the not_in_allow_domains scene selects the
            // fallback rate. Otherwise modify selects the sample rate. An event with neither gets
            // no shutdown_sample_rate.
            if (baseEvent.reportTags.contains("shutdown")) {
                when {
                    this.baseEvent.controlInfo.isFuse ||
                        this.baseEvent.monitorScenes.contains("not_in_allow_domains") ->
                        putUnlessExcluded("shutdown_sample_rate", shutdownSampleRateModel.fallbackRate, logExtra)
                    this.baseEvent.isModify ->
                        putUnlessExcluded("shutdown_sample_rate", shutdownSampleRateModel.sampleRate, logExtra)
                }
            }
            // Response fields are written only for "after" invocations.
            if (baseEvent.eventInfo.invokeType == "after") {
                putUnlessExcluded("res_content_type", resContentType, category)
                putUnlessExcluded("res_content_sub_type", resContentSubType, category)
                putUnlessExcluded("res_header_keys", resHeaders?.keys, logExtra)
                // run returns Unit even when the block skips the write, so the elvis branch runs
                // only when settings or the network config is null. Both paths still pass
                // res_content through putUnlessExcluded's own check.
                NetworkComponent.settings?.networkConfig?.run {
                    if (reportBlockList?.contains("res_content") != true) {
                        putUnlessExcluded("res_content", resBody, logExtra)
                    }
                } ?: putUnlessExcluded("res_content", resBody, logExtra)
            }
            // This runs last, so its monitor_scenes and current_page replace the values from
            // fillBaseFields.
            fillApiFields(reportData)
        } else if (this is NetworkContentEvent) {
            // The block list is checked before extraction, so a blocked content_keys also skips
            // the ContentKeyExtractor work.
            if (NetworkComponent.settings?.networkConfig?.reportBlockList?.contains("content_keys") != true) {
                val contentKeys = ContentKeyExtractor.extract(this)
                putUnlessExcluded("content_keys", contentKeys, logExtra)
            }
            putUnlessExcluded("map_content", mapContent, logExtra)
            putUnlessExcluded("json_object_content", jsonObjectContent, logExtra)
        }
    }

    /**
     * Copies each param into the map named by its type and drops params of any other type. The
     * list is copied with toList before the loop, so params added to the source during iteration
     * are not visited. It is called for the stack event's params inside fillApiFields and then for
     * the event's own params, so the event's params win on a shared key.
     */
    private fun addReportParams(reportData: ApmEvent, reportParams: List<ReportParam>) {
        val category = reportData.categories
        val metric = reportData.metric
        val logExtra = reportData.logExtra
        for (param in reportParams.toList()) {
            when (param.type) {
                "log_extra" ->
                    putUnlessExcluded(
                        param.key,
                        param.value,
                        logExtra,
                        param.isCheckConflict
                    )

                "metric" ->
                    putUnlessExcluded(
                        param.key,
                        param.value,
                        metric,
                        param.isCheckConflict
                    )

                "category" ->
                    putUnlessExcluded(
                        param.key,
                        param.value,
                        category,
                        param.isCheckConflict
                    )
            }
        }
    }

    /**
     * Adds fields from the linked stack event. Without one, it returns before writing anything,
     * and that includes the stack event's report params.
     */
    private fun NetworkApiEvent.fillApiFields(
        reportData: ApmEvent
    ) {
        val category = reportData.categories
        val logExtra = reportData.logExtra
        val networkStackEvent = networkStackEvent ?: return
        // Every uriScenes value list is added into the event's own monitorScenes collection, so
        // the merged scenes stay on the event after reporting.
        baseEvent.monitorScenes.let { monitorScenes ->
            networkStackEvent.uriScenes.forEach { monitorScenes.addAll(it.value) }
            putUnlessExcluded("monitor_scenes", monitorScenes, category, checkConflict = false)
        }
        putUnlessExcluded(
            "stack_api_id",
            networkStackEvent.baseEvent.eventInfo.id,
            category
        )
        // The stack event's page replaces current_page only when it is not blank.
        networkStackEvent.baseEvent.currentPage.apply {
            if (isNotBlank()) {
                putUnlessExcluded("current_page", this, category, checkConflict = false)
            }
        }
        if (baseEvent.eventInfo.invokeType == "after") {
            networkStackEvent.throwable?.let {
                putUnlessExcluded(
                    "stack",
                    ThrowableFormatter.formatThrowable(it),
                    logExtra
                )
            }
            putUnlessExcluded(
                "is_frequency_collect_stack",
                networkStackEvent.isFrequencyCollectStack,
                category
            )
            when {
                // 仅离线环境上报 stack_uri_scenes
                NetworkComponent.isOffLineEnv() ->
                    putUnlessExcluded(
                        "stack_uri_scenes",
                        networkStackEvent.uriScenes.toString(),
                        logExtra
                    )
            }
        }
        // The stack event's params go in before buildApmEvent applies the event's own params.
        addReportParams(reportData, networkStackEvent.baseEvent.reportParams)
    }

    /**
     * Builds a JSON array string with one object per cookie. Each object holds field_name, the raw
     * value only when offline, and data_types from DataTypeResolver. A null map gives "pns-null"
     * and an empty map gives "[]".
     */
    fun cookieFieldsJson(cookieFields: Map<String, String>?): String {
        return if (cookieFields == null) {
            "pns-null"
        } else {
            JSONArray().apply {
                cookieFields.forEach { entry: Map.Entry<String, String> ->
                    val fieldName = entry.key
                    val fieldValue = entry.value
                    val field = JSONObject().apply {
                        put("field_name", fieldName)
                        if (NetworkComponent.isOffLineEnv()) {
                            put("field_sampling_value", fieldValue ?: "pns-null")
                        }
                        // The JSONObject is new, so opt finds no data_types and put runs whenever
                        // the resolver returns non-null. A null result leaves data_types out.
                        fieldValue
                            ?.let { DataTypeResolver.resolve(it) }
                            ?.let { dataTypes ->
                                // 仅在尚无 data_types 时写入
                                (opt("data_types") as Set<String>?)
                                    ?.intersect(dataTypes)
                                    ?: put("data_types", dataTypes)
                            }
                    }
                    if (fieldValue != null) {
                        put(field)
                    }
                }
            }.toString()
        }
    }

    /**
     * Builds the same array shape as cookieFieldsJson, for fields that can carry several values,
     * such as headers and query parameters. A null map gives "pns-null".
     */
    fun multiValueFieldsJson(
        multiValueFields: Map<String, List<String>>?
    ): String {
        if (multiValueFields == null) {
            return "pns-null"
        }
        val result = JSONArray()
        try {
            // The copy is what gets iterated, so the output follows the HashMap's order, not the
            // caller's.
            val map = HashMap(multiValueFields)
            for ((fieldName, fieldValues) in map) {
                // 跳过 x-belsazo 开头的字段
                if (fieldName.startsWith("x-belsazo")) {
                    continue
                }
                val field = JSONObject().apply {
                    put("field_name", fieldName)
                    if (NetworkComponent.isOffLineEnv()) {
                        // Only the first value is sampled; an empty value list is reported as
                        // "pns-null".
                        put("field_sampling_value", fieldValues?.firstOrNull() ?: "pns-null")
                    }
                    // The first value whose types resolve writes data_types. Once data_types reads
                    // back as a Set, intersect returns non-null even when empty, so later values
                    // do not replace it. Example: for values "1" then "abc" that both resolve, the
                    // types of "1" are kept.
                    fieldValues?.forEach { fieldValue ->
                        var hasSame = false
                        fieldValue
                            .let { DataTypeResolver.resolve(it) }
                            ?.let { dataTypes ->
                                // 已有 data_types 时不再写入
                                if ((opt("data_types") as Set<String>?)?.intersect(dataTypes) != null) {
                                    hasSame = true
                                }
                                if (!hasSame) {
                                    put("data_types", dataTypes)
                                }
                            }
                    }
                }
                // A field with a null list is left out. An empty list still yields an entry
                // holding the name and, offline, the placeholder value.
                if (fieldValues != null) {
                    result.put(field)
                }
            }
        } catch (e: Exception) {
        }
        // If any step throws, the loop stops and the fields collected before the failure are still
        // returned and logged.
        val json = result.toString()
        CompatHelper.logPlain("IxnevikNetworkReporter", json)
        return json
    }

    /**
     * Serializes the body structure annotated with data types. A null body gives JsonNull's string
     * form, "null".
     */
    private fun bodyFieldDataTypes(
        reqBodyStruct: JsonElement?
    ): String {
        return reqBodyStruct
            ?.let { JsonFilter.jsonStructWithDataType(reqBodyStruct).let { it.toString() } }
            ?: JsonNull.INSTANCE.toString()
    }

    /**
     * Fill order matters: base fields, then network fields, then the event's report params. Each
     * later writer replaces earlier values under the same key.
     */
    fun buildApmEvent(networkEvent: NetworkEvent) = ApmEvent("pns_network").apply {
        networkEvent.fillBaseFields(this)
        networkEvent.fillNetworkFields(this)
        addReportParams(this, networkEvent.baseEvent.reportParams)
    }

    /**
     * Applies one pipeline stage's tagging rules to the event, then schedules report when any tag
     * is present. The early returns in the inventory branch also skip the scheduling and the log
     * line.
     */
    fun applyPipelineStage(networkEvent: NetworkEvent, pipelineType: String) {
        // The dispatch happens for every pipeline type, before any tag or param changes.
        HandlerRegistry.dispatch(9, networkEvent)
        val base = networkEvent.baseEvent
        when (pipelineType) {
            "inventory" -> {
                // kids 模式下，如果没有开启盘点测试，盘点事件不收集堆栈
                if (NetworkComponent.testInventoryConfig == null &&
                    NetworkComponent.isKidsMode
                ) {
                    return@applyPipelineStage
                }
                // Non-API events get no tags and no stack params in this stage.
                if (networkEvent !is NetworkApiEvent) {
                    return@applyPipelineStage
                }
                if (base.isAnalyze) {
                    base.reportTags.add("analyze")
                    // cross_stack, has_cross_stack and stack_extra_info are added only when the
                    // stack info has a throwables list. If that list is empty, the stack of a
                    // Throwable created here is used instead.
                    StackManager.getStackInfo(needProcessStack = false).run {
                        throwables?.let {
                            val throwableStack = if (it.isNotEmpty()) {
                                ThrowableFormatter.formatThrowables(it)
                            } else {
                                ThrowableFormatter.formatThrowable(Throwable())
                            }
                            base.reportParams.add(
                                ReportParam(
                                    "cross_stack",
                                    throwableStack,
                                    "log_extra"
                                )
                            )
                            base.reportParams.add(
                                ReportParam(
                                    "has_cross_stack",
                                    true
                                )
                            )
                            base.reportParams.add(
                                ReportParam(
                                    "stack_extra_info",
                                    extraInfo.toString(),
                                    "log_extra"
                                )
                            )
                        }
                    }
                }
                // This does not depend on the analyze check: any API event with a base throwable
                // gets a stack param.
                base.throwable?.let { throwable ->
                    base.reportParams.add(
                        ReportParam(
                            "stack",
                            ThrowableFormatter.formatThrowable(throwable),
                            "log_extra",
                            true
                        )
                    )
                }
            }
            "fuse" -> {
                // 熔断后又满足盘点采样，添加 control 标记
                if (base.controlInfo.isControl &&
                    base.operateTriggers.isNotEmpty() &&
                    base.sampleInfo.isFuseSample
                ) {
                    base.reportTags.add("control")
                }
            }
            "guard" -> {
                // Guard inventories when a guard sample hit, or when the event is controlled, has
                // triggers and passed the inventory check.
                var shouldInventory = base.sampleInfo.hasGuardSample || (
                    base.controlInfo.isControl &&
                        base.operateTriggers.isNotEmpty() &&
                        base.sampleInfo.isInventoryCheck
                    )
                // For API events that require fuse, a draw against allowApiSampleRate happens
                // every time, but it can only turn shouldInventory from true to false. A missing
                // rate is passed as 0.0.
                if (networkEvent is NetworkApiEvent && base.controlInfo.isFuseRequired) {
                    val isSampled = SampleRateResolver.shouldSample(
                        NetworkComponent.settings?.networkConfig?.allowApiSampleRate ?: 0.0
                    )
                    if (shouldInventory) {
                        shouldInventory = isSampled
                    }
                }
                // The control tag needs the second clause. Example: hasGuardSample true and
                // isControl false give shouldInventory true but no "control" tag.
                if (shouldInventory) {
                    if (base.controlInfo.isControl &&
                        base.operateTriggers.isNotEmpty() &&
                        base.sampleInfo.isInventoryCheck
                    ) {
                        base.reportTags.add("control")
                    }
                }
                // The info and stack tags depend on the stack event's control flag, not on the API
                // event's own flag.
                if (networkEvent is NetworkApiEvent) {
                    val networkStackEvent = networkEvent.networkStackEvent
                    val isControl = networkStackEvent?.baseEvent?.controlInfo?.isControl ?: false
                    if (isControl) {
                        // 根据堆栈事件的采集标记设置 tag
                        if (networkStackEvent?.isCollectInfo == true) {
                            base.reportTags.add("info")
                        }
                        if (networkStackEvent?.isCollectStack == true) {
                            base.reportTags.add("stack")
                        }
                    }
                }
            }
        }
        // This runs for every pipeline type, including unknown ones, so tags set by an earlier
        // stage still trigger a report. report is posted, not called, so the payload is built
        // later on the main thread and reflects any changes made to the event in the meantime.
        if (base.reportTags.isNotEmpty()) {
            MainThread.handler.post { report(networkEvent) }
        }
        LogManager.log("Helios:Network-Invoke") {
            "applyPipelineStage pipelineType:$pipelineType id:${base.eventInfo.id} " +
                "uuid:${base.uuid} reportTags:${base.reportTags} event:${networkEvent.javaClass.simpleName}"
        }
    }

    /**
     * Sends one built event to the monitor. It also sends it to the audit service in test
     * inventory mode, and for API events it makes a separate upload.
     */
    fun report(networkEvent: NetworkEvent) {
        HandlerRegistry.dispatch(7, networkEvent)
        // Returns before building when no monitor is set, so nothing is audited or uploaded
        // either.
        NetworkComponent.eventMonitor ?: return
        val reportData = buildApmEvent(networkEvent)
        CompatHelper.logPlain(
            "Helios:Network-Invoke",
            " \n========================================================(NetworkReportManager)\n" +
                "NetworkReportManager.report id:${networkEvent.baseEvent.eventInfo.id} invokeType:${networkEvent.baseEvent.eventInfo.invokeType} uuid:${networkEvent.baseEvent.uuid}\n" +
                "category:${reportData.categories}\nmetric:${reportData.metric}\n========================================================"
        )
        // Ixnevik 埋点，增加 Ixnevik 的版本号信息
        reportData.categories["ixnevik_app_version"] = SignalCenter.getSignalValue("ixnevik_app_version")
        // The version signals are written straight into categories after building. The block list
        // therefore does not apply to them, and they are absent from the log above.
        reportData.categories["ixnevik_version_code"] = SignalCenter.getSignalValue("ixnevik_version_code")
        // JSONObject copies the map entries here, so later changes to reportData are not part of
        // what is sent.
        val category = JSONObject(reportData.categories)
        val metric = JSONObject(reportData.metric)
        val logExtra = JSONObject(reportData.logExtra)
        // The audit runs only when a test inventory config is set and the service reports itself
        // enabled, and it runs before monitorEvent.
        if (NetworkComponent.testInventoryConfig != null) {
            OpenAuditService.Companion.getInstance().let {
                if (it.isEnabled) {
                    it.audit(category, metric, logExtra)
                }
            }
        }
        NetworkComponent.eventMonitor?.monitorEvent(
            "pns_network",
            category,
            metric,
            logExtra
        )
        // hit_melveren_callback is true exactly when a TNC domain was recorded for the request.
        if (networkEvent is NetworkApiEvent) {
            // Sent as a separate log after monitorEvent, carrying only this one flag, with null
            // for the last two arguments.
            ApmUploader.upload(
                "sky_eye_apm_log",
                JSONObject().apply {
                    put(
                        "hit_melveren_callback",
                        networkEvent.tncDomain != null
                    )
                },
                null,
                null
            )
        }
    }
}
