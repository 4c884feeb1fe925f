/*
 * Extension helpers convert between Date, epoch millis and strings in two forms: ISO 8601 with
 * milliseconds and a colon offset, and compact digit-only stamps. Each call builds its own
 * SimpleDateFormat. ISO formatting and parsing use withColonOffset and colonOffsetRegex to move
 * between '+0530' and '+05:30' offsets.
 */
package app.sdk.core

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Matches a trailing HH:MM offset so parseIsoDate can strip its colon before retrying.
 */
private val colonOffsetRegex by lazy { Regex("(\\d\\d):(\\d\\d)$") }
private val offsetRegex = lazy { Regex("(\\d\\d)(\\d\\d)$") }
private val lock = Any()

/**
 * Goes through parseIsoDate, so a string that fails both parse attempts throws rather than
 * returning null.
 */
fun String.parseToMillis(): Long? = parseIsoDate()?.time

fun formatNow(): String = Date().formatIso()

fun formatMillis(epochMillis: Long): String = Date(epochMillis).formatIso()

/** Format compact date: yyyyMMddHHmmss */
fun Date.formatCompact(zone: TimeZone? = null, locale: Locale = Locale.US): String {
    val sdf = SimpleDateFormat("yyyyMMddHHmmss", locale)
    // With no zone given, the formatter keeps its default time zone.
    zone?.let { sdf.timeZone = it }
    return sdf.format(this)
}

/** Parse compact date: yyyyMMdd or yyyyMMddHHmmss */
fun String.parseCompactDate(locale: Locale = Locale.US): Date {
    // Only the trimmed length picks the pattern; an 8-character input parses as midnight of that
    // day.
    val pattern = when (trim().length) {
        8 -> "yyyyMMdd"
        14 -> "yyyyMMddHHmmss"
        else -> throw IllegalArgumentException("Invalid stringDate argument")
    }
    return SimpleDateFormat(pattern, locale).parse(this)
}


// ✅ Convert '+0530' → '+05:30'
fun String.withColonOffset(): String {
    val r = offsetRegex.value
    // Rewrites the last four digits as two groups, so "+0530" becomes "+05:30".
    return r.replace(this, "$1:$2")
}

/** Parse ISO 8601 to Date */
fun String.parseIsoDate(locale: Locale = Locale.US): Date? {
    return synchronized(lock) {
        val pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"
        val sdf = SimpleDateFormat(pattern, locale)
        // If the first parse throws, the colon is removed from a trailing offset ("+05:30" becomes
        // "+0530") and the string is parsed again; a second failure propagates.
        runCatching { sdf.parse(this) }.getOrElse {
            val withoutColon = colonOffsetRegex.replace(this, "$1$2")
            sdf.parse(withoutColon)
        }
    }
}

/** Format date to ISO 8601 with full offset */
fun Date.formatIso(zone: TimeZone? = null, locale: Locale = Locale.US): String {
    val pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"
    val sdf = SimpleDateFormat(pattern, locale)
    zone?.let { sdf.timeZone = it }
    return sdf.format(this).withColonOffset() // '+0530' → '+05:30'
}
