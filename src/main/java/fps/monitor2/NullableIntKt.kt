/*
 * Turns a null Int into zero; the settings getters use it for missing nested blocks.
 */
package fps.monitor2

fun Int?.intOrZero(): Int = this ?: 0
