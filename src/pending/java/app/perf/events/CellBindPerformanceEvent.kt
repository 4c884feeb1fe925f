/*
 * Names the cell bind performance event, typed to CellBindPerformanceParams.
 */
package app.perf.events

object CellBindPerformanceEvent : PerformanceEvent<CellBindPerformanceParams>() {
    override fun getEventName(): String = "CellBindPerformanceEvent"
}
