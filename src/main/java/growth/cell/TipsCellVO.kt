/*
 * Holds a list of tips for one cell; diffing matches only fully equal instances.
 */
package growth.cell

import diff.DiffableItem

data class TipsCellVO(
    val tipsList: List<TipsItemInfo>?,
    val trackParams: Map<String, Any>?,
    val key: String?,
) : DiffableItem {
    override fun isSameItem(other: DiffableItem) = this == other

    override fun getChangePayload(other: DiffableItem): Any = other
}
