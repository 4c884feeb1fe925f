/*
 * Turns web page timing data, bridge-call statistics and resource-load timestamps into flat fields
 * on MonitorData records. reportWebTiming writes straight into the MonitorData it is given.
 * reportJsbInfo and reportResourceLoad instead hand a callback to MonitorReporter, and
 * MonitorReporter later passes the target record to onReceiveValue. Each callback keeps the data
 * it was built with and copies it into that record through addFields. A null record is skipped
 * without error on every path.
 */
package com.bytedance.android.monitorV2.webview

import config.TracingFlags
import event.Event
import event.ResourceLoadEvent
import org.json.JSONObject
import tracing.MonitorCallback
import tracing.MonitorData
import tracing.MonitorReporter

object WebViewTimingReporter {

    /**
     * 读取jsInfo中的timing数据，以navigationStart为基准写入web_timing_*各阶段时间点；
     * fp、fcp、fmp、tti、ttfb、mpfid以及actual_fmp(user_fmp)仅在大于0时写入
     */
    fun reportWebTiming(spWeb: MonitorData?, jsInfo: JSONObject?) {
        jsInfo?.let {
            // Returns with nothing written when jsInfo has no nested jsInfo.timing object; any
            // field missing inside timing reads as 0 through optLong.
            val timingInfo = jsInfo.optJSONObject("jsInfo")?.optJSONObject("timing") ?: return
            // navigationStart is the base for the offset-style values below, while the timing
            // fields themselves are copied unchanged as absolute values.
            val base = timingInfo.optLong("navigationStart")
            val redirectStart = timingInfo.optLong("redirectStart")
            val redirectEnd = timingInfo.optLong("redirectEnd")
            val unloadEventStart = timingInfo.optLong("unloadEventStart")
            val unloadEventEnd = timingInfo.optLong("unloadEventEnd")
            val fetchStart = timingInfo.optLong("fetchStart")
            val connectStart = timingInfo.optLong("connectStart")
            val secureConnectionStart = timingInfo.optLong("secureConnectionStart")
            val connectEnd = timingInfo.optLong("connectEnd")
            val domainLookupStart = timingInfo.optLong("domainLookupStart")
            val domainLookupEnd = timingInfo.optLong("domainLookupEnd")
            val requestStart = timingInfo.optLong("requestStart")
            val responseStart = timingInfo.optLong("responseStart")
            val responseEnd = timingInfo.optLong("responseEnd")
            val domLoading = timingInfo.optLong("domLoading")
            val domInteractive = timingInfo.optLong("domInteractive")
            val domContentLoadedEventStart = timingInfo.optLong("domContentLoadedEventStart")
            val domContentLoadedEventEnd = timingInfo.optLong("domContentLoadedEventEnd")
            val domComplete = timingInfo.optLong("domComplete")
            val loadEventStart = timingInfo.optLong("loadEventStart")
            val loadEventEnd = timingInfo.optLong("loadEventEnd")

            // domparse and domready are offsets from navigationStart, so base is added to them; a
            // missing offset reads as 0, and the field then equals base.
            val domParse = jsInfo.optJSONObject("jsInfo")?.optLong("domparse")?.plus(base)
            val domReady = jsInfo.optJSONObject("jsInfo")?.optLong("domready")?.plus(base)

            val spDataMap = mutableMapOf(
                "web_timing_start" to base,
                "web_timing_redirect_start" to redirectStart,
                "web_timing_redirect_end" to redirectEnd,
                "web_timing_unload_event.start" to unloadEventStart,
                "web_timing_unload_event.end" to unloadEventEnd,
                "web_timing_fetch_start" to fetchStart,
                "web_timing_connect_start" to connectStart,
                "web_timing_secure_connection_start" to secureConnectionStart,
                "web_timing_connect_end" to connectEnd,
                "web_timing_domain_lookup_start" to domainLookupStart,
                "web_timing_domain_lookup_end" to domainLookupEnd,
                "web_timing_request_start" to requestStart,
                "web_timing_response_start" to responseStart,
                "web_timing_response_end" to responseEnd,
                "web_timing_dom_loading" to domLoading,
                "web_timing_dom_parsed" to domParse,
                "web_timing_dom_ready" to domReady,
                "web_timing_dom_interactive" to domInteractive,
                "web_timing_dom_content_loaded_event_start" to domContentLoadedEventStart,
                "web_timing_dom_content_loaded_event_end" to domContentLoadedEventEnd,
                "web_timing_dom_complete" to domComplete,
                "web_timing_load_event_start" to loadEventStart,
                "web_timing_load_event_end" to loadEventEnd
            )
            // Example: navigationStart 1000 and fp 250 give web_timing_fp 1250, while an fp of 0
            // or below leaves the key out instead of writing base.
            jsInfo.optJSONObject("jsInfo")?.let { jsTiming ->
                jsTiming.optLong("fp").takeIf { it > 0L }?.let { fp ->
                    spDataMap["web_timing_fp"] = base?.plus(fp)
                }
                jsTiming.optLong("fcp").takeIf { it > 0L }?.let { fcp ->
                    spDataMap["web_timing_fcp"] = base?.plus(fcp)
                }
                jsTiming.optLong("fmp").takeIf { it > 0L }?.let { fmp ->
                    spDataMap["web_timing_fmp"] = base?.plus(fmp)
                }
                jsTiming.optLong("tti").takeIf { it > 0L }?.let { tti ->
                    spDataMap["web_timing_tti"] = base?.plus(tti)
                }
                jsTiming.optLong("ttfb").takeIf { it > 0L }?.let { ttfb ->
                    spDataMap["web_timing_ttfb"] = base?.plus(ttfb)
                }
                jsTiming.optLong("mpfid").takeIf { it > 0L }?.let { mpfid ->
                    spDataMap["web_timing_mpfid"] = base?.plus(mpfid)
                }
                // actual_fmp is stored under the key user_fmp, not under a web_timing_ key.
                jsTiming.optLong("actual_fmp").takeIf { it > 0L }?.let { user_fmp ->
                    spDataMap["user_fmp"] = base?.plus(user_fmp)
                }
            }
            // The cast widens the inferred value type so that addFields accepts the map; nothing
            // is written when spWeb is null.
            spWeb?.addFields(spDataMap as Map<String, Any?>)
        }
    }

