/*
 * Pairs the normal and empty warehouse modes with private codes 0 and 1.
 */
package orbu.state

enum class WarehouseMode(private val value: Int) {
    WareHouse_Normal(0), WareHouse_Empty(1)
}
