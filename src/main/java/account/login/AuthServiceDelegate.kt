/*
 * Implements the app.login2.AccountApi interface by forwarding every call to the AccountApi object
 * held in delegate. Each override passes its arguments through unchanged and in the same order. It
 * returns the delegate's result as-is, nulls included, so behaviour, errors and threading all come
 * from that object. Suspend overrides stay suspended for as long as the delegate call does. The
 * non-suspend ones (the authorize variants, startAuthSession and the session methods) run on the
 * caller's thread until the delegate returns. The class keeps no state beyond that one reference,
 * so all instances share the same delegate.
 */
package account.login

import android.app.Activity
import app.account.model.ApiResponse
import app.account.model.ApiResponse2
import app.account.model.EmailTicketResult
import app.account.model.LogoutResult
import an0.CodeResult as MobileValidateResult
import dn0.EmailLoginCodeResult
import accountresponse.EmailTicketData
import dn0.EmailCodeResponse as EmailValidateData
import dn0.LoginResponse
import dn0.VerifyCodeResponse as ValidateCodeResult
import logindata.EmailCodeResult
import logindata.EmailLoginResult
import logindata.LoginData
import logindata.LoginResult as PasswordLoginResult
import logindata.MobileCaptchaResult
import logindata.MobileCodeResult
import logindata.MobileLoginResult
import on0.ResetTicketData as PasswordResetResult
import logindata.PhoneLoginResult
import on0.ResetPasswordData as ResetPasswordResult
import pn0.SetPasswordResult.SetPasswordData
import authsession.AuthSession
import app.login2.AuthCallback
import app.login2.AuthJsListener
import app.login2.AuthResult
import app.login2.AuthScope

/**
 * AccountApi 的委托类 所有实现都委托到 AccountApiImpl
 */
class AuthServiceDelegate : app.login2.AccountApi {

    /**
     * The bare name AccountApi here is an object, not the app.login2.AccountApi interface this
     * class implements, and every override below calls it and nothing else.
     */
    private val delegate = AccountApi

    // ==================== 核心登录功能 ====================

    override suspend fun loginByPassword(
        password: String,
        captcha: String?,
    ): ApiResponse2<SetPasswordData> {
        // No account identifier is passed; only the password and the optional captcha, which stays
        // null when absent, reach the delegate.
        return delegate.loginByPassword(password, captcha)
    }

    /**
     * Mobile and email password logins both yield ApiResponse2 of PasswordLoginResult, so callers
     * can share handling of the two results.
     */
    override suspend fun loginWithMobilePassword(
        mobile: String,
        password: String,
        captcha: String?,
        extendInfo: Map<String, String>?,
    ): ApiResponse2<PasswordLoginResult> {
        return delegate.loginWithMobilePassword(mobile, password, captcha, extendInfo)
    }

    override suspend fun loginWithMobileCode(
        mobile: String,
        code: String,
        captcha: String?,
        extendInfo: Map<String, String>?,
    ): ApiResponse2<MobileLoginResult> {
        return delegate.loginWithMobileCode(mobile, code, captcha, extendInfo)
    }

    /**
     * Takes exactly the same parameters as loginWithMobileCode; only the result type,
     * MobileCaptchaResult, tells the two apart to callers.
     */
    override suspend fun loginWithMobileCaptcha(
        mobile: String,
        code: String,
        captcha: String?,
        extendInfo: Map<String, String>?,
    ): ApiResponse2<MobileCaptchaResult> {
        return delegate.loginWithMobileCaptcha(mobile, code, captcha, extendInfo)
    }

    override suspend fun loginWithEmailPassword(
        email: String,
        password: String,
        captcha: String?,
        extendInfo: Map<String, String>?,
    ): ApiResponse2<PasswordLoginResult> {
        return delegate.loginWithEmailPassword(email, password, captcha, extendInfo)
    }

    /**
     * Unlike the mobile variants, the email code login returns a bare LoginResponse rather than an
     * ApiResponse2 wrapper.
     */
    override suspend fun loginWithEmailCode(
        email: String,
        code: String,
        captcha: String?,
        extendInfo: Map<String, String>?,
    ): LoginResponse {
        return delegate.loginWithEmailCode(email, code, captcha, extendInfo)
    }

