/*
 * Wraps a Double as a Value; zero, NaN and both infinities count as falsy.
 */
package expression

inline class FloatType(val value: Double) : Value {
    override fun isTruthy(): Boolean = value != 0.0 && !value.isNaN() && !value.isInfinite()

    override fun toDouble(): Double = value

    override fun toText(): String = value.toString()
    override fun toLong(): Long = value.toLong()
}
