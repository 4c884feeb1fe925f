/*
 * Wraps a boolean as a Value, where true converts to 1 and false to 0.
 */
package expression

@JvmInline
value class BoolType(val value: Boolean) : Value {
    override fun isTruthy(): Boolean = value
    override fun toDouble(): Double = if (value) 1.0 else .0
    override fun toText(): String = "$value"
    override fun toLong(): Long = if (value) 1 else 0
}
