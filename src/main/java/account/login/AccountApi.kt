/*
 * Exposes one singleton that implements five account interfaces by forwarding each call to one of
 * the managers it looks up from ServiceRegistry. Most methods pass their arguments straight
 * through and return the manager's result unchanged. Five methods run inside
 * doAccountRequestRiskWrapper with a risk-code list: resetPinByTicket, verifyPin, getPinInfo,
 * resetPassword and emailResetPassword. In the inline blocks, the map the wrapper hands in is
 * merged into extendInfo before the request. The two password resets also time the request and
 * report it through LoginEventReporter, and getPinInfo records the PIN status in
 * AccountServiceImpl2.
 */
package account.login

import android.app.Activity
import android.os.SystemClock
import app.auth.telemetry.LoginEventReporter
import account.devicereg.AccountServiceImpl2
import account.login2.syncPassportShopRegion
import app.registry.ServiceRegistry
import app.login2.AccountApi as AccountManagerApi
import app.login2.AccountPasswordApi
import app.login2.AuthApi
import app.login2.AuthCallback
import app.login2.AuthJsListener
import app.login2.AuthScope
import app.login2.LoginApi
import app.login2.PinApi
import app.account.model.ApiResponse2
import dn0.LoginResponse
import logindata.MobileCodeResult
import logindata.MobileLoginResult
import on0.ResetPasswordData as ResetPasswordResult

// Delegates to the account wrapper managers; password reset and PIN calls go through the risk-control wrapper.
object AccountApi : AccountManagerApi, LoginApi, AccountPasswordApi, AuthApi, PinApi {

    /**
     * Serves the email, mobile and phone logins, code sending, binding, registration, session
     * refresh and logout. Like the other manager fields, it is resolved once when the object is
     * first initialized, and every later call reuses that instance.
     */
    private val authManager: LoginApi = ServiceRegistry.first(
        LoginApi::class.java,
        "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthManager"
    )

    /**
     * Serves password login and verification, validate-code checks, the code-based resets and the
     * generic getRequest and postRequest calls.
     */
    private val passwordManager: AccountPasswordApi = ServiceRegistry.first(
        AccountPasswordApi::class.java,
        "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IPasswordManager"
    )

    /**
     * Serves every Activity-based authorize flow, auth-code fetch and exchange, the auth session,
     * current-user fetch and release.
     */
    private val thirdPartyAuthManager: AuthApi = ServiceRegistry.first(
        AuthApi::class.java,
        "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IThirdPartyAuthManager"
    )

    private val pinManager: PinApi = ServiceRegistry.first(
        PinApi::class.java,
        "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IPinManager"
    )

    /**
     * Plain pass-through, with captcha and extendInfo left nullable for the manager to handle.
     */
    override suspend fun loginWithEmailPassword(
        email: String,
        password: String,
        captcha: String?,
        extendInfo: Map<String, String>?
    ) = authManager.loginWithEmailPassword(email, password, captcha, extendInfo)

    override suspend fun loginByPassword(
        password: String,
        captcha: String?
    ) = passwordManager.loginByPassword(password, captcha)

    /**
     * Synchronous call: the result arrives through the listener, not as a return value.
     */
    override fun authorize(
        activity: Activity,
        scope: Set<AuthScope>,
        listener: AuthCallback
    ) = thirdPartyAuthManager.authorize(activity, scope, listener)

    /**
     * The arguments are captured in a ResetPinByTicketContinuation that is passed as the block. No
     * reqData is given here, unlike the two password resets. It uses the same risk codes as
     * verifyPin and getPinInfo.
     */
    override suspend fun resetPinByTicket(
        password: String,
        ticket: String,
        scene: String,
        extendInfo: Map<String, Any>
    ): LoginResponse {
        return doAccountRequestRiskWrapper(
            riskCodeList = listOf(2020, 2033, 2032),
            block = ResetPinByTicketContinuation(password, ticket, scene, extendInfo),
        )
    }

    override suspend fun verifyPassword(
        password: String,
        extendInfo: Map<String, String>
    ) = passwordManager.verifyPassword(password, extendInfo)

    override fun getAuthSession() =
        thirdPartyAuthManager.getAuthSession()