    // 将jsbInfo中的info和perf数据记录到jsb
    fun reportJsbInfo(
        id: String,
        jsbInfo: Map<String, Any?>?
    ) {
        // When this flag is enabled the method records nothing, so jsb info reaches the record
        // only while the flag is off.
        if (TracingFlags.ENABLE_RES_AND_JSB_SPARK_TRACING.isEnabled()) {
            return
        }
        if (jsbInfo == null) {
            return
        }
        // The callback keeps a reference to the caller's map rather than a copy, so if
        // MonitorReporter invokes it later it reads the map's contents at that time.
        MonitorReporter.record(id, "jsb", JsbInfoCallback(jsbInfo))
    }

    fun reportResourceLoad(id: String, event: Event) {
        // Only ResourceLoadEvent instances whose monitor event has this name are reported; other
        // events, and events without JSON, are ignored.
        if (event is ResourceLoadEvent && event.monitorEvent?.name == "hybrid_monitor_resource_load") {
            event.monitorEvent?.json?.let {
                MonitorReporter.report(id, callback = ResourceLoadCallback(it))
            }
        }
    }

    /**
     * onReceiveValue casts the value to MonitorData?, so a value of any other non-null type fails
     * the cast at runtime.
     */
    private class JsbInfoCallback<T>(private val values: Map<String, Any?>) : MonitorCallback<T> {
        override fun onReceiveValue(value: T) {
            fillInfoAndPerf(value as MonitorData?)
        }

        private fun fillInfoAndPerf(spData: MonitorData?) {
            val spDataMap = mutableMapOf<String, Any?>()
            // The safe cast yields null when "info" is missing or not a map, and that section is
            // then skipped; the same holds for "perf" below.
            val infoMap = values["info"] as? Map<*, *>
            // Each key gets its section's prefix, so info {"scene": 1} becomes info_scene = 1 and
            // perf {"cost": 30} becomes perf_cost = 30, which keeps the two sections apart; keys
            // are turned into text through string templating.
            infoMap?.keys?.forEach { key ->
                spDataMap["info_$key"] = infoMap[key]
            }
            val perfMap = values["perf"] as? Map<*, *>
            perfMap?.keys?.forEach { key ->
                spDataMap["perf_$key"] = perfMap[key]
            }
            // When both sections are absent, an empty map is still passed to addFields.
            spData?.addFields(spDataMap)
        }
    }

    private class ResourceLoadCallback<T>(private val info: JSONObject) :
        MonitorCallback<T> {
        override fun onReceiveValue(value: T) {
            fillResourceLoad(value as MonitorData?)
        }

        private fun fillResourceLoad(spData: MonitorData?) {
            spData?.addFields(
                mapOf(
                    "res_load_start" to info.optLong("res_load_start", -1),
                    "res_load_finish" to info.optLong("res_load_finish", -1),
                )
            )
        }
    }
}
