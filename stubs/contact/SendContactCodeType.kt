// Stand-in for the API schema's generated enum: the values that the app names.
package contact

/** Values of the API field, as the app names them. */
enum class SendContactCodeType {
    PASSPORT_BOUND_MOBILE_SEND_CODE,
    PASSPORT_BOUND_EMAIL_SEND_CODE,
}
