package account.verify

/**
 * The ways a second-step verification can be done.
 */
enum class VerifyType {
    EMAIL,
    PHONE,
    TOTP,
    GOOGLE
}
