/*
 * Names the page load performance event, typed to PageLoadPerformanceParams.
 */
package app.perf.events

object PageLoadPerformanceEvent : PerformanceEvent<PageLoadPerformanceParams>() {
    override fun getEventName(): String = "PageLoadPerformanceEvent"
}
