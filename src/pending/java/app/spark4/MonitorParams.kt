/*
 * Keeps common monitoring fields per navigation id and sends events with them on a background
 * thread. putCommonParam fills the inner maps and reportEvent reads one, both under the outer
 * map's lock, then hands the merged JSON and the metric fields to the monitor utility.
 */
package app.spark4

import app.sdk.SdkInfo
import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils
import org.json.JSONObject
import thread.dispatch.ThreadDispatch
import java.util.Collections

object MonitorParams {
    /**
     * The inner maps are plain mutable maps; they are only touched while holding the outer map's
     * lock.
     */
    private val commonMap =
        Collections.synchronizedMap(mutableMapOf<String, MutableMap<String, String>>())

    private fun buildCommonJson(map: MutableMap<String, String>?): JSONObject {
        val json = JSONObject()
        json.put("sdk_version", SdkInfo.getSdkVersion())
        map?.entries?.forEach {
            json.put(it.key, it.value)
        }
        return json
    }

    fun putCommonParam(navigationId: String, key: String, value: String) {
        synchronized(commonMap) {
            // The first value for an id creates its map and seeds navigation_id with the id; a
            // later navigation_id key overwrites it.
            if (commonMap[navigationId] == null) {
                commonMap[navigationId] = mutableMapOf()
                commonMap[navigationId]!!["navigation_id"] = navigationId
            }
            commonMap[navigationId]!![key] = value
        }
    }

    fun reportEvent(
        navigationId: String?,
        event: String,
        categoryParams: Map<String, String>? = null,
        metricParams: Map<String, Any>? = null
    ) {
        ThreadDispatch.executeAsync(object : Runnable {
            override fun run() {
                // Copied when the task runs, not at the call; a null or unknown id gives only
                // sdk_version, and category keys overwrite common ones.
                val commonParams = synchronized(commonMap) { buildCommonJson(commonMap[navigationId]) }
                categoryParams?.entries?.forEach {
                    commonParams.put(it.key, it.value)
                }
                val metricsParams = JSONObject()
                metricParams?.entries?.forEach {
                    metricsParams.put(it.key, it.value)
                }
                SDKMonitorUtils.b("YOUR_SDK_AID")
                    .E(event, commonParams, metricsParams, null)
            }
        })
    }
}
