/*
 * Runs the app's account sign-in and sign-up flows and turns each server response into a result
 * object for the caller. Eleven methods pass a continuation object and a list of numeric risk
 * codes to doAccountRequestRiskWrapper, then convert what it returns. The other five call
 * AccountApi directly, time the call with SystemClock.elapsedRealtime, and report the outcome
 * through LoginEventReporter before converting. The object holds no fields, so calls do not share
 * state and need no set order.
 */
package account.login

import account.login2.syncPassportShopRegion
import account.model.toAccountInfo
import app.auth.telemetry.LoginEventReporter
import app.login2.AuthScope
import app.login2.TikTokPlatformConfig
import android.app.Activity
import android.os.SystemClock
import authsession.AuthSession

/**
 * Stateless entry point; each method is a suspend function, so callers must invoke it from a
 * coroutine.
 */
object AccountLoginApi {
    /**
     * Sends the email and a loginMethod label as reqData alongside the four risk codes, then maps
     * the response with AccountLoginResult.fromLoginResponse.
     */
    suspend fun loginWithEmail(
        email: String,
        password: String,
        captcha: String?,
        extendInfo: Map<String, String>
    ): AccountLoginResult = doAccountRequestRiskWrapper(
        reqData = mapOf("email" to email, "loginMethod" to "submit_login_email"),
        riskCodeList = listOf(
            2046,
            1039,
            2135,
            1430
        ),
        block = LoginWithEmailContinuation(email, password, captcha, extendInfo)
    ).let { AccountLoginResult.fromLoginResponse(it) }

    /**
     * Unlike loginWithEmail, reqData carries only the loginMethod label and not the mobile number,
     * and three risk codes are passed. extendInfo here is Map<String, Any> rather than Map<String,
     * String>.
     */
    suspend fun loginOnlyWithCode(
        mobile: String,
        code: String,
        isAutoFill: Boolean,
        extendInfo: Map<String, Any>
    ): AccountLoginResult = doAccountRequestRiskWrapper(
        reqData = mapOf("loginMethod" to "login_send_code"),
        riskCodeList = listOf(
            2046,
            2135,
            1430
        ),
        block = LoginOnlyWithCodeContinuation(
            mobile,
            code,
            extendInfo,
            isAutoFill
        )
    ).let { AccountLoginResult.fromLoginResponse(it) }

    /**
     * Same shape as loginOnlyWithCode, but it uses a different loginMethod label and passes a
     * shorter risk-code list of two entries.
     */
    suspend fun registerOrLoginIfRegisteredWithCode(
        mobile: String,
        code: String,
        isAutoFill: Boolean,
        extendInfo: Map<String, Any>
    ): AccountLoginResult = doAccountRequestRiskWrapper(
        reqData = mapOf("loginMethod" to "sign_up_send_code"),
        riskCodeList = listOf(
            2046,
            1430
        ),
        block = RegisterOrLoginWithCodeContinuation(
            mobile,
            code,
            extendInfo,
            isAutoFill
        )
    ).let { AccountLoginResult.fromLoginResponse(it) }

    /**
     * Mirrors loginWithEmail, keying reqData by "phone" instead of "email", with the same four
     * risk codes.
     */
    suspend fun loginWithMobile(
        mobile: String,
        password: String,
        captcha: String?,
        extendInfo: Map<String, String>
    ): AccountLoginResult = doAccountRequestRiskWrapper(
        reqData = mapOf("phone" to mobile, "loginMethod" to "submit_login_password"),
        riskCodeList = listOf(
            2046,
            1039,
            2135,
            1430
        ),
        block = LoginWithMobileContinuation(mobile, password, captcha, extendInfo)
    ).let { AccountLoginResult.fromLoginResponse(it) }

    /**
     * Passes no reqData. Instead of using a factory, it builds the result by hand: the profile is
     * mapped with toAccountInfo and the error code and message are wrapped in a PinApiException
     * with no label. callbackRegister is handed on to the continuation.
     */
    suspend fun registerOrLoginWithGoogle(
        activity: Activity,
        extendInfo: Map<String, String>?,
        callbackRegister: ((AuthSession.Handle?) -> Unit)
    ): AccountLoginResult = doAccountRequestRiskWrapper(
        riskCodeList = listOf(1430),
        block = RegisterOrLoginWithGoogleContinuation(activity, extendInfo, callbackRegister)
    ).let { AccountLoginResult(it.success, it.profile.toAccountInfo(), PinApiException(it.errorCode, it.message), it) }

    /**
     * Builds its result the same way as registerOrLoginWithGoogle, except that the PinApiException
     * carries a label.
     */
    suspend fun loginOnlyWithTikTok(activity: Activity): AccountLoginResult = doAccountRequestRiskWrapper(
        riskCodeList = listOf(1430),
        block = LoginOnlyWithTikTokContinuation(activity)
    ).let {
        // The raw response is kept as the last argument, so callers can still read fields that
        // AccountLoginResult does not map.
        AccountLoginResult(it.success, it.profile.toAccountInfo(), PinApiException(it.errorCode, it.message, "log_in_tiktok"), it)
    }