    /**
     * The risk-code list and reqData match emailResetPassword; only the loginMethod tag differs.
     */
    override suspend fun resetPassword(
        mobile: String,
        code: String,
        password: String,
        captcha: String?,
        extendInfo: Map<String, String>?
    ): ApiResponse2<ResetPasswordResult> {
        return doAccountRequestRiskWrapper(
            riskCodeList = listOf(2046, 1430),
            reqData = mapOf("loginMethod" to "reset_password_with_phone_submit")
        ) {
            // elapsedRealtime is monotonic, so the reported duration is not skewed by wall-clock
            // changes. For example, a start of 1000 and an end of 1350 reports 350 ms.
            val start = SystemClock.elapsedRealtime()
            // The password manager is looked up again on each call instead of reading the
            // passwordManager field. A null extendInfo becomes an empty map. The wrapper's map
            // values are stringified to fit Map<String, String>, and on a key clash they win
            // because the right side of plus overrides. For example, {"a":"1"} plus {"a":2} gives
            // {"a":"2"}.
            val result = ServiceRegistry.first(
                AccountPasswordApi::class.java,
                "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IPasswordManager"
            ).resetPassword(
                mobile,
                code,
                password,
                captcha,
                extendInfo.orEmpty() + it.mapValues { it.value.toString() }
            )


            // Reports on every completed request, successful or not, using the response's own
            // errorCode and message. The loginMethod string must stay equal to the reqData tag
            // above.
            LoginEventReporter.reportLoginResult(
                code = result.errorCode,
                message = result.message,
                loginMethod = "reset_password_with_phone_submit",
                false,
                userInfo = null,
                duration = SystemClock.elapsedRealtime() - start,
                logId = null,
                passportShopRegion = result.syncPassportShopRegion(),
            )


            // Returned unchanged, so the caller sees the same error code that was reported.
            result
        }
    }

    /**
     * Delegates cleanup to the third-party manager only; the other managers are not touched.
     */
    override fun release() =
        thirdPartyAuthManager.release()

    /**
     * extendInfo values may be null here, unlike most String-only maps in this object.
     */
    override suspend fun emailSendCode(
        email: String,
        type: Int,
        extendInfo: Map<String, Any?>?,
        password: String?,
        ectType: Int?
    ) = authManager.emailSendCode(email, type, extendInfo, password, ectType)

    override suspend fun exchangeAuthCode(
        authCode: String,
        codeVerifier: String,
        platformId: String,
        extendInfo: Map<String, String>?
    ) = thirdPartyAuthManager.exchangeAuthCode(authCode, codeVerifier, platformId, extendInfo)

    override suspend fun bindEmail(
        email: String,
        code: String,
        profileKey: String,
        platformAppId: String,
        extendInfo: Map<String, String>
    ) = authManager.bindEmail(email, code, profileKey, platformAppId, extendInfo)

    override fun authorizeWithExtra(
        activity: Activity,
        extendInfo: Map<String, String>?,
        scope: Set<AuthScope>,
        listener: AuthJsListener
    ) = thirdPartyAuthManager.authorizeWithExtra(activity, extendInfo, scope, listener)

    /**
     * Same shape as resetPinByTicket: the arguments travel in a VerifyPinContinuation under the
     * shared PIN risk codes.
     */
    override suspend fun verifyPin(
        password: String,
        scene: String,
        extendInfo: Map<String, Any>
    ): LoginResponse {
        return doAccountRequestRiskWrapper(
            riskCodeList = listOf(2020, 2033, 2032),
            block = VerifyPinContinuation(password, scene, extendInfo),
        )
    }

    /**
     * Explicit return type, but still a direct delegation with no risk wrapper or reporting.
     */
    override suspend fun loginWithMobileCode(
        mobile: String,
        code: String,
        captcha: String?,
        extendInfo: Map<String, String>?
    ): ApiResponse2<MobileLoginResult> {
        return authManager.loginWithMobileCode(mobile, code, captcha, extendInfo)
    }

    override suspend fun setEmailPassword(
        password: String,
        emailTicket: String,
        extendInfo: Map<String, String>
    ) = authManager.setEmailPassword(password, emailTicket, extendInfo)

    override suspend fun getMobileTicket(mobile: String) = authManager.getMobileTicket(mobile)

