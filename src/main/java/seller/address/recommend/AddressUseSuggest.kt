package seller.address.recommend

/**
 * Flags are mutable, so one instance collects choices across several cells before saving.
 */
class AddressUseSuggest(
        // 业务使用的 code
        val code: Int = 0,
        // 揽收地址是否使用推荐地址， 1:使用推荐地址, 2:否, 3.无推荐 (default)
        var pickupUseSuggest: Int = 3,
        // 退货地址是否使用推荐地址， 1:使用推荐地址, 2:否, 3.无推荐 (default)
        var returnUseSuggest: Int = 3
) {

        /**
         * 根据 Item 更新最后使用的信息
         */
        fun updateSuggest(item: AddressRecommendCell) {
                // 商家确认类型， 1:使用推荐地址, 2:否
                val selectedSuggest = if (
                        item.selectedAddress == item.addressInfo.recommendAddress
                ) 1 else 2

                /**
                 * 根据地址类型判断推荐地址信息
                 */
                when (item.selectedAddress.warehouseType) {
                        // Only warehouseType 1 writes the pickup flag; every other value writes
                        // the return flag.
                        1 -> {
                                pickupUseSuggest = selectedSuggest
                        }
                        else -> {
                                returnUseSuggest = selectedSuggest
                        }
                }
        }
}
