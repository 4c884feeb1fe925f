// Stand-in for the APM SDK's log uploader: no monitoring server here, so each log is kept (readable back) and sent nowhere.
package com.bytedance.apm

import org.json.JSONObject

object ApmUploader {
    class Log(val type: String, val logExtra: JSONObject?, val category: JSONObject?, val metric: JSONObject?)

    @JvmStatic
    val logs: MutableList<Log> = java.util.Collections.synchronizedList(mutableListOf())

    @JvmStatic
    fun upload(type: String, logExtra: JSONObject?, category: JSONObject?, metric: JSONObject?) {
        logs.add(Log(type, logExtra, category, metric))
    }
}
