/*
 * Big title view data; two instances are the same row when their keys match, and the newer
 * instance is the change payload.
 */
package app.cell

import diff.DiffableItem

data class BigTitleCellVO(
    val title: String?,
    val subTitle: String?,
    val iconUrl: List<String>?,
    val key: String?,
    val trackParams: Map<String, Any?>?
) : DiffableItem {

    override fun isSameItem(other: DiffableItem): Boolean {
        if (other !is BigTitleCellVO) return false
        return key == other.key
    }

    override fun getChangePayload(other: DiffableItem): Any = other
}
