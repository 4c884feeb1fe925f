/*
 * Sets a numeric metric on the current page's monitor data from a bridge call. The metric name
 * comes from name, or from qualifiedName in private mode, and it gets a user_ prefix only outside
 * private mode. The data is fetched asynchronously and written in the result callback; invalid
 * input or missing data answers onSuccess with a message.
 */
package app.jsbridge

import app.monitor.view.MonitorViewSession
import jsbridge.JsbCallback
import jsbridge.JsbHandler
import org.json.JSONObject
import reporting.MonitorData
import reporting.MonitorReporter
import reporting.ResultCallback

//"{""name"":""time"",""value"":""60""}"
class MetricHandler(
    private val viewSession: MonitorViewSession<*>,
    private val isPrivate: Boolean,
) : JsbHandler {
    override fun handle(method: String?, params: Any?, callback: JsbCallback) {
        if (params == null || params !is JSONObject) {
            callback.onSuccess("params is null or params is not an object")
            return
        }

        val name = if (!isPrivate) {
            params.optString("name")
        } else {
            params.optString("qualifiedName")
        }.takeIf { it.isNotBlank() }
            ?: kotlin.run {
                callback.onSuccess("metric name is null")
                return
            }
        // A value sent as the string "60" still parses to 60; a negative or unparsable value
        // becomes -1 and rejects the call.
        val value = params.optLong("value", -1)
            .takeIf { it >= 0 }
            ?: kotlin.run {
                callback.onSuccess("metric value is null")
                return
            }

        MonitorReporter.fetch(
            viewSession.pageName,
            callback = object : ResultCallback {
                fun onMonitorData(data: MonitorData?) {
                    if (data != null) {
                        if (!isPrivate) {
                            data["user_$name"] = value
                        } else {
                            data[name] = value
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
}
