package accountmodel

/**
 * Why the phone code page sends its code: to sign in, to register, or to bind a phone to the
 * account. The send-code pages carry it in their arguments ("EXTRA_SEND_CODE_TYPE").
 */
enum class SendCodeType {
    LOGIN,
    REGISTER,
    BIND_PHONE,
}
