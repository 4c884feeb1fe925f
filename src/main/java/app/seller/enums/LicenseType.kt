/*
 * License types; only a company business license exists, coded 1.
 */
package app.seller.enums

enum class LicenseType(private val value: Int){
    COMPANY_BUSINESS_LICENSE( 1),
}