    /**
     * The only PIN method with an inline block. It adds a side effect on the local PIN status
     * after the request.
     */
    override suspend fun getPinInfo(
        scene: String,
        extendInfo: Map<String, Any>
    ): LoginResponse {
        return doAccountRequestRiskWrapper(
            riskCodeList = listOf(2020, 2033, 2032),
        ) {
            // The wrapper's map is added to extendInfo as-is, and its entries override same-named
            // keys. The hard cast throws if the manager returns anything other than a
            // LoginResponse.
            val info = ServiceRegistry.first(
                PinApi::class.java,
                "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IPinManager"
            ).getPinInfo(scene, extendInfo + it) as LoginResponse

            if (info.extraData != null) {
                // as? yields null for any non-Boolean value, so a string "true" or a missing key
                // leaves the status untouched.
                val hasSet = info.extraData?.opt("has_set") as? Boolean
                if (hasSet == true) {
                    // Only a confirmed true is written. A false or absent flag never clears a
                    // status stored earlier for the same scene.
                    AccountServiceImpl2.setPinPasswordStatus(scene, true)
                }
            }
            info
        }
    }

    override suspend fun verifyValidateCode(
        type: Int,
        code: String,
        extra: Map<String, String>
    ) = passwordManager.verifyValidateCode(type, code, extra)

    override suspend fun loginWithPhoneCode(
        phone: String,
        code: String,
        extendInfo: Map<String, String>
    ) = authManager.loginWithPhoneCode(phone, code, extendInfo)

    override suspend fun mobileValidateCode(
        code: String,
        type: Int,
        needTicket: Boolean,
        extendInfo: Map<String, String>?
    ) = passwordManager.mobileValidateCode(code, type, needTicket, extendInfo)

    override suspend fun loginWithEmailCode(
        email: String,
        code: String,
        captcha: String?,
        extendInfo: Map<String, String>?
    ) = authManager.loginWithEmailCode(email, code, captcha, extendInfo)

    override suspend fun loginWithMobileCaptcha(
        mobile: String,
        code: String,
        captcha: String?,
        extendInfo: Map<String, String>?
    ) = authManager.loginWithMobileCaptcha(mobile, code, captcha, extendInfo)

    override suspend fun fetchAuthCode(
        activity: Activity,
        clientId: String,
        scopes: List<String>,
        codeVerifier: String
    ) = thirdPartyAuthManager.fetchAuthCode(activity, clientId, scopes, codeVerifier)

    /**
     * Explicit return type; a direct delegation without a risk wrapper.
     */
    override suspend fun sendCode(
        mobile: String,
        type: Int,
        isCheckMobile: Boolean,
        unbindExist: Int,
        extendInfo: Map<String, Any?>?
    ): ApiResponse2<MobileCodeResult> {
        return authManager.sendCode(mobile, type, isCheckMobile, unbindExist, extendInfo)
    }

    /**
     * Generic request passthroughs go through the password manager, not the auth manager.
     */
    override suspend fun postRequest(
        url: String,
        params: Map<String, Any?>?
    ) = passwordManager.postRequest(url, params)

    override suspend fun getRequest(
        path: String?,
        params: Map<String, Any?>?
    ) = passwordManager.getRequest(path, params)

    override suspend fun resetPasswordWithEmail(
        email: String,
        code: String,
        ticket: String
    ) = authManager.resetPasswordWithEmail(email, code, ticket)

    /**
     * Token login and refreshSession both go to the auth manager; refreshSession is not suspend.
     */
    override suspend fun loginWithToken(token: String) =
        authManager.loginWithToken(token)

    override fun refreshSession() =
        authManager.refreshSession()

    override suspend fun bindPhone(
        phone: String,
        code: String,
        ticket: String
    ) = authManager.bindPhone(phone, code, ticket)

    override suspend fun bindPassword(
        code: String,
        password: String
    ) = passwordManager.bindPassword(code, password)

    override suspend fun fetchCurrentUser() =
        thirdPartyAuthManager.fetchCurrentUser()

    /**
     * Takes plain String scopes, unlike the AuthScope sets used by authorize and
     * authorizeSilently.
     */
    override fun startAuthSession(
        activity: Activity,
        extendInfo: Map<String, String>?,
        scope: Set<String>,
        listener: AuthJsListener
    ) = thirdPartyAuthManager.startAuthSession(activity, extendInfo, scope, listener)

    override suspend fun registerWithEmail(
        email: String?,
        emailTicket: String?,
        verifyTicket: String,
        code: String,
        password: String,
        extendInfo: Map<String, String>?
    ) = authManager.registerWithEmail(email, emailTicket, verifyTicket, code, password, extendInfo)

