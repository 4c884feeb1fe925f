package numberformat

import video.stats.CountFormatter

/**
 * Counts that arrive as text, shown in CountFormatter's K/M/B form; text that is no whole number
 * (or null) is returned as given.
 */
object NumberFormatter {
    @JvmStatic
    fun format(count: String?): String? {
        val value = count?.trim()?.toLongOrNull() ?: return count
        return CountFormatter.formatCount(value)
    }
}
