/*
 * Contact scopes: global seller contact is coded 1 and seller contact is coded 2.
 */
package app.seller.enums

enum class SellerContactType(private val value: Int){
    GlobalSellerContact( 1),//商家全局联系方式
    SellerContact( 2),//商家联系方式
}
