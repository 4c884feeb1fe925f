/*
 * Wraps a Long as a Value; only zero is falsy, and no conversion returns null.
 */
package expression

inline class IntegerType(val value: Long) : Value {
    override fun isTruthy(): Boolean = value != 0L

    override fun toDouble(): Double = value.toDouble()
    override fun toText(): String = value.toString()
    override fun toLong(): Long = value
}
