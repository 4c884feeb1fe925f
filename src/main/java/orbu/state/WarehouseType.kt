package orbu.state

/**
 * Codes run 1 to 3 in order, so ordinal is code minus one.
 */
enum class WarehouseType(private val value: Int) {
    DOMESTIC_WH(1), //国内仓-印尼履约

    CB_OS_WH(2), //国外仓-跨境

    CB_DS_WH(3), //国外电子面单-跨境
}
