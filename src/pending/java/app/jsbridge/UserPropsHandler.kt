/*
 * Copies user properties from a bridge call into the current page's monitor data once that data is
 * fetched. Outside private mode every top-level field is stored under a user_ prefix. In private
 * mode only the object under value is copied, prefixed by the path string.
 */
package app.jsbridge

import app.monitor.view.MonitorViewSession
import jsbridge.JsbCallback
import jsbridge.JsbHandler
import org.json.JSONObject
import reporting.MonitorData
import reporting.MonitorReporter
import reporting.ResultCallback

class UserPropsHandler(
    private val viewSession: MonitorViewSession<*>,
    private val isPrivate: Boolean,
) : JsbHandler {

    override fun handle(method: String?, params: Any?, callback: JsbCallback) {
        if (params == null || params !is JSONObject) {
            callback.onSuccess("params is null or params is not an object")
            return
        }
        val newParams = params
        MonitorReporter.fetch(
            viewSession.pageName,
            callback = object : ResultCallback {
                fun onMonitorData(data: MonitorData?) {
                    if (data != null) {
                        if (isPrivate) { //私有化内容
                            val path = newParams.optString("path")
                            // A missing path gives an empty prefix, so the stored keys start with
                            // an underscore.
                            newParams.optJSONObject("value")?.let { addParams(data, it, path) }
                        } else {
                            addParams(data, newParams, "user")
                        }
                    } else {
                        callback.onSuccess("context state illegal")
                    }
                }

                override fun onReceiveValue(p0: Any?) {
                    onMonitorData(p0 as MonitorData?)
                }
            })

    }

    /**
     * Stores only number, string and boolean fields, as text under path_key; nested objects,
     * arrays and nulls are dropped, so {"age":3} with path user becomes user_age = "3".
     */
    private fun addParams(props: MonitorData, params: JSONObject, path: String) {
        params.keys().forEach {
            val value = params.opt(it)
            when (value) {
                is Long, is Int, is Float,
                is Double, is String, is Boolean -> {
                    props.put("${path}_$it", value.toString())
                }
            }
        }
    }
}
