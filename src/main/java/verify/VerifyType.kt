package verify

/** How an identity check asks the user to prove who they are. */
enum class VerifyType {
    Phone,
    Email,
    Password,
    TOTP,
}