    override suspend fun verifyEmailCode(
        email: String,
        code: String,
        extendInfo: Map<String, String>
    ) = authManager.verifyEmailCode(email, code, extendInfo)

    override suspend fun emailValidateCode(
        email: String,
        code: String,
        type: Int,
        extendInfo: Map<String, String>?
    ) = passwordManager.emailValidateCode(email, code, type, extendInfo)

    /**
     * Logout is a direct delegation. No local state such as the PIN status is cleared here.
     */
    override suspend fun logout(
        logoutScene: String,
        extendInfo: Map<String, String>
    ) = authManager.logout(logoutScene, extendInfo)

    override fun authorizeSilently(
        activity: Activity,
        scope: Set<AuthScope>,
        listener: AuthJsListener
    ) = thirdPartyAuthManager.authorizeSilently(activity, scope, listener)

    override suspend fun loginWithEmailVerify(
        email: String,
        code: String,
        extendInfo: Map<String, String>
    ) = authManager.loginWithEmailVerify(email, code, extendInfo)

    override suspend fun verifyMobileCode(
        mobile: String,
        code: String
    ) = authManager.verifyMobileCode(mobile, code)

    /**
     * Mirrors resetPassword, but calls emailResetPassword and casts the result to LoginResponse
     * before reporting. That cast throws if a different type comes back.
     */
    override suspend fun emailResetPassword(
        email: String,
        code: String,
        password: String,
        extendInfo: Map<String, String>?
    ): LoginResponse {
        return doAccountRequestRiskWrapper(
            riskCodeList = listOf(2046, 1430),
            reqData = mapOf("loginMethod" to "reset_password_with_email_submit")
        ) {
            val start = SystemClock.elapsedRealtime()
            // Same merge as in resetPassword: the wrapper's stringified values override extendInfo
            // keys, and a null extendInfo acts as empty.
            val result = ServiceRegistry.first(
                AccountPasswordApi::class.java,
                "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IPasswordManager"
            ).emailResetPassword(
                email,
                code,
                password,
                extendInfo.orEmpty() + it.mapValues { it.value.toString() }
            ) as LoginResponse

            // Tagged reset_password_with_email_submit, which matches the reqData passed to the
            // wrapper.
            LoginEventReporter.reportLoginResult(
                code = result.errorCode,
                message = result.message,
                loginMethod = "reset_password_with_email_submit",
                false,
                userInfo = null,
                duration = SystemClock.elapsedRealtime() - start,
                logId = null,
                passportShopRegion = result.syncPassportShopRegion(),
            )

            result
        }
    }

    override suspend fun loginWithMobilePassword(
        mobile: String,
        password: String,
        captcha: String?,
        extendInfo: Map<String, String>?
    ) = authManager.loginWithMobilePassword(mobile, password, captcha, extendInfo)

    override suspend fun authorizeAndFetch(
        activity: Activity,
        scope: Set<AuthScope>
    ) = thirdPartyAuthManager.authorizeAndFetch(activity, scope)

    override suspend fun bindEmailWithCode(
        emailCode: String,
        emailTicket: String,
        profileKey: String,
        platformAppId: String,
        extendInfo: Map<String, String>?
    ) = authManager.bindEmailWithCode(emailCode, emailTicket, profileKey, platformAppId, extendInfo)

    /**
     * Unlike resetPassword and emailResetPassword, this reset has no risk wrapper or event
     * reporting.
     */
    override suspend fun resetPasswordByCode(
        code: String,
        password: String
    ) = passwordManager.resetPasswordByCode(code, password)

    override suspend fun checkEmailCode(
        email: String,
        code: String
    ) = authManager.checkEmailCode(email, code)

    override suspend fun bindPhoneWithProfile(
        phone: String,
        code: String,
        profileKey: String,
        platformAppId: String,
        extendInfo: Map<String, String>
    ) = authManager.bindPhoneWithProfile(phone, code, profileKey, platformAppId, extendInfo)

    /**
     * mobile and mobileTicket are nullable, while verifyTicket, code and password are required.
     */
    override suspend fun loginWithMobileTicket(
        mobile: String?,
        mobileTicket: String?,
        verifyTicket: String,
        code: String,
        password: String,
        extendInfo: Map<String, String>?
    ) = authManager.loginWithMobileTicket(mobile, mobileTicket, verifyTicket, code, password, extendInfo)
}
