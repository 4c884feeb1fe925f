package app.concurrent

import monitor.MonitorCore
import monitorevent.MonitorEvent

/** Reports a hybrid page's monitor events, under the page's container id (null: no page). */
object EventReporter {
    @JvmStatic
    fun report(containerId: String?, event: MonitorEvent) {
        MonitorCore.getInstance().report(event, containerId)
    }
}
