/*
 * Groups log entries under one source, type and optional subject, with a default entry time.
 */
package ttp.orbu.sdk.network.request

import androidx.annotation.Keep

@Keep
internal data class APILogEntryBatch(
    val defaultlogentrytime: String,
    @Keep
    val entries: List<APILogEntry>,
    val source: String,
    val subject: String?,
    val type: String,
)
