/*
 * Pairs the batch log host with the timely log host for one region.
 */
package region.impl

data class TeaReportHost(
    val logHost: String,
    val timelyLogHost: String
)
