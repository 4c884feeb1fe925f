package app.login2

/**
 * Auth结果类
 */
data class AuthResult(
    val success: Boolean,
    val authCode: String? = null,
    val errorCode: Int? = null,
    val errorMessage: String? = null
)
