package app.datetime

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Date arithmetic for the pickers. Days are written "yyyy-MM-dd"; a week of a year is labelled by
 * its first and last day, "MM/dd - MM/dd", weeks running Monday to Sunday and cut at the range's
 * ends.
 */
object DateUtils {
    private const val DAY_PATTERN = "yyyy-MM-dd"
    private const val WEEK_DAY_PATTERN = "MM/dd"
    private const val WEEK_SEPARATOR = " - "

    /** Midnight of today in [timeZone], in epoch millis. */
    fun startOfDayMillis(timeZone: TimeZone): Long = Calendar.getInstance(timeZone).apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /** Midnight of the day after the one that [epochSecond] falls on in [timeZone], in epoch seconds. */
    fun getNextDayEpochSecond(epochSecond: Long, timeZone: TimeZone): Long = Calendar.getInstance(timeZone).apply {
        timeInMillis = epochSecond * 1000
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        add(Calendar.DAY_OF_MONTH, 1)
    }.timeInMillis / 1000

    /** Midnight of the day before the one that [epochSecond] falls on in [timeZone], in epoch seconds. */
    fun getPreviousDayEpochSecond(epochSecond: Long, timeZone: TimeZone): Long = Calendar.getInstance(timeZone).apply {
        timeInMillis = epochSecond * 1000
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        add(Calendar.DAY_OF_MONTH, -1)
    }.timeInMillis / 1000

    /** Midnight of tomorrow in [timeZone], in epoch millis. */
    fun getTomorrowStartMillis(timeZone: TimeZone): Long = getNextDayEpochSecond(System.currentTimeMillis() / 1000, timeZone) * 1000

    /** [timeZone]'s offset from GMT now, as "GMT+08:00" or "GMT-03:30". */
    fun formatGmtOffset(timeZone: TimeZone): String {
        val minutes = timeZone.getOffset(System.currentTimeMillis()) / 60000
        val sign = if (minutes < 0) '-' else '+'
        return String.format(Locale.US, "GMT%c%02d:%02d", sign, Math.abs(minutes) / 60, Math.abs(minutes) % 60)
    }

    /** The day of [calendar], in its own zone. */
    fun formatDate(calendar: Calendar): String = dayFormat(DAY_PATTERN, calendar.timeZone).format(calendar.time)

    private fun dayFormat(pattern: String, timeZone: TimeZone) =
        SimpleDateFormat(pattern, Locale.US).apply {
            this.timeZone = timeZone
            isLenient = false
        }

    /** The day of the instant, in the device's zone. */
    fun formatTimestamp(timeMillis: Long): String =
        dayFormat(DAY_PATTERN, TimeZone.getDefault()).format(timeMillis)

    /** Whether [date] falls on today, in [timeZone]. */
    fun isToday(date: Date, timeZone: TimeZone = TimeZone.getDefault()): Boolean {
        val format = dayFormat(DAY_PATTERN, timeZone)
        return format.format(date) == format.format(Date())
    }

    /** Whether [date] falls on the day before today, in [timeZone]. */
    fun isYesterday(date: Date, timeZone: TimeZone = TimeZone.getDefault()): Boolean {
        val format = dayFormat(DAY_PATTERN, timeZone)
        val yesterday = Calendar.getInstance(timeZone).apply { add(Calendar.DAY_OF_YEAR, -1) }.time
        return format.format(date) == format.format(yesterday)
    }

    /** The first and the last day of the year. */
    fun getYearRange(year: Int, timeZone: TimeZone): Pair<String, String> =
        Pair(String.format(Locale.US, "%04d-01-01", year), String.format(Locale.US, "%04d-12-31", year))

    /**
     * The weeks from the day [from] to the day [to], both "yyyy-MM-dd", in order; [unit] "D" labels
     * each week by its days. An end before the start gives no weeks.
     */
    fun getWeekRanges(unit: String, from: String, to: String, timeZone: TimeZone): List<String> {
        val days = dayFormat(DAY_PATTERN, timeZone)
        val label = dayFormat(WEEK_DAY_PATTERN, timeZone)
        val day = Calendar.getInstance(timeZone).apply { time = days.parse(from)!! }
        val last = Calendar.getInstance(timeZone).apply { time = days.parse(to)!! }
        val weeks = ArrayList<String>()
        while (!day.after(last)) {
            val start = day.time
            // Up to this week's Sunday, or the range's last day if that comes first.
            while (day.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY && day.before(last)) {
                day.add(Calendar.DAY_OF_MONTH, 1)
            }
            weeks.add(label.format(start) + WEEK_SEPARATOR + label.format(day.time))
            day.add(Calendar.DAY_OF_MONTH, 1)
        }
        return weeks
    }

    /**
     * The week of [weeks] (labels of [calendar]'s year) that holds [calendar]'s day; a day past the
     * last week gives the last one, a day before the first gives the first. No weeks give "".
     */
    fun findCurrentWeek(calendar: Calendar, weeks: List<String>, timeZone: TimeZone): String {
        if (weeks.isEmpty()) return ""
        val year = calendar.get(Calendar.YEAR)
        val time = calendar.timeInMillis
        // The weeks follow each other without gaps, so the first one ending at or after the day
        // holds it, unless the day comes before them all.
        weeks.forEachIndexed { index, week ->
            if (time <= parseWeekRange(year, week, index, timeZone).second) return week
        }
        return weeks.last()
    }

    /**
     * The first millisecond of the week's first day and the last millisecond of its last day, for
     * the week label [week] of [year] at position [index] of its year's list.
     */
    fun parseWeekRange(year: Int, week: String, index: Int, timeZone: TimeZone): Pair<Long, Long> {
        val parts = week.split(WEEK_SEPARATOR)
        require(parts.size == 2) { "not a week label: $week (index $index)" }
        val days = dayFormat(DAY_PATTERN, timeZone)
        fun dayStart(monthDay: String): Calendar {
            val (month, day) = monthDay.split("/").map { it.trim().toInt() }
            return Calendar.getInstance(timeZone).apply {
                time = days.parse(String.format(Locale.US, "%04d-%02d-%02d", year, month, day))!!
            }
        }
        val start = dayStart(parts[0])
        val end = dayStart(parts[1]).apply { add(Calendar.DAY_OF_MONTH, 1) }
        return Pair(start.timeInMillis, end.timeInMillis - 1)
    }
}
