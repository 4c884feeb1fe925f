/*
 * Exposes every account call (login, password, authorization and PIN) through one interface whose
 * companion object is itself an implementation, so callers can write AccountApi.someCall(...)
 * without holding an instance. The companion resolves one implementation from ServiceRegistry.
 * Each override passes its arguments to that implementation and returns its result as is, nulls
 * included. The only state kept is that one reference. The proxy adds no checks, retries,
 * threading or ordering of its own, so any sequence a flow needs is up to the caller and the
 * implementation.
 */
package app.login2

import android.app.Activity
import app.account.model.ApiResponse
import app.account.model.ApiResponse2
import app.account.model.EmailTicketResult
import app.account.model.LogoutResult
import an0.CodeResult as ValidateCodeResult
import dn0.EmailLoginCodeResult
import accountresponse.EmailTicketData
import dn0.EmailCodeResponse as EmailValidateResult
import dn0.LoginResponse
import dn0.VerifyCodeResponse as VerifyCodeResult
import logindata.EmailCodeResult
import logindata.EmailLoginResult
import logindata.LoginData
import logindata.LoginResult
import logindata.MobileCaptchaResult
import logindata.MobileCodeResult
import logindata.MobileLoginResult
import logindata.PhoneLoginResult
import authsession.AuthSession
import app.registry.ServiceRegistry
/**
 * 账号模块 API
 *
 * 组合接口：LoginApi、AccountPasswordApi、AuthApi、PinApi
 */
interface AccountApi : LoginApi, AccountPasswordApi, AuthApi, PinApi {

