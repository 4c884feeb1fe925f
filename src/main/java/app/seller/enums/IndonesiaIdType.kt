/*
 * Two Indonesia ID types: NPWP is coded 2 and NIK is coded 11.
 */
package app.seller.enums

enum class IndonesiaIdType(private val value: Int){
    NPWP( 2),
    NIK( 11),
}
