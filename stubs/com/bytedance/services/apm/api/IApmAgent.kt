// Stand-in for the APM SDK's agent service interface: the events and logs that the app hands to monitoring.
package com.bytedance.services.apm.api

import org.json.JSONObject

interface IApmAgent {
    fun monitorEvent(serviceName: String, category: JSONObject?, metric: JSONObject?, extraLog: JSONObject?)

    fun monitorLog(logType: String?, log: JSONObject?)
}
