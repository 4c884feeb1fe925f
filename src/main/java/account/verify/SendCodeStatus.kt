package account.verify

/**
 * Where a send-code or verify request of the second step stands.
 */
enum class SendCodeStatus {
    LOADING,
    SUCCESS,
    FAIL
}
