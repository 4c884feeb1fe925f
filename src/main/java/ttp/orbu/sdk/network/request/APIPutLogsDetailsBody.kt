/*
 * Top-level request body holding a spec version string and the list of log entry batches.
 */
package ttp.orbu.sdk.network.request

import androidx.annotation.Keep

@Keep
internal data class APIPutLogsDetailsBody(
    val specversion: String,
    @Keep
    val logEntryBatches: List<APILogEntryBatch>,
)
