/*
 * Final class in the comparator chain with no members of its own.
 */
package util.compare

public class NullSafeComparators : NullSafeComparatorImpl()
