/*
 * Bridge method that turns a typed parameter map into a map of strings, optionally adds BTM report
 * parameters, and hands the event to the host log dependency. Values are converted by their
 * ParamType, and nested maps and arrays become JSON text. When the params carry a btm code but no
 * btm_show_id, BtmSDK supplies extra entries. The event is then sent either directly or through
 * TaskScheduler under the bridge id, and the callback is given success in every case.
 */
package com.bytedance.i18n.magellan.spark_kit.dalnelio.bridge

import logging.Logger2
import com.bytedance.android.btm.api.BtmSDK
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.ies.xbridge.base.runtime.depend.IHostLogDepend
import com.bytedance.ies.xbridge.base.runtime.depend.XBaseRuntime
import com.bytedance.ies.xbridge.log.model.XReportAppLogMethodParamModel
import com.bytedance.ies.xbridge.model.results.XDefaultResultModel
import xmethod.AbstractXMethod
import json.JsonUtils
import com.bytedance.i18n.magellan.infra.npthwrapper.ExceptionReporter
import scheduling.TaskScheduler
import bridgetypes.BridgeScope
import bridgetypes.ParamType
import com.bytedance.i18n.magellan.spark_kit.web.pia.BridgeIdProvider
import page.PageHost

class XAppLogMethod : AbstractXMethod<XReportAppLogMethodParamModel, XDefaultResultModel>() {

    companion object

    /**
     * Uses the runtime returned by find and falls back to the global XBaseRuntime.INSTANCE; when
     * both give null, the event is silently dropped.
     */
    private fun getHostLogDepend(): IHostLogDepend? {
        return find(XBaseRuntime::class.java)?.d() ?: XBaseRuntime.INSTANCE?.d()
    }

    override fun handle(
        params: XReportAppLogMethodParamModel,
        callback: Callback,
        type: BridgeScope
    ) {
        val eventName = params.a()
        val appLogMap = params.params
        // Every kept value is stored as a string; keys whose type matches no branch, or whose map
        // or array is null, are left out.
        val finalMap = mutableMapOf<String, String>()
        appLogMap?.keys()?.let { iterator ->
            while (iterator.hasNextKey()) {
                val key = iterator.nextKey()
                val value = appLogMap[key]
                when (value.type) {
                    ParamType.String -> finalMap[key] = value.asString()
                    ParamType.Boolean -> finalMap[key] = value.asBoolean().toString()
                    // Number goes through asDouble, so 3 is stored as "3.0", while an Int branch
                    // value of 3 is stored as "3".
                    ParamType.Number -> finalMap[key] = value.asDouble().toString()
                    ParamType.Int -> finalMap[key] = value.asInt().toString()
                    ParamType.Map -> {
                        value.asMap()?.let {
                            // Nested maps and arrays are stored as their serialized JSON text
                            // rather than flattened into separate keys.
                            finalMap[key] = JsonUtils.instance.mapToJson(it).toString()
                        }
                    }
                    ParamType.Array -> {
                        value.asArray()?.let {
                            finalMap[key] = JsonUtils.instance.arrayToJson(it).toString()
                        }
                    }
                    else -> {
                    }
                }
            }
        }

        try {
            val btmCode = finalMap["btm"].orEmpty()
            val btmShowId = finalMap["btm_show_id"].orEmpty()

            // BTM entries are added only when a btm code is present and btm_show_id is missing;
            // entries from createReportParams overwrite keys of the same name, and null values are
            // skipped.
            if (btmCode.isNotEmpty() && btmShowId.isEmpty()) {
                BtmSDK.createReportParams(
                    btmCode,
                    PageFinder.via(contextFactory?.e(PageHost::class.java)?.view)
                ).forEach { entry ->
                    entry.value?.toString()?.let {
                        finalMap[entry.key] = it
                    }
                }
                Logger2.debug("XAppLogMethod", "btm code:$btmCode")
            }
        } catch (ex: Exception) {
            // The failure is reported but not rethrown, so the event still goes out with whatever
            // entries were merged before it.
            ExceptionReporter.instance.report(ex)
        }

        // With a bridge id, the send is posted to TaskScheduler keyed by that id; with a null id
        // it runs right away on the calling thread.
        when (val bridgeId = contextFactory?.e(BridgeIdProvider::class.java)?.id()) {
            null -> getHostLogDepend()?.onEventV3Map(contextFactory, eventName, finalMap)
            else -> {
                TaskScheduler.instance.post(bridgeId) {
                    getHostLogDepend()?.onEventV3Map(contextFactory, eventName, finalMap)
                }
            }
        }

        // Success is reported even when no host log dependency was found and nothing was sent.
        callback.success(XDefaultResultModel())
    }
}
