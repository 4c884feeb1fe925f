/*
 * Holds one log record as an id, a data string and a Date timestamp.
 */
package ttp.orbu.sdk.logging

import androidx.annotation.Keep

import java.util.Date

@Keep
data class LogEntry(
    val id: String,
    val data: String,
    val time: Date
) {

    override fun toString(): String {
        return "LogEntry(id: $id; data: $data; time: $time)"
    }

}
