/*
 * Live states from initial, through two deactivations, to live, coded 0 to 3.
 */
package im.enums

enum class LiveState(private val value: Int) {
    INITIAL(0),
    SELLER_DEACTIVE(1),
    SYSTEM_DEACTIVE(2),
    LIVE(3)
}
