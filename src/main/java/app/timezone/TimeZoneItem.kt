/*
 * One time zone row for a diffed list: two rows are the same item when their keys match, and
 * unchanged while check matches.
 */
package app.timezone

import diff.DiffableItem

data class TimeZoneItem(
    val key: String,
    val timeZoneGMT: Int,
    val timeZoneGMTDisplayText: String,
    val timeZoneTextKey: Int,
    val check: Boolean
) : DiffableItem {
    override fun getChangePayload(other: DiffableItem): Any = other
    /**
     * Casting fails for other DiffableItem types.
     */
    override fun isCheckSame(other: DiffableItem): Boolean = check == (other as TimeZoneItem).check
    override fun isSameItem(other: DiffableItem): Boolean = key == (other as TimeZoneItem).key
}
