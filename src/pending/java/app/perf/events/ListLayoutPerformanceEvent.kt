/*
 * Names the list layout performance event, typed to ListLayoutPerformanceParams.
 */
package app.perf.events

object ListLayoutPerformanceEvent : PerformanceEvent<ListLayoutPerformanceParams>() {
    override fun getEventName(): String = "ListLayoutPerformanceEvent"
}
