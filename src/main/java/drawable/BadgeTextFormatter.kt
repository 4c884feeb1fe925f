package drawable

/**
 * The text a Mux alert badge shows: variant 0 is a plain dot with no text; the other variants show
 * the count, or "max+" once the count passes a positive maxCount.
 */
object BadgeTextFormatter {
    fun format(variant: Int, maxCount: Int, count: Int): String = when {
        variant == 0 -> ""
        maxCount in 1 until count -> "$maxCount+"
        else -> count.toString()
    }
}
