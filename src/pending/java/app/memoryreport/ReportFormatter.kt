/*
 * Contract for checking a ServiceStore entry and formatting it as a report map.
 */
package app.memoryreport

import store.ServiceStore

interface ReportFormatter {
    fun accepts(entry: ServiceStore): Boolean
    fun format(entry: ServiceStore): Map<String, Any?>
}
