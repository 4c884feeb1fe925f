// Stand-in for the sign-in SDK's email password client (sign-in is not rebuilt here): every request is answered as failed.
package authclient

import dn0.EmailCodeResponse
import dn0.VerifyCodeResponse
import app.account.model.EmailTicketResult
import callback.EmailCheckCallback
import callback.EmailTicketCallback
import callback.EmailVerifyCallback
import callback.fail

/**
 * Fails each request at once with no server call, unlike the real client, which sends it.
 */
class AuthClientFactory private constructor() {
    fun changePasswordByEmail(
        password: String, code: String, captcha: String?, extendInfo: Map<String, String>?, callback: EmailTicketCallback
    ) = callback.fail(EmailTicketResult(false, 0))

    fun checkEmailCode(
        email: String, code: String, type: Int, extendInfo: Map<String, String>?, captcha: String?,
        callback: EmailCheckCallback
    ) = callback.fail(EmailCodeResponse())

    fun verifyEmailCode(type: Int, code: String, extendInfo: Map<String, String>?, callback: EmailVerifyCallback) =
        callback.fail(VerifyCodeResponse())

    companion object {
        private val client = AuthClientFactory()

        @JvmStatic
        fun getInstance(): AuthClientFactory = client
    }
}
