/*
 * Wraps a String as a Value; numeric conversions give null when the text does not parse.
 */
package expression

inline class StringType(val value: String) : Value {
    /**
     * Numeric text uses the float rule, so "0" is falsy; other text is falsy only when empty or
     * "false".
     */
    override fun isTruthy(): Boolean = value.toDoubleOrNull()?.let {
        it != 0.0 && !it.isNaN() && !it.isInfinite()
    } ?: (value.isNotEmpty() && value != "false")

    override fun toDouble(): Double? = value.toDoubleOrNull()

    override fun toText(): String = value

    override fun toLong(): Long? = value.toLongOrNull()
}
