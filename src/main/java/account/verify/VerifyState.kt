package account.verify

import account.login.PinApiException

/**
 * A second-step code check: where it stands, the ticket it gave, or the error when it failed.
 */
data class VerifyState(
    val status: SendCodeStatus,
    val ticket: String? = null,
    val error: PinApiException? = null
)
