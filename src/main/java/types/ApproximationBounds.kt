/*
 * Holds a lower and an upper value of one type as an immutable pair.
 */
package types

data class ApproximationBounds<T>(val lower: T, val upper: T)
