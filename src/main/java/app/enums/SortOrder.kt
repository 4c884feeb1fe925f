/*
 * Sort direction: ascending is 0 and descending is 1.
 */
package app.enums

enum class SortOrder(private val value: Int) {
    ASCEND(0),
    DESCEND(1)
}
