// Stand-in for the API schema's generated enum: the values that the app names.
package delivery

/** Values of the API field, as the app names them. */
enum class DeliveryOption {
    SEND_BY_SELLER,
}
