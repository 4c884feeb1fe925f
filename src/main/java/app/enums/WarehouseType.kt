package app.enums

/**
 * Values start at 1; no entry carries 0.
 */
enum class WarehouseType(private val value: Int) {
    /**
     * Local Warehouse, 本地仓
     */
    DOMESTIC_WH(1),

    /**
     * Overseas Warehouse, 海外仓
     */
    CB_OVERSEA_WH(2),

    /**
     * Cross Border Direct Shipping Warehouse, 直邮仓
     */
    CB_DIRECT_SHIPPING_WH(3)
}
