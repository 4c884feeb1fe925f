/*
 * Names the list diff performance event, typed to ListDiffPerformanceParams.
 */
package app.perf.events

object ListDiffPerformanceEvent : PerformanceEvent<ListDiffPerformanceParams>() {
    override fun getEventName(): String = "ListDiffPerformanceEvent"
}
