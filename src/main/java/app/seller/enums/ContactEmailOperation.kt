/*
 * Two ways to choose a contact email, coded 1 and 2.
 */
package app.seller.enums

enum class ContactEmailOperation(private val value: Int){
    REGISTER_EMAIL_AS_CONTACT_EMAIL( 1),
    ADD_NEW_EMAIL_AS_CONTACT_EMAIL( 2),
}
