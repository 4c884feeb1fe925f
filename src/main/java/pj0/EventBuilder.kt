/*
 * Collects category and metric key-value pairs into JSON objects through chained calls; send then
 * hands them, with a log-extra object nothing here fills, to EventMonitorDelegate under the given
 * service name.
 */
package pj0

import org.json.JSONObject

class EventBuilder(private val serviceName: String) {
    private val metric = JSONObject()
    private val category = JSONObject()
    private val logExtra = JSONObject()

    fun addCategory(categoryName: String, value: Any): EventBuilder {
        category.put(categoryName, value)
        return this
    }

    fun addMetric(metricName: String, value: Any): EventBuilder {
        metric.put(metricName, value)
        return this
    }

    fun send() {
        EventMonitorDelegate.monitorEvent(serviceName, category, metric, logExtra)
    }
}
