/*
 * Display data for an entrance cell; items with equal keys, including two null keys, count as the
 * same item.
 */
package growth.cell

import common.Icon
import common.RichText
import diff.DiffableItem

data class SellOnTikTokCellCellVO(
    val title: RichText?,
    val content: RichText?,
    val action: String?,
    val icon: Icon?,
    val key: String?,
    val trackParams: Map<String, Any?>?
) : DiffableItem {
    override fun isSameItem(other: DiffableItem): Boolean {
        return other is SellOnTikTokCellCellVO && key == other.key
    }

    /**
     * The payload is simply the other item itself.
     */
    override fun getChangePayload(other: DiffableItem): Any {
        return other
    }
}
