/*
 * Pairs a username with an OTP value; both default to null.
 */
package account.binding

data class OTPData(
    val username: String? = null,
    val otp: String? = null
)
