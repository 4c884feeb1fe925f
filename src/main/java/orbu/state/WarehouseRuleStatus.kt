/*
 * Pairs the non-effective and effective warehouse rule states with private codes 0 and 1.
 */
package orbu.state

enum class WarehouseRuleStatus(private val value: Int) {
    WH_R_NONEFFECTIVE(0), WH_R_EFFECTIVE(1)
}
