/*
 * Component contract that reports its display mode and accepts a chosen region.
 */
package seller.shopregion

import component.Component

interface RegionSelector : Component {
    val mode: RegionSelectMode
    fun selectRegion(region: ShopRegionItem)
}
