package app.datetime

/**
 * The date and time parts a formatted time is built from; DateFormatService looks each one up by
 * name in the region's format labels (L: date, l: short date, LT: time, LTS: time with seconds,
 * LONG: long date, DATE_PICKER: the date picker's pattern).
 */
enum class DateFormatToken {
    L,
    l,
    LT,
    LTS,
    LONG,
    DATE_PICKER,
}