    /**
     * 代理实现，内部委托给 SPI 实现 (IAccountApi)
     */
    companion object AccountApiProxy : AccountApi {
        /**
         * The lookup runs in the companion's initializer, so it happens once, on the first use of
         * any AccountApiProxy member, and every later call shares the result. If
         * ServiceRegistry.first throws, the error surfaces at that first call rather than at
         * startup. Because this is a val, nothing in the proxy ever replaces it.
         */
        private val delegate = ServiceRegistry.first(
            AccountApi::class.java,
            "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAccountApi"
        )

        /**
         * Overrides inherit the defaults declared in LoginApi, so AccountApi.emailSendCode(email,
         * type) runs with extendInfo, password and ectType all null. All five values are then
         * passed explicitly, so the delegate receives exactly what the caller resolved.
         */
        override suspend fun emailSendCode(
            email: String,
            type: Int,
            extendInfo: Map<String, *>?,
            password: String?,
            ectType: Int?
        ): ApiResponse2<LoginData> {
            return delegate.emailSendCode(email, type, extendInfo, password, ectType)
        }

        /**
         * A null result from the delegate is returned unchanged, and callers must handle it
         * themselves.
         */
        override suspend fun exchangeAuthCode(
            authCode: String,
            codeVerifier: String,
            platformId: String,
            extendInfo: Map<String, String>?
        ): EmailTicketResult? {
            return delegate.exchangeAuthCode(
                authCode,
                codeVerifier,
                platformId,
                extendInfo
            )
        }

        /**
         * Arguments are forwarded by name, so reordering these String parameters in the interface
         * cannot silently swap email, code, profileKey or platformAppId here.
         */
        override suspend fun bindEmail(
            email: String,
            code: String,
            profileKey: String,
            platformAppId: String,
            extendInfo: Map<String, String>
        ): LoginResponse {
            return delegate.bindEmail(
                email = email,
                code = code,
                profileKey = profileKey,
                platformAppId = platformAppId,
                extendInfo = extendInfo
            )
        }

        /**
         * Not suspending: the outcome comes back through listener, not a return value, and this
         * call returns as soon as the delegate's call returns.
         */
        override fun authorizeWithExtra(
            activity: Activity,
            extendInfo: Map<String, String>?,
            scope: Set<out AuthScope>,
            listener: AuthJsListener
        ) {
            delegate.authorizeWithExtra(activity, extendInfo, scope, listener)
        }

        /**
         * Same pattern as authorizeWithExtra, but without extendInfo and reporting through an
         * AuthCallback instead of an AuthJsListener.
         */
        override fun authorize(activity: Activity, scope: Set<out AuthScope>, listener: AuthCallback) {
            delegate.authorize(activity, scope, listener)
        }

        /**
         * extendInfo here is Map<String, Any>, not the String-valued maps used by the login calls,
         * and the nullable ApiResponse is handed back untouched.
         */
        override suspend fun verifyPin(
            password: String,
            scene: String,
            extendInfo: Map<String, Any>
        ): ApiResponse? {
            return delegate.verifyPin(password, scene, extendInfo)
        }

        override suspend fun loginWithMobileCode(
            mobile: String,
            code: String,
            captcha: String?,
            extendInfo: Map<String, String>?
        ): ApiResponse2<MobileLoginResult> {
            return delegate.loginWithMobileCode(mobile, code, captcha, extendInfo)
        }

        override suspend fun setEmailPassword(
            password: String,
            emailTicket: String,
            extendInfo: Map<String, String>
        ): EmailTicketResult {
            return delegate.setEmailPassword(password, emailTicket, extendInfo)
        }

        override suspend fun getMobileTicket(mobile: String): ApiResponse2<MobileCodeResult> {
            return delegate.getMobileTicket(mobile)
        }

        override suspend fun getPinInfo(scene: String, extendInfo: Map<String, Any>): ApiResponse? {
            return delegate.getPinInfo(scene, extendInfo)
        }

        /**
         * Forwarded by position. Six parameters that are all String or String? follow one another,
         * so this order must stay in step with the interface declaration, or values would be
         * swapped with no compile error. mobile and mobileTicket are passed through without null
         * checks.
         */
        override suspend fun loginWithMobileTicket(
            mobile: String?,
            mobileTicket: String?,
            verifyTicket: String,
            code: String,
            password: String,
            extendInfo: Map<String, String>?
        ): LoginResponse {
            return delegate.loginWithMobileTicket(
                mobile,
                mobileTicket,
                verifyTicket,
                code,
                password,
                extendInfo
            )
        }

        /**
         * VerifyCodeResult is an import alias of dn0.VerifyCodeResponse, and a null from the
         * delegate passes straight through.
         */
        override suspend fun verifyValidateCode(
            type: Int,
            code: String,
            extra: Map<String, String>
        ): VerifyCodeResult? {
            return delegate.verifyValidateCode(type, code, extra)
        }

        override suspend fun loginWithPhoneCode(
            phone: String,
            code: String,
            extendInfo: Map<String, String>
        ): ApiResponse2<PhoneLoginResult> {
            return delegate.loginWithPhoneCode(phone, code, extendInfo)
        }

        /**
         * ValidateCodeResult is an import alias of an0.CodeResult, and needTicket is forwarded as
         * given.
         */
        override suspend fun mobileValidateCode(
            code: String,
            type: Int,
            needTicket: Boolean,
            extendInfo: Map<String, String>?
        ): ValidateCodeResult? {
            return delegate.mobileValidateCode(code, type, needTicket, extendInfo)
        }

        override suspend fun loginWithEmailCode(
            email: String,
            code: String,
            captcha: String?,
            extendInfo: Map<String, String>?
        ): LoginResponse {
            return delegate.loginWithEmailCode(
                email,
                code,
                captcha,
                extendInfo
            )
        }

        override suspend fun loginWithMobileCaptcha(
            mobile: String,
            code: String,
            captcha: String?,
            extendInfo: Map<String, String>?
        ): ApiResponse2<MobileCaptchaResult> {
            return delegate.loginWithMobileCaptcha(mobile, code, captcha, extendInfo)
        }

        override suspend fun loginWithEmailPassword(
            email: String,
            password: String,
            captcha: String?,
            extendInfo: Map<String, String>?
        ): ApiResponse2<LoginResult> {
            return delegate.loginWithEmailPassword(
                email,
                password,
                captcha,
                extendInfo
            )
        }

        /**
         * Suspends until the delegate produces an AuthResult. Whether success, authCode or the
         * error fields are filled is decided entirely by the delegate.
         */
        override suspend fun fetchAuthCode(
            activity: Activity,
            clientId: String,
            scopes: List<String>,
            codeVerifier: String
        ): AuthResult {
            return delegate.fetchAuthCode(
                activity,
                clientId,
                scopes,
                codeVerifier
            )
        }

        /**
         * The return type names pn0.SetPasswordResult.SetPasswordData in full rather than through
         * an import.
         */
        override suspend fun loginByPassword(
            password: String,
            captcha: String?
        ): ApiResponse2<pn0.SetPasswordResult.SetPasswordData> {
            return delegate.loginByPassword(password, captcha)
        }

        /**
         * Defaults from LoginApi apply, so sendCode(mobile, type) reaches the delegate as (mobile,
         * type, true, 0, null).
         */
        override suspend fun sendCode(
            mobile: String,
            type: Int,
            isCheckMobile: Boolean,
            unbindExist: Int,
            extendInfo: Map<String, *>?
        ): ApiResponse2<MobileCodeResult> {
            return delegate.sendCode(mobile, type, isCheckMobile, unbindExist, extendInfo)
        }

        /**
         * Generic request passthrough: url and params reach the delegate unchanged, and params may
         * be null.
         */
        override suspend fun postRequest(url: String, params: Map<String, *>?): ApiResponse? {
            return delegate.postRequest(url, params)
        }

        /**
         * Unlike postRequest, the path itself may also be null here.
         */
        override suspend fun getRequest(path: String?, params: Map<String, *>?): ApiResponse? {
            return delegate.getRequest(path, params)
        }

        override suspend fun resetPasswordWithEmail(
            email: String,
            code: String,
            ticket: String
        ): EmailTicketData {
            return delegate.resetPasswordWithEmail(email, code, ticket)
        }

        override suspend fun loginWithToken(token: String): LoginResponse =
            delegate.loginWithToken(token)

        /**
         * Not suspending, so it blocks the caller's thread for as long as the delegate's
         * implementation takes.
         */
        override fun refreshSession(): Unit =
            delegate.refreshSession()

        override suspend fun bindPhone(
            phone: String,
            code: String,
            ticket: String
        ): ApiResponse2<EmailCodeResult> {
            return delegate.bindPhone(
                phone, code, ticket
            )
        }

        override suspend fun bindPassword(
            code: String,
            password: String
        ): EmailTicketResult? {
            return delegate.bindPassword(code, password)
        }

        override suspend fun fetchCurrentUser(): ApiResponse {
            return delegate.fetchCurrentUser()
        }

        /**
         * Returns the delegate's AuthSession.Handle, which may be null. scope here is a plain
         * Set<String>, not the AuthScope values used by authorize and authorizeWithExtra.
         */
        override fun startAuthSession(
            activity: Activity,
            extendInfo: Map<String, String>?,
            scope: Set<String>,
            listener: AuthJsListener
        ): AuthSession.Handle? {
            return delegate.startAuthSession(activity, extendInfo, scope, listener)
        }

        /**
         * All six values are forwarded by position, and email and emailTicket are nullable, so the
         * order must match the interface to avoid swapping same-typed strings.
         */
        override suspend fun registerWithEmail(
            email: String?,
            emailTicket: String?,
            verifyTicket: String,
            code: String,
            password: String,
            extendInfo: Map<String, String>?
        ): LoginResponse {
            return delegate.registerWithEmail(
                email,
                emailTicket,
                verifyTicket,
                code,
                password,
                extendInfo
            )
        }

        override suspend fun verifyEmailCode(
            email: String,
            code: String,
            extendInfo: Map<String, String>
        ): EmailLoginCodeResult {
            return delegate.verifyEmailCode(email, code, extendInfo)
        }

        /**
         * EmailValidateResult is an import alias of dn0.EmailCodeResponse, and a null result is
         * returned unchanged.
         */
        override suspend fun emailValidateCode(
            email: String,
            code: String,
            type: Int,
            extendInfo: Map<String, String>?
        ): EmailValidateResult? {
            return delegate.emailValidateCode(
                email,
                code,
                type,
                extendInfo
            )
        }

        /**
         * The proxy changes no local state on logout. Any change to login status comes from the
         * delegate.
         */
        override suspend fun logout(
            logoutScene: String,
            extendInfo: Map<String, String>
        ): LogoutResult {
            return delegate.logout(logoutScene, extendInfo)
        }

        /**
         * Returning a Unit call behaves the same as falling through, and listener is the only
         * channel for the result.
         */
        override fun authorizeSilently(activity: Activity, scope: Set<out AuthScope>, listener: AuthJsListener) {
            return delegate.authorizeSilently(activity, scope, listener)
        }

        override suspend fun loginWithEmailVerify(
            email: String,
            code: String,
            extendInfo: Map<String, String>
        ): ApiResponse2<EmailLoginResult> {
            return delegate.loginWithEmailVerify(email, code, extendInfo)
        }

        override suspend fun verifyMobileCode(
            mobile: String,
            code: String
        ): ApiResponse2<PhoneLoginResult> {
            return delegate.verifyMobileCode(mobile, code)
        }

        override suspend fun emailResetPassword(
            email: String,
            code: String,
            password: String,
            extendInfo: Map<String, String>?
        ): ApiResponse? {
            return delegate.emailResetPassword(email, code, password, extendInfo)
        }

        override suspend fun loginWithMobilePassword(
            mobile: String,
            password: String,
            captcha: String?,
            extendInfo: Map<String, String>?
        ): ApiResponse2<LoginResult> {
            return delegate.loginWithMobilePassword(mobile, password, captcha, extendInfo)
        }

        /**
         * Suspends through the delegate's authorization and returns its EmailTicketResult, or
         * null, as given.
         */
        override suspend fun authorizeAndFetch(
            activity: Activity,
            scope: Set<out AuthScope>
        ): EmailTicketResult? {
            return delegate.authorizeAndFetch(activity, scope)
        }

        override suspend fun bindEmailWithCode(
            emailCode: String,
            emailTicket: String,
            profileKey: String,
            platformAppId: String,
            extendInfo: Map<String, String>?
        ): LoginResponse {
            // Named arguments, as in bindEmail, keep the four String parameters tied to their
            // names if the interface order changes.
            return delegate.bindEmailWithCode(
                emailCode = emailCode,
                emailTicket = emailTicket,
                profileKey = profileKey,
                platformAppId = platformAppId,
                extendInfo = extendInfo
            )
        }

        /**
         * The return type names on0.ResetTicketData in full rather than through an import.
         */
        override suspend fun resetPasswordByCode(
            code: String,
            password: String
        ): ApiResponse2<on0.ResetTicketData> {
            return delegate.resetPasswordByCode(code, password)
        }

        override suspend fun checkEmailCode(email: String, code: String): EmailTicketResult {
            return delegate.checkEmailCode(email, code)
        }

        override suspend fun resetPassword(
            mobile: String,
            code: String,
            password: String,
            captcha: String?,
            extendInfo: Map<String, String>?
        ): ApiResponse2<on0.ResetPasswordData> {
            return delegate.resetPassword(mobile, code, password, captcha, extendInfo)
        }

        /**
         * Only the delegate is told to release. The proxy keeps the same reference, so later calls
         * still reach that object, and how it behaves then depends on the delegate.
         */
        override fun release() {
            delegate.release()
        }

        override suspend fun resetPinByTicket(
            password: String,
            ticket: String,
            scene: String,
            extendInfo: Map<String, Any>
        ): ApiResponse? {
            return delegate.resetPinByTicket(password, ticket, scene, extendInfo)
        }

        override suspend fun verifyPassword(
            password: String,
            extendInfo: Map<String, String>
        ): ApiResponse? {
            return delegate.verifyPassword(password, extendInfo)
        }

        override suspend fun bindPhoneWithProfile(
            phone: String,
            code: String,
            profileKey: String,
            platformAppId: String,
            extendInfo: Map<String, String>
        ): LoginResponse {
            // Named arguments, as in bindEmail, keep phone, code, profileKey and platformAppId
            // matched by name.
            return delegate.bindPhoneWithProfile(
                phone = phone,
                code = code,
                profileKey = profileKey,
                platformAppId = platformAppId,
                extendInfo = extendInfo
            )
        }

        /**
         * Not cached: each call asks the delegate again, so repeated calls return whatever the
         * delegate returns each time.
         */
        override fun getAuthSession(): AuthSession {
            return delegate.getAuthSession()
        }
    }
}
