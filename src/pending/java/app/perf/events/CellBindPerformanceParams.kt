/*
 * Holds the holder label and the original cost of a cell bind.
 */
package app.perf.events

class CellBindPerformanceParams(
    private val holder: String?,
    private val originCost: Long
) : PerformanceParams()
