package monitor

import com.bytedance.apm.c_2
import monitorevent.MonitorEvent
import org.json.JSONObject

/**
 * The hybrid monitor's entry: a reported event goes on to the APM monitor as a service event named
 * after it, its tag and target as the category and its extra values as the log.
 */
class MonitorCore private constructor() {
    fun report(event: MonitorEvent) {
        val category = JSONObject()
        event.tag?.let { category.put("tag", it) }
        event.target?.let { category.put("target", it.name) }
        c_2.k(event.eventName, category, null, event.extra)
    }

    companion object {
        private val instance = MonitorCore()

        @JvmStatic
        fun getInstance(): MonitorCore = instance
    }
}
