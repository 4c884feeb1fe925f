// Stand-in for the sign-in SDK's phone account client (sign-in is not rebuilt here): every request is answered as failed.
package accountclient

import an0.CodeResult
import callback.ChangePasswordCallback
import callback.EmailCodeCallback
import callback.LoginResultCallback
import callback.MobileCaptchaCallback
import callback.MobileCodeCallback
import callback.MobileLoginCallback
import callback.MobileValidateCallback
import callback.PhoneLoginCallback
import callback.ResetPasswordDataCallback
import callback.ResponseOnlyCallback
import callback.fail
import logindata.EmailCodeResult
import logindata.LoginResult
import logindata.MobileCaptchaResult
import logindata.MobileCodeResult
import logindata.MobileLoginResult
import logindata.PhoneLoginResult
import on0.ResetPasswordData
import on0.ResetTicketData
import pn0.SetPasswordResult.SetPasswordData

/**
 * Every method ignores all arguments but the callback and calls fail on it with a result built by
 * its no-argument constructor, so no request is sent; the sign-in SDK's client sends each request
 * to its account server and reports that server's answer.
 */
class AccountClient {
    fun bindPhone(
        mobile: String, code: String, password: String?, captcha: String?, unbindExist: Int,
        extendInfo: Map<String, String>?, callback: PhoneLoginCallback
    ) = callback.fail(PhoneLoginResult())

    fun changePhone(mobile: String, code: String, captcha: String?, ticket: String, callback: EmailCodeCallback) =
        callback.fail(EmailCodeResult())

    fun loginOnlyWithCode(
        mobile: String, code: String, captcha: String?, extendInfo: Map<String, String>?, callback: MobileCaptchaCallback
    ) = callback.fail(MobileCaptchaResult())

    fun registerOrLoginWithCode(
        mobile: String, code: String, password: String?, captcha: String?, extendInfo: Map<String, String>?,
        callback: MobileLoginCallback
    ) = callback.fail(MobileLoginResult())

    fun sendCode(
        mobile: String, type: Int, unbindExist: Int, captcha: String?, retryType: Int, checkRegister: Int,
        ticket: String?, shareToken: String?, extendInfo: Map<String, *>?, callback: MobileCodeCallback
    ) = callback.fail(MobileCodeResult())

    fun sendRegisterCode(
        mobile: String, type: Int, unbindExist: Int, captcha: String?, retryType: Int, checkRegister: Int,
        callback: MobileCodeCallback
    ) = callback.fail(MobileCodeResult())

    fun loginWithMobile(
        mobile: String, password: String, captcha: String?, extendInfo: Map<String, String>?, callback: LoginResultCallback
    ) = callback.fail(LoginResult())

    fun changePassword(code: String, password: String, captcha: String?, callback: ChangePasswordCallback) =
        callback.fail(ResetTicketData())

    fun setPassword(password: String, captcha: String?, callback: ResponseOnlyCallback) =
        callback.fail(SetPasswordData())

    fun sendMobileValidateCode(
        mobile: String, scene: Int, needTicket: Boolean, extendInfo: Map<String, String?>?, callback: MobileValidateCallback
    ) = callback.fail(CodeResult())

    fun resetPasswordWithTicket(
        mobile: String, ticket: String, password: String, profileKey: String?, mixMode: Boolean,
        extendInfo: Map<String, String?>?, callback: ResetPasswordDataCallback
    ) = callback.fail(ResetPasswordData())
}
