package account.login

import dn0.LoginResponse

internal class LoginWithEmailCodeContinuation(
    private val email: String,
    private val code: String,
    private val captcha: String?,
    private val extendInfo: Map<String, String>?
) : suspend (Map<String, Any>) -> LoginResponse {
    /**
     * The params argument is ignored here; the email and code go out with the caller's captcha
     * and extra info.
     */
    override suspend fun invoke(params: Map<String, Any>): LoginResponse {
        return AccountApi.loginWithEmailCode(
            email,
            code,
            captcha,
            extendInfo
        )
    }
}
