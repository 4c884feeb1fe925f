/*
 * List row for a shop region that supports diffing. Rows count as the same item when their country
 * codes match. Contents match only when every field is equal, including the active and selected
 * flags.
 */
package seller.shopregion

import diff.DiffableItem

data class ShopRegionItem(
    val countryCode: String,
    val countryText: String,
    val countryTip: String?,
    val sellerId: String,
    val schema: String?,
    val isActive: Boolean = true,
    val isSelected: Boolean = false,
) : DiffableItem {
    override fun isSameItem(other: DiffableItem): Boolean {
        return if (other is ShopRegionItem) {
            this.countryCode == other.countryCode
        } else {
            super.isSameItem(other)
        }
    }

    override fun isSameContent(other: DiffableItem): Boolean {
        return if (other is ShopRegionItem) {
            this == other
        } else super.isSameContent(other)
    }
}
