package app.datetime

/**
 * The date and time parts a formatted time is built from; DateFormatService looks each one up by
 * its [key] in the region's format labels (L: date, l: short date, LT: time, LTS: time with seconds,
 * LONG: long date, under the labels' key LL, DATE_PICKER: the date picker's pattern).
 */
enum class DateFormatToken(val key: String? = null) {
    L,
    l,
    LT,
    LTS,
    LONG("LL"),
    DATE_PICKER;

    val labelKey: String get() = key ?: name
}
