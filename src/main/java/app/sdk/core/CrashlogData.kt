/*
 * Pairs challenge headers with the per-file deltas, some possibly null, for one send.
 */
package app.sdk.core

data class CrashlogData(
    val headers: Map<String, String>,
    val data: List<FileDelta?>,
)
