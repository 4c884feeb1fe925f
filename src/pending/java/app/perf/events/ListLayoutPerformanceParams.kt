package app.perf.events

/**
 * Holds the layout manager label and original cost; as a data class it compares by both.
 */
data class ListLayoutPerformanceParams(
    private val layoutManager: String?,
    private val originCost: Long
) : PerformanceParams()
