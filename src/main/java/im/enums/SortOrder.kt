/*
 * Ascending and descending order, coded 0 and 1, matching their ordinals.
 */
package im.enums

enum class SortOrder(private val value: Int) {
    ASC(0),
    DESC(1);

}
