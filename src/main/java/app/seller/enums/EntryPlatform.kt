/*
 * Seller center and academy entry points, on PC or app, coded 0 to 3.
 */
package app.seller.enums

enum class EntryPlatform(private val value: Int){
    SELLER_CENTER_PC( 0),
    SELLER_CENTER_APP( 1),
    ACADEMY_PC( 2),
    ACADEMY_APP( 3),
}
