package app.concurrent

import monitor.MonitorCore
import monitorevent.MonitorEvent
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Reports a hybrid page's monitor events, under the page's container id (null: no page), and hands
 * each one to the listeners added, by its name with its category and extra values.
 */
object EventReporter {
    private val listeners = CopyOnWriteArrayList<(String, Map<String, Any?>) -> Unit>()

    @JvmStatic
    fun addListener(listener: (eventName: String, params: Map<String, Any?>) -> Unit) {
        listeners.add(listener)
    }

    @JvmStatic
    fun report(containerId: String?, event: MonitorEvent) {
        MonitorCore.getInstance().report(event, containerId)
        if (listeners.isEmpty()) return
        val params = LinkedHashMap<String, Any?>()
        for (values in listOfNotNull(event.category, event.extra)) {
            for (key in values.keys()) params[key] = values.opt(key)
        }
        listeners.forEach { it(event.eventName, params) }
    }
}
