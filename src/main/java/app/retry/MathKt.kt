/*
 * Raises a number to an integer power by repeated multiplication; exponents of zero or below
 * return 1.0.
 */
package app.retry

internal fun Double.pow(exponent: Int): Double {
    return powImpl(this, exponent)
}

private fun powImpl(base: Double, exponent: Int): Double {
    var result = 1.0
    for (i in 0 until exponent) {
        result *= base
    }
    return result
}