    /**
     * extendInfo is non-null here, so callers with no extra data must pass an empty map; there is
     * also no captcha parameter.
     */
    override suspend fun loginWithPhoneCode(
        phone: String,
        code: String,
        extendInfo: Map<String, String>,
    ): ApiResponse2<PhoneLoginResult> {
        return delegate.loginWithPhoneCode(phone, code, extendInfo)
    }

    /**
     * Only the token is forwarded, and the result is the same LoginResponse type as the email code
     * login.
     */
    override suspend fun loginWithToken(token: String): LoginResponse {
        return delegate.loginWithToken(token)
    }

    override suspend fun loginWithEmailVerify(
        email: String,
        code: String,
        extendInfo: Map<String, String>,
    ): ApiResponse2<EmailLoginResult> {
        return delegate.loginWithEmailVerify(email, code, extendInfo)
    }

    // ==================== OAuth / 授权相关 ====================

    override fun authorize(activity: Activity, scope: Set<AuthScope>, listener: AuthCallback) {
        // Returns nothing, so any outcome can only reach the caller through listener; activity is
        // handed on exactly as given.
        delegate.authorize(activity, scope, listener)
    }

    /**
     * Same as authorize plus a nullable extendInfo, but the listener is an AuthJsListener rather
     * than an AuthCallback.
     */
    override fun authorizeWithExtra(
        activity: Activity,
        extendInfo: Map<String, String>?,
        scope: Set<AuthScope>,
        listener: app.login2.AuthJsListener,
    ) {
        delegate.authorizeWithExtra(activity, extendInfo, scope, listener)
    }

    /**
     * Has no extendInfo parameter, and uses the same AuthJsListener type as authorizeWithExtra.
     */
    override fun authorizeSilently(activity: Activity, scope: Set<AuthScope>, listener:  app.login2.AuthJsListener) {
        delegate.authorizeSilently(activity, scope, listener)
    }

    /**
     * Suspending form with no listener: the result comes back as a nullable EmailTicketResult,
     * which toAccount or LoginResult.fromResponse can turn into an account.
     */
    override suspend fun authorizeAndFetch(activity: Activity, scope: Set<AuthScope>): EmailTicketResult? {
        return delegate.authorizeAndFetch(activity, scope)
    }

    /**
     * Scopes here are plain strings, not AuthScope values as in the other authorize methods, and
     * the returned handle may be null and is passed on unchecked.
     */
    override fun startAuthSession(
        activity: Activity,
        extendInfo: Map<String, String>?,
        scope: Set<String>,
        listener: app.login2.AuthJsListener,
    ): AuthSession.Handle? {
        return delegate.startAuthSession(activity, extendInfo, scope, listener)
    }

    override suspend fun bindPhone(
        phone: String,
        code: String,
        ticket: String,
    ): ApiResponse2<EmailCodeResult> {
        return delegate.bindPhone(phone, code, ticket)
    }

    /**
     * bindEmail takes the email address with a non-null extendInfo, while bindEmailWithCode below
     * takes an email ticket instead and allows a null extendInfo.
     */
    override suspend fun bindEmail(
        email: String,
        code: String,
        profileKey: String,
        platformAppId: String,
        extendInfo: Map<String, String>,
    ): LoginResponse {
        return delegate.bindEmail(email, code, profileKey, platformAppId, extendInfo)
    }

    override suspend fun bindEmailWithCode(
        emailCode: String,
        emailTicket: String,
        profileKey: String,
        platformAppId: String,
        extendInfo: Map<String, String>?,
    ): LoginResponse {
        return delegate.bindEmailWithCode(emailCode, emailTicket, profileKey, platformAppId, extendInfo)
    }

    override suspend fun bindPassword(code: String, password: String): EmailTicketResult? {
        return delegate.bindPassword(code, password)
    }

