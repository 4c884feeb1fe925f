/*
 * Implements LoginApi by passing every call, with its arguments unchanged and in the same order,
 * to AuthManager and returning that result as is. The delegate keeps no state of its own and
 * imposes no call order, validation or defaults. The result types, LoginResponse, ApiResponse2
 * wrappers or result models, are fixed by the interface and are not converted here.
 */
package auth2

import app.login2.LoginApi
import app.account.model.ApiResponse2
import app.account.model.EmailTicketResult
import app.account.model.LogoutResult
import dn0.EmailLoginCodeResult
import accountresponse.EmailTicketData
import dn0.LoginResponse
import logindata.EmailCodeResult
import logindata.EmailLoginResult
import logindata.LoginData
import logindata.LoginResult
import logindata.MobileCaptchaResult
import logindata.MobileCodeResult
import logindata.MobileLoginResult
import logindata.PhoneLoginResult

class AuthApiDelegate : LoginApi {

    /**
     * Every override goes through this one reference to the AuthManager object, so pointing it
     * elsewhere would redirect the whole LoginApi surface at once.
     */
    private val api = AuthManager


    override suspend fun emailSendCode(
        email: String,
        type: Int,
        extendInfo: Map<String, *>?,
        password: String?,
        ectType: Int?
    ): ApiResponse2<LoginData> {
        // password and ectType are nullable and passed as given, so a null reaches AuthManager
        // instead of being replaced by a default here.
        return api.emailSendCode(email, type, extendInfo, password, ectType)
    }

    override suspend fun bindEmail(
        email: String,
        code: String,
        profileKey: String,
        platformAppId: String,
        extendInfo: Map<String, String>
    ): LoginResponse {
        // profileKey and platformAppId are plain Strings forwarded by position, so swapping them
        // would still compile but send the wrong values.
        return api.bindEmail(email, code, profileKey, platformAppId, extendInfo)
    }

    override suspend fun loginWithMobileCode(
        mobile: String,
        code: String,
        captcha: String?,
        extendInfo: Map<String, String>?
    ): ApiResponse2<MobileLoginResult> {
        // captcha and extendInfo may be null, and no empty map is put in their place.
        return api.loginWithMobileCode(mobile, code, captcha, extendInfo)
    }

    override suspend fun setEmailPassword(
        password: String,
        emailTicket: String,
        extendInfo: Map<String, String>
    ): EmailTicketResult {
        return api.setEmailPassword(password, emailTicket, extendInfo)
    }

    override suspend fun getMobileTicket(mobile: String): ApiResponse2<MobileCodeResult> {
        return api.getMobileTicket(mobile)
    }

    override suspend fun loginWithMobileTicket(
        mobile: String?,
        mobileTicket: String?,
        verifyTicket: String,
        code: String,
        password: String,
        extendInfo: Map<String, String>?
    ): LoginResponse {
        // mobile and mobileTicket may be null while verifyTicket, code and password may not. All
        // six are positional, and five are Strings, so the order must match AuthManager's
        // parameters exactly.
        return api.loginWithMobileTicket(mobile, mobileTicket, verifyTicket, code, password, extendInfo)
    }

    override suspend fun loginWithEmailCode(
        email: String,
        code: String,
        captcha: String?,
        extendInfo: Map<String, String>?
    ): LoginResponse {
        return api.loginWithEmailCode(email, code, captcha, extendInfo)
    }

    override suspend fun sendCode(
        mobile: String,
        type: Int,
        isCheckMobile: Boolean,
        unbindExist: Int,
        extendInfo: Map<String, *>?
    ): ApiResponse2<MobileCodeResult> {
        // unbindExist is an Int, not a Boolean, and it goes through with no range check. Any
        // value, such as 0, 1 or -1, reaches AuthManager as is.
        return api.sendCode(mobile, type, isCheckMobile, unbindExist, extendInfo)
    }

    override suspend fun resetPasswordWithEmail(
        email: String,
        code: String,
        ticket: String
    ): EmailTicketData {
        // Three String parameters are forwarded by position, so email, code and ticket must stay
        // in this order.
        return api.resetPasswordWithEmail(email, code, ticket)
    }

