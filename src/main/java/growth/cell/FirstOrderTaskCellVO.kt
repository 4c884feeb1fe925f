/*
 * Holds one first-order task card's display fields for list diffing, which matches cards by key
 * alone.
 */
package growth.cell

import diff.DiffableItem
import seller.Progress
import seller.Reward

data class FirstOrderTaskCellVO(
    val icon: common.Icon?,
    val title: String?,
    val subtitle: String?,
    val action: String?,
    val reward: Reward?,
    val progress: Progress?,
    val key: String?,
    val trackParams: Map<String, Any>?,
) : DiffableItem {
    override fun isSameItem(other: DiffableItem): Boolean {
        if (other !is FirstOrderTaskCellVO) {
            return false
        }
        // Two null keys also match, so keyless cards all count as one item.
        return key == other.key
    }

    override fun getChangePayload(other: DiffableItem): Any =other
}