    /**
     * mobile and mobileTicket may be null, while verifyTicket, code and password may not;
     * registerWithEmail has the same shape with email fields.
     */
    override suspend fun loginWithMobileTicket(
        mobile: String?,
        mobileTicket: String?,
        verifyTicket: String,
        code: String,
        password: String,
        extendInfo: Map<String, String>?,
    ): LoginResponse {
        return delegate.loginWithMobileTicket(mobile, mobileTicket, verifyTicket, code, password, extendInfo)
    }

    override suspend fun setEmailPassword(password: String, emailTicket: String, extendInfo: Map<String, String>): EmailTicketResult {
        return delegate.setEmailPassword(password, emailTicket, extendInfo)
    }

    /**
     * This class keeps nothing between fetchAuthCode and exchangeAuthCode, so the caller must keep
     * the codeVerifier it used and pass it again here.
     */
    override suspend fun exchangeAuthCode(authCode: String, codeVerifier: String, platformId: String, extendInfo: Map<String, String>?): EmailTicketResult? {
        return delegate.exchangeAuthCode(authCode, codeVerifier, platformId, extendInfo)
    }

    /**
     * Suspends even though it takes an Activity, and the AuthResult comes back as the return value
     * rather than through a listener.
     */
    override suspend fun fetchAuthCode(
        activity: Activity,
        clientId: String,
        scopes: List<String>,
        codeVerifier: String,
    ): AuthResult {
        return delegate.fetchAuthCode(activity, clientId, scopes, codeVerifier)
    }

    /**
     * Takes no arguments, and its ApiResponse is non-null, unlike the nullable results of
     * postRequest and getRequest.
     */
    override suspend fun fetchCurrentUser(): ApiResponse {
        return delegate.fetchCurrentUser()
    }

    // ==================== 密码重置相关 ====================
    override suspend fun emailResetPassword(email: String, code: String, password: String, extendInfo: Map<String, String>?): ApiResponse? {
        return delegate.emailResetPassword(email, code, password, extendInfo)
    }

    /**
     * Mobile reset is the only reset call with a captcha parameter; a null captcha is forwarded as
     * null.
     */
    override suspend fun resetPassword(
        mobile: String,
        code: String,
        password: String,
        captcha: String?,
        extendInfo: Map<String, String>?,
    ): ApiResponse2<ResetPasswordResult> {
        return delegate.resetPassword(mobile, code, password, captcha, extendInfo)
    }

    override suspend fun resetPasswordByCode(code: String, password: String): ApiResponse2<PasswordResetResult> {
        return delegate.resetPasswordByCode(code, password)
    }

    /**
     * The PIN calls (resetPinByTicket, getPinInfo, verifyPin) take extendInfo as Map<String, Any>,
     * unlike the String-valued maps of most other calls.
     */
    override suspend fun resetPinByTicket(password: String, ticket: String, scene: String, extendInfo: Map<String, Any>): LoginResponse {
        return delegate.resetPinByTicket(password, ticket, scene, extendInfo)
    }

    /**
     * Mirrors bindEmail's profileKey and platformAppId parameters, but with a phone number.
     */
    override suspend fun bindPhoneWithProfile(phone: String, code: String, profileKey: String, platformAppId: String, extendInfo: Map<String, String>): LoginResponse {
        return delegate.bindPhoneWithProfile(phone, code, profileKey, platformAppId, extendInfo)
    }

    override suspend fun resetPasswordWithEmail(email: String, code: String, ticket: String): EmailTicketData {
        return delegate.resetPasswordWithEmail(email, code, ticket)
    }

    // ==================== 验证相关 ====================

    override suspend fun getMobileTicket(mobile: String): ApiResponse2<MobileCodeResult> {
        return delegate.getMobileTicket(mobile)
    }

    /**
     * type is forwarded as a raw Int and needTicket unchanged; the result may be null.
     */
    override suspend fun mobileValidateCode(
        code: String,
        type: Int,
        needTicket: Boolean,
        extendInfo: Map<String, String>?,
    ): MobileValidateResult? {
        return delegate.mobileValidateCode(code, type, needTicket, extendInfo)
    }

    override suspend fun verifyEmailCode(
        email: String,
        code: String,
        extendInfo: Map<String, String>,
    ): EmailLoginCodeResult {
        return delegate.verifyEmailCode(email, code, extendInfo)
    }

