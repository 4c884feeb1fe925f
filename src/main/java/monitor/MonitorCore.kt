package monitor

import com.bytedance.apm.c_2
import monitorevent.MonitorEvent
import org.json.JSONObject

/**
 * The hybrid monitor's entry: a reported event goes on to the APM monitor as a service event named
 * after it, its category values with its tag, target, page (bid, url) and container as the
 * category, and its extra values as the log.
 */
class MonitorCore private constructor() {
    fun report(event: MonitorEvent, containerId: String? = null) {
        val category = JSONObject()
        event.category?.let { values -> values.keys().forEach { category.put(it, values.opt(it)) } }
        event.tag?.let { category.put("tag", it) }
        event.target?.let { category.put("target", it.name) }
        event.bid?.let { category.put("bid", it) }
        event.url?.let { category.put("url", it) }
        containerId?.takeIf { it.isNotEmpty() }?.let { category.put("container_id", it) }
        c_2.k(event.eventName, category, null, event.extra)
    }

    companion object {
        private val instance = MonitorCore()

        @JvmStatic
        fun getInstance(): MonitorCore = instance
    }
}
