/*
 * Channels for contact verification: mobile is coded 1 and email is coded 2.
 */
package app.seller.enums

enum class ContactVerifyChannel(private val value: Int){
    CONTACT_VERIFY_MOBILE( 1),
    CONTACT_VERIFY_EMAIL( 2),
}
