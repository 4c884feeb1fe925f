/*
 * Self-ship fee template state, with private code 0 for noneffective and 1 for effective.
 */
package orbu.state

enum class SelfShipFeeTempStatus(private val value: Int) {
    SELF_SHIP_FEE_TEMP_NONEFFECTIVE(0), //未生效

    SELF_SHIP_FEE_TEMP_EFFECTIVE(1), //成功
}
