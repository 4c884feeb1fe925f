/*
 * Two ways to choose a contact mobile number, coded 1 and 2.
 */
package app.seller.enums

enum class ContactMobileChangeType(private val value: Int){
    REGISTER_MOBILE_AS_CONTACT_MOBILE( 1),
    ADD_NEW_MOBILE_AS_CONTACT_MOBILE( 2),
}
