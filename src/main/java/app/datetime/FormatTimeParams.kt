package app.datetime

import java.util.TimeZone

/** One formatting request: the instant, the parts to show in order, and an optional zone. */
data class FormatTimeParams(
    val timeMillis: Long,
    val signal: List<DateFormatToken>,
    val timeZone: TimeZone? = null,
)
