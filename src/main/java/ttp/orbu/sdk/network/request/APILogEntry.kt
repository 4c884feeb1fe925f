/*
 * Holds one log entry's data, id and time as strings.
 */
package ttp.orbu.sdk.network.request

import androidx.annotation.Keep

@Keep
internal data class APILogEntry(
    val data: String,
    val id: String,
    val time: String,
)
