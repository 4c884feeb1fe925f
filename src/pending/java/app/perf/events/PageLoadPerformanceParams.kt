/*
 * Holds only the original cost of a page load.
 */
package app.perf.events

class PageLoadPerformanceParams(
    private val originCost: Long
) : PerformanceParams()
