/*
 * Holds double-precision constants: ln 2, machine epsilon (the ulp of 1.0, which is 2^-52), its
 * square and fourth roots, and their reciprocals.
 */
package app.mathutil

import kotlin.math.ln
import kotlin.math.sqrt

internal object MathConstants {
    @JvmField
    val LN_2 = ln(2.0)
    @JvmField
    val EPSILON = Math.ulp(1.0)
    @JvmField
    val SQRT_EPSILON = sqrt(EPSILON)
    @JvmField
    val SQRT_SQRT_EPSILON = sqrt(SQRT_EPSILON)
    @JvmField
    val INV_SQRT_EPSILON = 1.0 / SQRT_EPSILON
    @JvmField
    val INV_SQRT_SQRT_EPSILON = 1.0 / SQRT_SQRT_EPSILON
}
