package util

/** Builds the key-value pairs that the code's map literals are written with. */
object PairFactory {
    fun <A, B> of(first: A, second: B): Pair<A, B> = Pair(first, second)
}
