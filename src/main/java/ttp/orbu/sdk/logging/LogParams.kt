/*
 * Bundles a batch of log entries with a source, a kind, and an optional subject, request id and
 * extra headers under one log id.
 */
package ttp.orbu.sdk.logging

import androidx.annotation.Keep

@Keep
data class LogParams(
    val logEntries: List<LogEntry>,
    val source: String,
    val kind: String,
    val subject: String? = null,
    val requestId: String? = null,
    val additionalHeaders: Map<String, String>? = null,
    val logId: String
) {

    /**
     * Each entry in the list prints through LogEntry.toString.
     */
    override fun toString(): String {
        return "LogParams(logEntries=$logEntries, source=$source, kind=$kind, subject=$subject, " +
                "requestId=$requestId, additionalHeaders=$additionalHeaders, logId=$logId)"
    }

}
