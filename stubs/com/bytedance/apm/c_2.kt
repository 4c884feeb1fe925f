// Stand-in for the APM SDK's monitor-event entry (obfuscated name c_2): keeps every event it is given, in order, so a test can read it back; nothing is uploaded.
package com.bytedance.apm

import org.json.JSONObject

object c_2 {

    class MonitorEvent(
        val serviceName: String,
        val category: JSONObject?,
        val metric: JSONObject?,
        val extra: JSONObject?,
    )

    private val events = mutableListOf<MonitorEvent>()

    @JvmStatic
    fun events(): List<MonitorEvent> = synchronized(events) { events.toList() }

    /** A service event: its category (filter and aggregate keys), metrics and extra log. */
    @JvmStatic
    fun k(serviceName: String, category: JSONObject?, metric: JSONObject?, extra: JSONObject?) {
        synchronized(events) { events.add(MonitorEvent(serviceName, category, metric, extra)) }
    }

    /** A common log of [logType]. */
    @JvmStatic
    fun g(logType: String, log: JSONObject?) = k(logType, null, null, log)
}