    /**
     * The requested AuthScope set goes to the continuation unchanged; only risk code 1430 is
     * passed to the wrapper.
     */
    suspend fun registerOrLoginWithTikTok(
        activity: Activity,
        extendInfo: Map<String, String>?,
        scope: Set<AuthScope>
    ): AccountLoginResult = doAccountRequestRiskWrapper(
        riskCodeList = listOf(1430),
        block = RegisterOrLoginTikTokContinuation(
            activity,
            extendInfo,
            scope
        )
    ).let { AccountLoginResult(it.success, it.profile.toAccountInfo(), PinApiException(it.errorCode, it.message), it) }

    /**
     * Although named as a login, the response is converted with fromRegisterResponse. extendInfo
     * defaults to an empty map but may still be passed as null.
     */
    suspend fun loginWithEmailCode(
        email: String,
        code: String,
        captcha: String?,
        extendInfo: Map<String, String>? = emptyMap()
    ): AccountLoginResult = doAccountRequestRiskWrapper(
        riskCodeList = listOf(1430),
        block = LoginWithEmailCodeContinuation(email, code, captcha, extendInfo)
    ).let { AccountLoginResult.fromRegisterResponse(it) }

    /**
     * Either email or emailTicket may be null; verifyTicket, code and password are required.
     */
    suspend fun loginWithEmailAndBindToko(
        email: String?,
        emailTicket: String?,
        verifyTicket: String,
        code: String,
        password: String,
        extendInfo: Map<String, String>?
    ): AccountLoginResult = doAccountRequestRiskWrapper(
        riskCodeList = listOf(2135),
        block = LoginWithEmailAndBindTokoContinuation(
            email,
            emailTicket,
            verifyTicket,
            code,
            password,
            extendInfo
        )
    ).let {
        // The account info is always null here, so callers must not expect a profile from this
        // flow even when success is true.
        AccountLoginResult(it.success, null, PinApiException(it.errorCode, it.message, "toko_fast_onboarding_email"), it)
    }

    /**
     * Mobile counterpart of loginWithEmailAndBindToko, with nullable mobile and mobileTicket.
     */
    suspend fun loginWithMobileAndBindToko(
        mobile: String?,
        mobileTicket: String?,
        verifyTicket: String,
        code: String,
        password: String,
        extendInfo: Map<String, String>?
    ): AccountLoginResult = doAccountRequestRiskWrapper(
        riskCodeList = listOf(2135),
        block = LoginWithMobileAndBindTokoContinuation(mobile, mobileTicket, verifyTicket, code, password, extendInfo)
    ).let {
        // As in the email variant, the account info is null, and the label tells the two
        // onboarding paths apart.
        AccountLoginResult(it.success, null, PinApiException(it.errorCode, it.message, "toko_fast_onboarding_mobile"), it)
    }

    /**
     * Calls AccountApi directly instead of going through the risk wrapper, so no risk codes are
     * checked on this path.
     */
    suspend fun emailTicketRegister(
        password: String,
        emailTicket: String,
        extendInfo: Map<String, String>
    ): AccountLoginResult {
        // The start time is captured before the request, so the reported duration includes the
        // network call.
        val startTime = SystemClock.elapsedRealtime()
        // extendInfo is passed through withDeviceRedirectInfo before it is sent. apply runs the
        // reporting step and hands the same response on to let.
        return AccountApi.setEmailPassword(password, emailTicket, extendInfo.withDeviceRedirectInfo())
            .apply {
                // Reported as a login even though the source label says sign-up.
                LoginEventReporter.reportLoginResult(
                    code = errorCode,
                    message = message,
                    loginMethod = "email_signup_with_ticket",
                    isRegister = false,
                    userInfo = null,
                    duration = SystemClock.elapsedRealtime() - startTime,
                    logId = null,
                    passportShopRegion = syncPassportShopRegion()
                )
            }
            .let { AccountLoginResult.fromLoginResponse(it) }
    }

    /**
     * Converts with fromLoginResponse even though it reports isRegister = true.
     */
    suspend fun emailRegisterWithCode(
        email: String,
        code: String,
        extendInfo: Map<String, String>
    ): AccountLoginResult {
        // Start time used for the duration reported after loginWithEmailVerify returns.
        val startTime = SystemClock.elapsedRealtime()
        return AccountApi.loginWithEmailVerify(email, code, extendInfo.withDeviceRedirectInfo())
            .apply {
                // This is the one path here reported as a registration.
                LoginEventReporter.reportLoginResult(
                    code = errorCode,
                    message = message,
                    loginMethod = "sign_up_email",
                    isRegister = true,
                    userInfo = null,
                    duration = SystemClock.elapsedRealtime() - startTime,
                    logId = null,
                    passportShopRegion = syncPassportShopRegion()
                )
            }
            .let { AccountLoginResult.fromLoginResponse(it) }
    }

