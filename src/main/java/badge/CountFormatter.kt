/*
 * Gives an empty string for variant 0; otherwise any count above maxCount shows as maxCount+.
 */
package badge

fun format(variant: Int, maxCount: Int, count: Int): String = when (variant) {
    0 -> ""
    else -> if (count > maxCount) "$maxCount+" else "$count"
}
