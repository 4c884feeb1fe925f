package logistics

/** Values of the API field, as the app names them. */
enum class DeliveryOption {
    STANDARD,
}
