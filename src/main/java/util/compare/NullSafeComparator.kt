/*
 * Compares two nullable Comparable values, with null ordered before any non-null value and
 * identical references treated as equal.
 */
package util.compare

/**
 * Do null-safe comparison of nullable objects implementing [java.lang.Comparable].
 */
public open class NullSafeComparator {
    public companion object {
        @JvmStatic
        public fun <T : Comparable<*>> compareNullable(lhs: T?, rhs: T?): Int {
            return when {
                // Reference identity is checked first, so two nulls, or the same object, give 0
                // without calling compareTo.
                lhs === rhs -> 0
                // Example: compareNullable(null, "a") gives -1 and compareNullable("a", null)
                // gives 1.
                lhs == null -> {
                    -1
                }
                rhs == null -> {
                    1
                }
                else -> @Suppress("UNCHECKED_CAST") (lhs as Comparable<Any>).compareTo(rhs)
            }
        }
    }
}
