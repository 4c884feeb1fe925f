package expression

interface Value {
    fun isTruthy(): Boolean

    fun toDouble(): Double?

    fun toText(): String

    fun toLong(): Long?
}
