/*
 * Lists the email flows, each with the string key that findEmailActionByKey matches exactly, case
 * included.
 */
package app.email.verify

enum class EmailActionType(val key: String) {
    ADD_EMAIL("add_email"),
    ADD_EMAIL_FOR_2SV("add_email_for_2sv"),
    ADD_EMAIL_OR_PHONE("add_email_or_phone"),
    ADD_EMAIL_OR_PHONE_FOR_TT("add_email_or_phone_for_tt"),
    CHANGE_EMAIL("change_email"),
    ADD_EMAIL_FOR_SHOP("add_email_for_shop"),
    ADD_EMAIL_FOR_SELLER("add_email_for_seller"),
    CHANGE_EMAIL_FOR_SHOP("change_email_for_shop"),
    CHANGE_EMAIL_FOR_SELLER("change_email_for_seller");
}
