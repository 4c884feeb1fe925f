/*
 * Carries a logout outcome; the error code and message default to null when omitted.
 */
package app.account.country

data class LogoutResult(
    val isSuccess: Boolean,
    val errorCode: Int? = null,
    val errorMsg: String? = null
)
