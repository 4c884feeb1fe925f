/*
 * Declares one method that reports a named event with three optional JSON objects.
 */
package com.bytedance.ixnevik.common.interfaces

import org.json.JSONObject

interface IEventMonitor {
    fun monitorEvent(serviceName: String, category: JSONObject?, metric: JSONObject?, logExtra: JSONObject?)
}
