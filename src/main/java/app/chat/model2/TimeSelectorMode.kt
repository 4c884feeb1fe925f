/*
 * Time range choices for a selector: yesterday, last 7 or 28 days, one weekend, month or day, or
 * custom; 0 is unknown.
 */
package app.chat.model2

enum class TimeSelectorMode(private val value: Int) {
    TimeSelectorModeUnknown(0),
    TimeSelectorModeYesterday(1),
    TimeSelectorModeLast7Day(2),
    TimeSelectorModeLast28Day(3),
    TimeSelectorModeOneWeekend(4),
    TimeSelectorModeOneMonth(5),
    TimeSelectorModeCustom(6),
    TimeSelectorModeOneDay(7);
}
