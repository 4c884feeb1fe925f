/*
 * Seller join types; there is only one, coded 1.
 */
package app.seller.enums

enum class SellerJoinType(private val value: Int){
    SellerJoin( 1),
}
