package account.twosv

/**
 * The flow that opened a send-code page: login, a phone-number entry, or fast onboarding. The
 * send-code pages keep it in their arguments (as a Serializable) and change what they show by it.
 */
enum class AccountEntryType {
    LOGIN,
    PHONE,
    FAST_ONBOARDING,
}
