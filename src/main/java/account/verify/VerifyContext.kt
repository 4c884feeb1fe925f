package account.verify

import account.login.PinApiException

/**
 * A code sent for the second step: the way, where the request stands, the email or phone it went
 * to, and the error when it failed.
 */
data class VerifyContext(
    val currentType: VerifyType,
    val status: SendCodeStatus,
    val account: String,
    val error: PinApiException? = null
)
