/*
 * Enumerates warehouse states none, valid and invalid with private codes 0, 1 and 2.
 */
package orbu.state

enum class WarehouseStatus(private val value: Int) {
    WAREHOUSE_NONE(0), WAREHOUSE_VALID(1), WAREHOUSE_INVALID(2)
}
