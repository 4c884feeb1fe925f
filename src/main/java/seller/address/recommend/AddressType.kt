package seller.address.recommend

/**
 * 地址信息类型
 */
enum class AddressType{
    RETURN_ADDR, // 退货地址
    PICK_UP_ADDR, // 揽收地址
    /**
     * Any type other than pickup routes updates into the return flag.
     */
    PICK_UP_RETURN_ADDR // 同时支持退货风格的揽收地址
}
