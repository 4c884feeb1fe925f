/*
 * Wraps a seller and a selection flag as a list item that can be diffed.
 */
package shop2

import diff.DiffableItem
import seller.data.Seller

data class ShopItem(
    val seller: Seller,
    val isSelected: Boolean,
) : DiffableItem {
    override fun areItemsTheSame(other: DiffableItem): Boolean {
        // Items with the same sellerId count as the same item, so a changed isSelected shows up
        // only through areContentsTheSame.
        return when (other) {
            is ShopItem -> this.seller.sellerId == other.seller.sellerId
            else -> super.areItemsTheSame(other)
        }
    }

    override fun areContentsTheSame(other: DiffableItem): Boolean {
        return when (other) {
            is ShopItem -> this == other
            else -> super.areContentsTheSame(other)
        }
    }
}
