// Stand-in for the sign-in SDK's email account service (sign-in is not rebuilt here): every request is answered as failed.
package authservice

import dn0.EmailLoginCodeResult
import accountresponse.EmailTicketData
import app.account.model.EmailTicketResult
import an0.ApiCallback
import callback.EmailLoginCallback
import callback.LoginDataCallback
import callback.LoginResultCallback
import callback.fail
import logindata.EmailLoginResult
import logindata.LoginData
import logindata.LoginResult

/**
 * Every method here fails its callback at once with error code -1 and never reaches a server,
 * unlike the real service, which sends the request and answers from the reply.
 */
class AuthService {
    fun changeEmail(
        email: String, code: String, ticket: String, captcha: String?, extendInfo: Map<String, String>?,
        callback: ApiCallback<EmailTicketData>
    ) = callback.fail(EmailTicketData())

    fun registerWithTicket(
        ticket: String, code: String, type: Int, flowType: Int, extendInfo: Map<String, String>?,
        callback: ApiCallback<EmailTicketResult>
    ) = callback.fail(EmailTicketResult(false, 0))

    fun registerWithCode(
        ticket: String, code: String, type: Int, extendInfo: Map<String, String>?, captcha: String?,
        callback: EmailLoginCallback
    ) = callback.fail(EmailLoginResult())

    fun verifyEmailCode(
        email: String, code: String, type: Int, flowType: Int, extendInfo: Map<String, String>?,
        callback: ApiCallback<EmailLoginCodeResult>
    ) = callback.fail(EmailLoginCodeResult())

    fun sendEmailCode(
        email: String, captcha: String?, password: String?, type: Int, ticket: String?, extendInfo: Map<String, *>?,
        shareToken: String?, callback: LoginDataCallback
    ) = callback.fail(LoginData())

    fun loginWithEmail(
        email: String, password: String, captcha: String?, extendInfo: Map<String, String>?, callback: LoginResultCallback
    ) = callback.fail(LoginResult())

    fun bindEmail(email: String, code: String, callback: ApiCallback<EmailTicketResult>) =
        callback.fail(EmailTicketResult(false, 0))
}
