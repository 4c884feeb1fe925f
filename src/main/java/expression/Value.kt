/*
 * Common contract for expression values; only the numeric conversions may return null.
 */
package expression

sealed interface Value {
    fun isTruthy(): Boolean

    fun toDouble(): Double?

    fun toText(): String

    fun toLong(): Long?
}