    /**
     * Reports the outcome with a source label chosen from platformAppId, then converts with
     * fromRegisterResponse.
     */
    suspend fun mobileRegisterWithCodeAndProfileKey(
        phone: String,
        code: String,
        profileKey: String,
        platformAppId: String,
        extendInfo: Map<String, String>
    ): AccountLoginResult {
        // Timing covers only the bindPhoneWithProfile call.
        val startTime = SystemClock.elapsedRealtime()
        return AccountApi.bindPhoneWithProfile(phone, code, profileKey, platformAppId, extendInfo.withDeviceRedirectInfo())
            .apply {
                // The label comes from matching platformAppId against the two TikTokPlatformConfig
                // values. For example, an id equal to platformAuthKey gives
                // "sign_up_tiktok_with_phone". Any unmatched id falls through to "unknow", and the
                // request itself is still sent.
                val source = when (platformAppId) {
                    TikTokPlatformConfig.platformId -> "sign_up_google_with_phone"
                    TikTokPlatformConfig.platformAuthKey -> "sign_up_tiktok_with_phone"
                    else -> "unknow"
                }
                LoginEventReporter.reportLoginResult(
                    code = errorCode,
                    message = message,
                    loginMethod = source,
                    isRegister = false,
                    userInfo = null,
                    duration = SystemClock.elapsedRealtime() - startTime,
                    logId = null,
                    passportShopRegion = syncPassportShopRegion()
                )
            }
            .let { AccountLoginResult.fromRegisterResponse(it) }
    }

    /**
     * Email counterpart of mobileRegisterWithCodeAndProfileKey, calling AccountApi.bindEmail.
     */
    suspend fun emailRegisterWithCodeAndProfileKey(
        email: String,
        code: String,
        profileKey: String,
        platformAppId: String,
        extendInfo: Map<String, String>
    ): AccountLoginResult {
        val startTime = SystemClock.elapsedRealtime()
        return AccountApi.bindEmail(email, code, profileKey, platformAppId, extendInfo.withDeviceRedirectInfo())
            .apply {
                // Same matching as the phone variant, with email labels and the same "unknow"
                // fallback.
                val source = when (platformAppId) {
                    TikTokPlatformConfig.platformId -> "sign_up_google_with_email"
                    TikTokPlatformConfig.platformAuthKey -> "sign_up_tiktok_with_email"
                    else -> "unknow"
                }
                LoginEventReporter.reportLoginResult(
                    code = errorCode,
                    message = message,
                    loginMethod = source,
                    isRegister = false,
                    userInfo = null,
                    duration = SystemClock.elapsedRealtime() - startTime,
                    logId = null,
                    passportShopRegion = syncPassportShopRegion()
                )
            }
            .let { AccountLoginResult.fromRegisterResponse(it) }
    }

    /**
     * Unlike the other direct calls, extendInfo is nullable here.
     */
    suspend fun emailLoginWithBind(
        emailCode: String,
        emailTicket: String,
        profileKey: String,
        platformAppId: String,
        extendInfo: Map<String, String>?
    ): AccountLoginResult {
        val startTime = SystemClock.elapsedRealtime()
        // Because of the ?. call, a null extendInfo reaches bindEmailWithCode as null instead of
        // being passed through withDeviceRedirectInfo.
        return AccountApi.bindEmailWithCode(emailCode, emailTicket, profileKey, platformAppId, extendInfo?.withDeviceRedirectInfo())
            .apply {
                // Label choice follows the same two-value match as the registration methods, with
                // conflict-login labels.
                val source = when (platformAppId) {
                    TikTokPlatformConfig.platformId -> "google_oauth_conflict_login"
                    TikTokPlatformConfig.platformAuthKey -> "tiktok_oauth_conflict_login"
                    else -> "unknow"
                }
                LoginEventReporter.reportLoginResult(
                    code = errorCode,
                    message = message,
                    loginMethod = source,
                    isRegister = false,
                    userInfo = null,
                    duration = SystemClock.elapsedRealtime() - startTime,
                    logId = null,
                    passportShopRegion = syncPassportShopRegion()
                )
            }
            .let { AccountLoginResult.fromLoginResponse(it) }
    }

    /**
     * The only method that returns LoginResult rather than AccountLoginResult. Like the other
     * wrapper-based methods, it reports nothing itself and hands the response to
     * LoginResult.fromResponse.
     */
    suspend fun authTokoToPassport(
        authCode: String,
        codeVerifier: String,
        platformId: String
    ): LoginResult = doAccountRequestRiskWrapper(
        riskCodeList = listOf(2135),
        block = AuthTokoToPassportContinuation(authCode, codeVerifier, platformId)
    ).let { LoginResult.fromResponse(it) }
}
