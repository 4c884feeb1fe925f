/*
 * Limits an Int to min..max, e.g. 12.clamp(0, 10) gives 10.
 */
package player.surface

fun Int.clamp(min: Int, max: Int) = Math.max(min, Math.min(this, max))
