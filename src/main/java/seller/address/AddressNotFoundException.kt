package seller.address

/**
 * Carries the same code and message as AddressException, typed for the not-found case.
 */
class AddressNotFoundException(
    code: Int?,
    message: String?
) : AddressException(code, message) {
    companion object
}
