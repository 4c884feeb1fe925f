/*
 * Warehouse task status with private integer codes: 0 noneffective, 1 effective.
 */
package orbu.state

enum class WarehouseTaskStatus(private val value: Int) {
    WH_TASK_NONEFFECTIVE(0), //未生效

    WH_TASK_EFFECTIVE(1), //成功
}
