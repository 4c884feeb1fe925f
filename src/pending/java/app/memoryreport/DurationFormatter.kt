/*
 * Formats a ServiceStore entry by turning it into a hash map and collapsing each ...Start/...End
 * key pair into one duration; accepts returns false for every entry.
 */
package app.memoryreport

import store.ServiceStore

class DurationFormatter : ReportFormatter {
    override fun accepts(entry: ServiceStore): Boolean {
        return false
    }

    override fun format(entry: ServiceStore): Map<String, Any?> {
        val baseMap = entry.toHashMap()
        return DurationCalculator.computeDurations(
            entry = baseMap,
            startSuffix = "Start",
            endSuffix = "End",
            keyPrefix = null,
        )
    }
}
