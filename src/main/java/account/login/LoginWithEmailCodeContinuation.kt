package account.login

import dn0.LoginResponse

internal class LoginWithEmailCodeContinuation(
    private val email: String,
    private val code: String
) : suspend (Map<String, Any>) -> LoginResponse {
    /**
     * The params argument is ignored here; only email and code are sent, with null for the third
     * argument.
     */
    override suspend fun invoke(params: Map<String, Any>): LoginResponse {
        return AccountApi.loginWithEmailCode(
            email,
            code,
            null
        )
    }
}