    override suspend fun emailValidateCode(
        email: String,
        code: String,
        type: Int,
        extendInfo: Map<String, String>?,
    ): EmailValidateData? {
        return delegate.emailValidateCode(email, code, type, extendInfo)
    }

    /**
     * The extra map is non-null, so callers must pass an empty map when there is nothing to add.
     */
    override suspend fun verifyValidateCode(type: Int, code: String, extra: Map<String, String>): ValidateCodeResult? {
        return delegate.verifyValidateCode(type, code, extra)
    }

    /** 校验手机号验证码 */
    override suspend fun verifyMobileCode(
        mobile: String,
        code: String,
    ): ApiResponse2<PhoneLoginResult> {
        // Returns the same ApiResponse2 of PhoneLoginResult type as loginWithPhoneCode.
        return delegate.verifyMobileCode(mobile, code)
    }

    // ==================== 验证码发送 ====================

    override suspend fun sendCode(
        mobile: String,
        type: Int,
        isCheckMobile: Boolean,
        unbindExist: Int,
        extendInfo: Map<String, *>?,
    ): ApiResponse2<MobileCodeResult> {
        // extendInfo accepts any value type, and unbindExist is an Int rather than a Boolean; both
        // are forwarded without conversion.
        return delegate.sendCode(mobile, type, isCheckMobile, unbindExist, extendInfo)
    }

    override suspend fun emailSendCode(
        email: String,
        type: Int,
        extendInfo: Map<String, *>?,
        password: String?,
        ectType: Int?,
    ): ApiResponse2<LoginData> {
        // password and ectType are both nullable and reach the delegate as given, nulls included.
        return delegate.emailSendCode(email, type, extendInfo, password, ectType)
    }

    // ==================== 注册相关 ====================

    override suspend fun registerWithEmail(
        email: String?,
        emailTicket: String?,
        verifyTicket: String,
        code: String,
        password: String,
        extendInfo: Map<String, String>?,
    ): LoginResponse {
        return delegate.registerWithEmail(email, emailTicket, verifyTicket, code, password, extendInfo)
    }

    // ==================== 登出 ====================

    override suspend fun logout(logoutScene: String, extendInfo: Map<String, String>): LogoutResult {
        // extendInfo is non-null here, so callers must pass at least an empty map.
        return delegate.logout(logoutScene, extendInfo)
    }

    // ==================== PIN 相关 ====================

    override suspend fun getPinInfo(scene: String, extendInfo: Map<String, Any>): LoginResponse {
        return delegate.getPinInfo(scene, extendInfo)
    }

    override suspend fun verifyPin(password: String, scene: String, extendInfo: Map<String, Any>): LoginResponse {
        return delegate.verifyPin(password, scene, extendInfo)
    }

    // ==================== Session 管理 ====================

    override fun getAuthSession(): AuthSession {
        // Synchronous and non-null: whatever session object the delegate holds is returned
        // directly.
        return delegate.getAuthSession()
    }

    override fun refreshSession() {
        delegate.refreshSession()
    }

    /**
     * This class clears nothing itself; whatever release does happens on the one delegate that
     * every instance shares.
     */
    override fun release() {
        delegate.release()
    }

    // ==================== 其他 ====================

    override suspend fun postRequest(url: String, params: Map<String, Any?>?): ApiResponse? {
        // postRequest requires a url, while getRequest allows a null path; both accept a null
        // params map and null values inside it.
        return delegate.postRequest(url, params)
    }

    override suspend fun getRequest(path: String?, params: Map<String, Any?>?): ApiResponse? {
        return delegate.getRequest(path, params)
    }

    override suspend fun checkEmailCode(email: String, code: String): EmailTicketResult {
        return delegate.checkEmailCode(email, code)
    }

    /**
     * The result may be null, and is passed back to the caller without any check.
     */
    override suspend fun verifyPassword(password: String, extendInfo: Map<String, String>): ApiResponse? {
        return delegate.verifyPassword(password, extendInfo)
    }
}
