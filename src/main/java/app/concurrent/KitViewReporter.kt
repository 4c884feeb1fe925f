package app.concurrent

import app.hybrid.kit.KitView
import monitorevent.MonitorEvent

/** Hands a kit view's monitor events to the monitor of its kind of view (web, Lynx). */
interface KitViewReporter {
    /** Whether [view] is of the kind this reporter monitors. */
    fun handles(view: KitView?): Boolean

    fun reportCustom(view: KitView?, customInfo: MonitorEvent)
}
