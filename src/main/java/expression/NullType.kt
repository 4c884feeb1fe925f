/*
 * Single null Value that is falsy and converts to 0, 0.0 and "null".
 */
package expression

object NullType : Value {
    override fun isTruthy(): Boolean = false

    override fun toDouble(): Double = 0.0

    override fun toText(): String = "null"
    override fun toLong(): Long = 0
}
