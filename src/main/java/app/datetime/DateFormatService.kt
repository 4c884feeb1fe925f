package app.datetime

/**
 * Formats times in the region's date format; registered as
 * com/bytedance/i18n/magellan/infra/region/api/IDateFormatService.
 */
interface DateFormatService {
    fun formatTime(timeParams: FormatTimeParams): String

    /** The pattern of one part, as the region's labels give it. */
    fun formatSignal(signal: DateFormatToken): String
}