    override suspend fun verifyMobileCode(
        mobile: String,
        code: String
    ): ApiResponse2<PhoneLoginResult> {
        return api.verifyMobileCode(mobile, code)
    }

    override suspend fun loginWithMobilePassword(
        mobile: String,
        password: String,
        captcha: String?,
        extendInfo: Map<String, String>?
    ): ApiResponse2<LoginResult> {
        return api.loginWithMobilePassword(mobile, password, captcha, extendInfo)
    }

    /**
     * Email and email ticket are nullable in the same way as loginWithMobileTicket, and are passed
     * through as given.
     */
    override suspend fun registerWithEmail(
        email: String?,
        emailTicket: String?,
        verifyTicket: String,
        code: String,
        password: String,
        extendInfo: Map<String, String>?
    ): LoginResponse {
        return api.registerWithEmail(email, emailTicket, verifyTicket, code, password, extendInfo)
    }

    override suspend fun bindEmailWithCode(
        emailCode: String,
        emailTicket: String,
        profileKey: String,
        platformAppId: String,
        extendInfo: Map<String, String>?
    ): LoginResponse {
        // Here emailCode comes before emailTicket, unlike the email-then-code order in the other
        // methods, and it is forwarded in that same order.
        return api.bindEmailWithCode(emailCode, emailTicket, profileKey, platformAppId, extendInfo)
    }

    override suspend fun verifyEmailCode(
        email: String,
        code: String,
        extendInfo: Map<String, String>
    ): EmailLoginCodeResult {
        // extendInfo is non-null here, unlike the nullable maps in the login-with-code methods.
        return api.verifyEmailCode(email, code, extendInfo)
    }

    override suspend fun logout(logoutScene: String, extendInfo: Map<String, String>): LogoutResult {
        // logoutScene is forwarded unchecked, so an empty string reaches AuthManager as is.
        return api.logout(logoutScene, extendInfo)
    }

    override suspend fun loginWithEmailVerify(
        email: String,
        code: String,
        extendInfo: Map<String, String>
    ): ApiResponse2<EmailLoginResult> {
        return api.loginWithEmailVerify(email, code, extendInfo)
    }

    override suspend fun loginWithEmailPassword(
        email: String,
        password: String,
        captcha: String?,
        extendInfo: Map<String, String>?
    ): ApiResponse2<LoginResult> {
        return api.loginWithEmailPassword(email, password, captcha, extendInfo)
    }

    override suspend fun loginWithPhoneCode(
        phone: String,
        code: String,
        extendInfo: Map<String, String>
    ): ApiResponse2<PhoneLoginResult> {
        return api.loginWithPhoneCode(phone, code, extendInfo)
    }

    override suspend fun bindPhone(
        phone: String,
        code: String,
        ticket: String
    ): ApiResponse2<EmailCodeResult> {
        return api.bindPhone(phone, code, ticket)
    }

    override suspend fun loginWithMobileCaptcha(
        mobile: String,
        code: String,
        captcha: String?,
        extendInfo: Map<String, String>?
    ): ApiResponse2<MobileCaptchaResult> {
        return api.loginWithMobileCaptcha(mobile, code, captcha, extendInfo)
    }

    override suspend fun loginWithToken(token: String): LoginResponse {
        // The token is passed as given, and any failure comes back through the returned
        // LoginResponse or an exception from AuthManager.
        return api.loginWithToken(token)
    }

    override suspend fun bindPhoneWithProfile(
        phone: String,
        code: String,
        profileKey: String,
        platformAppId: String,
        extendInfo: Map<String, String>
    ): LoginResponse {
        return api.bindPhoneWithProfile(phone, code, profileKey, platformAppId, extendInfo)
    }

    override suspend fun checkEmailCode(email: String, code: String): EmailTicketResult {
        // Only email and code are sent here, with no extendInfo, and the result type matches
        // setEmailPassword's.
        return api.checkEmailCode(email, code)
    }

    override fun refreshSession() {
        // This is the only member that is not suspend, so it is called directly with no coroutine,
        // and it returns AuthManager's Unit result.
        return api.refreshSession()
    }

}
