package app.datetime

/**
 * The two keys of the region's date format labels; registered as
 * com/bytedance/i18n/magellan/infra/region/api/IDateFormatParamsProvider.
 */
interface LabelProvider {
    /** The app's language tag, which picks the label language within the region. */
    val shortLabel: String

    /** The region's code, which keys the languages that have labels there. */
    val longLabel: String
}
