/*
 * Names the cell creation performance event, typed to CellCreatePerformanceParams.
 */
package app.perf.events

object CellCreatePerformanceEvent : PerformanceEvent<CellCreatePerformanceParams>() {
    override fun getEventName(): String = "CellCreatePerformanceEvent"
}
