/*
 * Wraps one address recommendation as a diffable list item, pairing its address type and
 * recommendation data with the warehouse the seller picked.
 */
package seller.address.recommend

import com.selralin.seller.business.sellerinfo.address.recommend.AddressRecommendData
import diff.DiffableItem
import seller.data.Warehouse

data class AddressRecommendCell(
        val addressType: AddressType,
        val selectedAddress: Warehouse,// 商家选中的地址
        val addressInfo: AddressRecommendData // 地址信息
): DiffableItem {
    /**
     * Identity ignores selectedAddress, so a changed selection diffs as the same item;
     * getChangePayload returns the other item itself.
     */
    override fun isSameItem(other: DiffableItem) = when(other) {
        is AddressRecommendCell -> addressType == other.addressType && addressInfo == other.addressInfo
        else -> false
    }

    override fun getChangePayload(other: DiffableItem): Any = other

}
