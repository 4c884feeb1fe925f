/*
 * Which tax ID the last four digits belong to, SSN or ITIN.
 */
package app.seller.enums

enum class TaxIdLast4Type(private val value: Int){
    SSN_LAST4_DIGITS( 1),
    ITIN_LAST4_DIGITS( 2),
}
