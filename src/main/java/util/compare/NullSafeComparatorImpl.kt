/*
 * Open subclass adding no members; behaviour comes entirely from NullSafeComparator.
 */
package util.compare

public open class NullSafeComparatorImpl : NullSafeComparatorBase()
