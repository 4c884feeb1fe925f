/*
 * Declares the phone and email login, registration, binding, code, ticket and logout calls as a
 * contract with no logic of its own. All but refreshSession are suspend functions. Depending on
 * the call, they return either an ApiResponse2 wrapper or a result type directly, so callers
 * handle the two shapes differently. The default arguments declared here are the ones every caller
 * sees, including callers of overriding implementations, because Kotlin overrides cannot redeclare
 * defaults.
 */
package app.login2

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

/**
 * 登录接口
 *
 * 包含手机、邮箱相关的登录方法
 */
interface LoginApi {

    /**
     * Only email and type are required. An omitted extendInfo, password or ectType arrives as
     * null.
     */
    suspend fun emailSendCode(
        email: String,
        type: Int,
        extendInfo: Map<String, *>? = null,
        password: String? = null,
        ectType: Int? = null
    ): ApiResponse2<LoginData>

    suspend fun bindEmail(
        email: String,
        code: String,
        profileKey: String,
        platformAppId: String,
        extendInfo: Map<String, String>
    ): LoginResponse

    suspend fun loginWithMobileCode(
        mobile: String,
        code: String,
        captcha: String?,
        extendInfo: Map<String, String>?
    ): ApiResponse2<MobileLoginResult>

    suspend fun setEmailPassword(
        password: String,
        emailTicket: String,
        extendInfo: Map<String, String>
    ): EmailTicketResult

    suspend fun getMobileTicket(
        mobile: String
    ): ApiResponse2<MobileCodeResult>

    /**
     * mobile and mobileTicket are both nullable, so an implementation cannot assume either one is
     * present.
     */
    suspend fun loginWithMobileTicket(
        mobile: String?,
        mobileTicket: String?,
        verifyTicket: String,
        code: String,
        password: String,
        extendInfo: Map<String, String>?
    ): LoginResponse

    suspend fun loginWithPhoneCode(
        phone: String,
        code: String,
        extendInfo: Map<String, String>
    ): ApiResponse2<PhoneLoginResult>

    /**
     * Unlike the other optional maps in this interface, an omitted extendInfo here becomes an
     * empty map rather than null, though the type still allows an explicit null.
     */
    suspend fun loginWithEmailCode(
        email: String,
        code: String,
        captcha: String?,
        extendInfo: Map<String, String>? = emptyMap()
    ): LoginResponse

    suspend fun loginWithMobileCaptcha(
        mobile: String,
        code: String,
        captcha: String?,
        extendInfo: Map<String, String>?
    ): ApiResponse2<MobileCaptchaResult>

    suspend fun loginWithEmailPassword(
        email: String,
        password: String,
        captcha: String?,
        extendInfo: Map<String, String>?
    ): ApiResponse2<LoginResult>

    /**
     * Omitting the last three arguments sends isCheckMobile = true, unbindExist = 0 and extendInfo
     * = null.
     */
    suspend fun sendCode(
        mobile: String,
        type: Int,
        isCheckMobile: Boolean = true,
        unbindExist: Int = 0,
        extendInfo: Map<String, *>? = null
    ): ApiResponse2<MobileCodeResult>

    suspend fun resetPasswordWithEmail(
        email: String,
        code: String,
        ticket: String
    ): EmailTicketData

    suspend fun loginWithToken(token: String): LoginResponse
    /**
     * This is the only member that neither suspends nor returns a value.
     */
    fun refreshSession()

    suspend fun bindPhone(
        phone: String,
        code: String,
        ticket: String
    ): ApiResponse2<EmailCodeResult>

    /**
     * email and emailTicket are both nullable, while verifyTicket, code and password must be
     * given.
     */
    suspend fun registerWithEmail(
        email: String?,
        emailTicket: String?,
        verifyTicket: String,
        code: String,
        password: String,
        extendInfo: Map<String, String>?
    ): LoginResponse

    /**
     * extendInfo is non-null here, so callers with nothing extra must pass an empty map.
     */
    suspend fun verifyEmailCode(
        email: String,
        code: String,
        extendInfo: Map<String, String>
    ): EmailLoginCodeResult

    /**
     * Requires a non-null extendInfo, so a caller with no extra data must still pass an empty map.
     */
    suspend fun logout(
        logoutScene: String,
        extendInfo: Map<String, String>
    ): LogoutResult

    suspend fun loginWithEmailVerify(
        email: String,
        code: String,
        extendInfo: Map<String, String>
    ): ApiResponse2<EmailLoginResult>

    suspend fun verifyMobileCode(
        mobile: String,
        code: String
    ): ApiResponse2<PhoneLoginResult>

    suspend fun loginWithMobilePassword(
        mobile: String,
        password: String,
        captcha: String?,
        extendInfo: Map<String, String>?
    ): ApiResponse2<LoginResult>

    suspend fun bindEmailWithCode(
        emailCode: String,
        emailTicket: String,
        profileKey: String,
        platformAppId: String,
        extendInfo: Map<String, String>?
    ): LoginResponse

    /**
     * Returns EmailTicketResult directly: neither wrapped in ApiResponse2 nor nullable.
     */
    suspend fun checkEmailCode(email: String, code: String): EmailTicketResult

    suspend fun bindPhoneWithProfile(
        phone: String,
        code: String,
        profileKey: String,
        platformAppId: String,
        extendInfo: Map<String, String>
    ): LoginResponse
}
