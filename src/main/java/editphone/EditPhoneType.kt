package editphone

/** What the edit-phone page is opened for; [key] is the route's edit_phone_type value. */
enum class EditPhoneType(val key: String) {
    ADD_PHONE("add_phone"),
    ADD_EMAIL_OR_PHONE("add_email_or_phone"),
    ADD_EMAIL_OR_PHONE_FOR_TT("add_email_or_phone_for_tt"),
    CHANGE_PHONE("change_phone"),
    CHANG_PHONE_FOR_SHOP("change_phone_for_shop"),
    ADD_PHONE_FOR_SHOP("add_phone_for_shop"),
    ADD_PHONE_FOR_SELLER("add_phone_for_seller"),
    CHANG_PHONE_FOR_SELLER("change_phone_for_seller"),
}

/** The type whose key is [key], or null. */
fun editPhoneTypeOf(key: String): EditPhoneType? = EditPhoneType.values().firstOrNull { it.key == key }

/**
 * Posted on the app's event bus, under its class name, once the code for a new number is sent: the
 * edit-phone page then opens its code page for [phone] (the full number) and the send's [verifyId].
 */
data class PhoneBoundEvent(val phone: String, val verifyId: String?, val contactType: Any? = null)
