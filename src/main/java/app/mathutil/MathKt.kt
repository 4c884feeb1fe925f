/*
 * Math helpers. log2 divides ln by ln 2, so log2(8f) = 3f, and both rounding extensions reject
 * NaN.
 */
package app.mathutil

import kotlin.math.ln

fun log2(x: Float): Float {
    return (ln(x.toDouble()) / MathConstants.LN_2).toFloat()
}

/**
 * Clamps before converting, so 3e9 yields Int.MAX_VALUE instead of a truncated Long.
 */
fun Double.roundToInt(): Int {
    if (this.isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
    else if (this > Int.MAX_VALUE) return Int.MAX_VALUE
    else if (this < Int.MIN_VALUE) return Int.MIN_VALUE
    else return Math.round(this).toInt()
}

fun Float.roundToInt(): Int {
    if (this.isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
    return Math.round(this)
}
