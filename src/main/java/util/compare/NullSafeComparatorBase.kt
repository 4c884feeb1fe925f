/*
 * Open subclass that adds nothing, so compareNullable is reached through the companion of
 * NullSafeComparator.
 */
package util.compare

public open class NullSafeComparatorBase : NullSafeComparator()
