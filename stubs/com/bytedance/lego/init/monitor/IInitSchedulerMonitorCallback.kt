// Stand-in for the Lego init scheduler SDK (com.bytedance.lego.init): receives launch traces and events.
package com.bytedance.lego.init.monitor

import org.json.JSONObject

interface IInitSchedulerMonitorCallback {
    fun startTrace()
    fun endTrace(launchMode: Int, activityFullClassName: String?, maxTimeMs: Long)
    fun cancelTrace()
    fun startSpan(moduleName: String?, taskName: String?)
    fun endSpan(moduleName: String?, taskName: String?)
    fun monitorEvent(serviceName: String, category: JSONObject, metric: JSONObject, extraLog: JSONObject)
    fun monitorLog(logType: String?, log: JSONObject?)
}
