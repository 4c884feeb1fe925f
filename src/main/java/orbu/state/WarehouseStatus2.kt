/*
 * Warehouse status with private integer codes: 0 noneffective, 1 effective.
 */
package orbu.state

enum class WarehouseStatus2(private val value: Int) {
    WH_STATUS_NONEFFECTIVE(0), //未生效

    WH_STATUS_EFFECTIVE(1), //成功
}
