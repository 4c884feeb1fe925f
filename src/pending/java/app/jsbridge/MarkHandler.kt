/*
 * Records a timing mark for the current page from a bridge call, in one of two modes fixed at
 * construction. The public mode prefixes the mark with user_ and takes its time from value or
 * name. The private mode uses qualifiedName as given and reads only value. Invalid input ends the
 * call with onSuccess and a message, and no mark is reported; a reported mark sends nothing back
 * to the callback.
 */
package app.jsbridge

import app.monitor.view.MonitorViewSession
import jsbridge.JsbCallback
import jsbridge.JsbHandler
import org.json.JSONObject
import reporting.MonitorReporter

class MarkHandler(
    private val viewSession: MonitorViewSession<*>,
    private val isPrivate: Boolean,
) : JsbHandler {
    override fun handle(method: String?, params: Any?, callback: JsbCallback) {
        if (params !is JSONObject) {
            callback.onSuccess("params is null or params is not an object")
            return
        }

        val pageName = viewSession.pageName
        if (!isPrivate) {
            val key = params.optString("key").takeIf {
                it.isNotBlank()
            } ?: kotlin.run {
                callback.onSuccess("mark name is null")
                return
            }
            //可以传 value  表示打点时间为 value，也可以传 name
            val time = params.optLong("value", -1)
                .takeIf { it >= 0 }
                ?: params.optLong("name", -1)
                    .takeIf { it >= 0 }
            // A time of 0 passes the >= 0 filter but fails here, so value 0 reports the current
            // time, while value -5 with name 1200 falls through to name and reports 1200.
            if (null != time && time > 0) {
                MonitorReporter.report(pageName, "user_$key", time)
            } else {
                MonitorReporter.report(
                    pageName,
                    "user_$key",
                    System.currentTimeMillis(),
                )
            }
        } else {
            //打点名称不带 user_ 前缀
            val qualifiedName = params
                .optString("qualifiedName")
                .takeIf {
                    it.isNotBlank()
                } ?: kotlin.run {
                callback.onSuccess("qualifiedName is null")
                return
            }
            when {
                //默认使用当前的时间,system
                !params.has("value") -> {
                    MonitorReporter.report(
                        pageName,
                        qualifiedName,
                        System.currentTimeMillis(),
                    )
                }
                //获取客户设置的值
                else -> {
                    // Unlike a missing value, a present but negative or non-numeric value becomes
                    // -1 and rejects the call instead of falling back to the current time.
                    MonitorReporter.report(
                        pageName,
                        qualifiedName,
                        params.optLong("value", -1)
                            .takeIf {
                                it >= 0
                            } ?: kotlin.run {
                            callback.onSuccess("value < 0")
                            return
                        }
                    )
                }
            }
        }
    }
}
