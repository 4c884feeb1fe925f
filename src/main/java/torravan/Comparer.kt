package torravan

/**
 * Tells whether a newly selected value counts as the same as the last delivered one.
 */
fun interface Comparer<in T, in R> {
    fun compare(old: T, new: R): Boolean
}
