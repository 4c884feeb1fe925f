/*
 * Wraps a logistics provider and its pickup display data as a diffable row, which also needs the
 * same open flag to count as equivalent.
 */
package app.logistics.provider

import logistics.data.DisplayStarling
import logistics.data.ProviderLogisticsCapacityDesc
import diff.DiffableItem

data class ProviderItem(
    val provider: ProviderLogisticsCapacityDesc,
    val pickupTypesWithStarling: DisplayStarling?,
    val open: Boolean,
) : DiffableItem {
    override fun isEquivalent(other: DiffableItem): Boolean {
        return super.isEquivalent(other) && open == (other as ProviderItem).open
    }
}
