/*
 * Three identifier kinds numbered 1 to 3: user ID, shop ID and CID.
 */
package app.enums

enum class IdentifierType(private val value: Int) {
    USER_ID(1),
    SHOP_ID(2),
    CID(3)
}
