/*
 * Reasons that a name fails to match, coded 1 to 3.
 */
package app.seller.enums

enum class NameMismatchReason(private val value: Int){
    USERNAME_NOT_MATCH( 1),
    NO_CREATOR_PERMISSION( 2),
    NEED_CHANGE_SHOP_NAME( 3),
}
