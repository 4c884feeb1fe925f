/*
 * Maps date pattern strings to three day, month and year orderings; fromPattern returns the
 * matching constant and falls back to DMY for any unrecognized pattern.
 */
package date.format

enum class DateFormat2(private val value: String) {

    DMY("dd/MM/yyyy"),
    MDY("MM/dd/yyyy"),
    YMD("yyyy/MM/dd");

    companion object {
        fun fromPattern(value: String): DateFormat2 {
            return when (value) {
                "MM/dd/yyyy" -> MDY
                "dd/MM/yyyy" -> DMY
                "yyyy/MM/dd" -> YMD
                else -> DMY
            }
        }
    }
}
