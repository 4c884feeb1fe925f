/*
 * Choice of nickname source, coded 1 or 2.
 */
package app.seller.enums

enum class NickNameUsage(private val value: Int){
    USE_TIKTOK_NICK_NAME( 1),
    USE_NEW_NAME( 2),
}
