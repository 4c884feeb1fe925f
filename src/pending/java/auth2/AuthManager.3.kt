package auth2

import accountapi.ApiResponse
import accountapi.EmailTicketResult
import accountapi.LogoutResult
import accountcallback.ApiCallback
import accountclient.AccountClient
import accountclient.EventDispatcher
import accountmodel.EmailCodeResult
import accountmodel.EmailLoginResult
import accountmodel.LoginData
import accountmodel.LoginResult
import accountmodel.MobileCaptchaResult
import accountmodel.MobileCodeResult
import accountmodel.MobileLoginResult
import accountmodel.PhoneLoginResult
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import authservice.AuthService
import authservice.AuthServiceProvider
import com.bytedance.common.utility.l_2
import com.bytedance.sdk.account.impl.b_2
import com.bytedance.sdk.account.impl.c_2
import app.diagnostics.Ensure
import executor.ExecutorDispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import app.registry.ServiceRegistry
import app.login2.LoginApi
import mobileapi.SmsSender
import mobilecallback.ApiCallback2
import passportapi.EmailLoginCodeResult
import passportapi.EmailTicketData
import passportapi.LoginResponse
import kotlin.coroutines.resume

object AuthManager : LoginApi {
    internal val accountClient: AccountClient = b_2.instance()

    internal val authService: AuthService = AuthServiceProvider.instance()

    internal val eventDispatcher: EventDispatcher = c_2.instance()

    internal fun reportMissingCallingCode(phoneNumber: String) {
        if (!phoneNumber.startsWith("+")) {
            Ensure.reportThrowable(
                Throwable("send code without calling code ")
            )
        }
    }

    override suspend fun loginWithEmailPassword(
        email: String,
        password: String,
        captcha: String?,
        extendInfo: Map<String, String>?
    ): ApiResponse<LoginResult> = withContext(
        ExecutorDispatchers.ioDispatcher,
        LoginWithEmailContinuation(email, password, captcha, extendInfo)
    )

    override suspend fun emailSendCode(
        email: String,
        type: Int,
        extendInfo: Map<String, Any>?,
        password: String?,
        ectType: Int?
    ): ApiResponse<LoginData> = withContext(
        ExecutorDispatchers.ioDispatcher,
        EmailSendCodeCoroutine(extendInfo, ectType, email, password, type)
    )

    override suspend fun emailRegisterWithCodeAndProfileKey(
        email: String,
        code: String,
        profileKey: String,
        platformAppId: String,
        extendInfo: Map<String, String>
    ): LoginResponse {
        val params = mapOf(
            "mix_mode" to "1",
            "profile_key" to profileKey,
            "code" to l_2.a(code),
            "email" to l_2.a(email),
            "" to ServiceRegistry.getService(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).getAppIdString(),
            "platform_app_id" to platformAppId,
            "register_only" to "true",
            "code_type" to "1",
            "email_logic_type" to "2"
        )
        return post("/passport/email/oauth_bind_register_or_login/", params).apply {
            if (success) {
                refreshSession()
            }
        }
    }

    override suspend fun loginWithMobileCode(
        mobile: String,
        code: String,
        captcha: String?,
        extendInfo: Map<String, String>?
    ): ApiResponse<MobileLoginResult> = withContext(
        ExecutorDispatchers.ioDispatcher,
        RegisterOrLoginWithCodeContinuation(mobile, code, captcha, extendInfo)
    )

    override suspend fun setEmailPassword(
        password: String,
        emailTicket: String,
        extendInfo: Map<String, String>
    ): EmailTicketResult =
        withContext(
            ExecutorDispatchers.ioDispatcher,
            EmailTicketRegisterCoroutine(password, emailTicket, extendInfo)
        )

    override suspend fun getMobileTicket(mobile: String): ApiResponse<MobileCodeResult> = withContext(
        ExecutorDispatchers.ioDispatcher,
        SendCodeForRegisterContinuation(mobile)
    )

    override suspend fun loginWithMobileAndBindToko(
        mobile: String?,
        mobileTicket: String?,
        verifyTicket: String,
        code: String,
        password: String,
        extendInfo: Map<String, String>?
    ): LoginResponse {
        val paramsMap = mutableMapOf<String, Any>()
        if (mobile != null) {
            paramsMap["mobile"] = l_2.a(mobile)
        }
        if (mobileTicket != null) {
            paramsMap["mobile_ticket"] = mobileTicket
        }
        paramsMap["code"] = l_2.a(code)
        paramsMap["password"] = l_2.a(password)
        paramsMap["verify_ticket"] = verifyTicket
        paramsMap["type"] = 8
        paramsMap["mix_mode"] = "1"
        extendInfo?.let {
            paramsMap.putAll(it)
        }
        return post("/passport/oauth_login_with_mobile_bind/", paramsMap).apply {
            if (this.success) {
                refreshSession()
            }
        }
    }

    override suspend fun loginWithPhoneCode(
        phone: String,
        code: String,
        extendInfo: Map<String, String>
    ): ApiResponse<PhoneLoginResult> =
        withContext(
            ExecutorDispatchers.ioDispatcher,
            BindPhoneCoroutine2(phone, code, extendInfo)
        )

    override suspend fun loginWithEmailCode(
        email: String,
        code: String,
        captcha: String?,
        extendInfo: Map<String, String>?
    ): LoginResponse {
        return post(
            "/passport/app/email/code_login/",
            mapOf(
                "mix_mode" to "1",
                "email" to l_2.a(email),
                "type" to l_2.a(""),
                "code" to l_2.a(code)
            )
        )
    }

    override suspend fun loginWithMobileCaptcha(
        mobile: String,
        code: String,
        captcha: String?,
        extendInfo: Map<String, String>?
    ): ApiResponse<MobileCaptchaResult> = withContext(
        ExecutorDispatchers.ioDispatcher,
        LoginOnlyWithCodeContinuation(mobile, code, captcha, extendInfo)
    )

    override suspend fun sendCode(
        mobile: String,
        type: Int,
        isCheckMobile: Boolean,
        unbindExist: Int,
        extendInfo: Map<String, Any>?
    ): ApiResponse<MobileCodeResult> =
        withContext(
            ExecutorDispatchers.ioDispatcher,
            SendCodeContinuation(isCheckMobile, mobile, type, unbindExist, extendInfo)
        )

    override suspend fun resetPasswordWithEmail(email: String, code: String, ticket: String): EmailTicketData =
        withContext(
            ExecutorDispatchers.ioDispatcher,
            ChangeEmailCoroutine(email, code, ticket)
        )

    override suspend fun loginWithToken(token: String): LoginResponse = post(
        "/passport/deactivation/reactivate_only/", mapOf(
            "" to ServiceRegistry.getService(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).getAppId(),
            "token" to token
        )
    )

    override fun refreshSession() {
        if (Session.userState().isLoggedIn()) {
            eventDispatcher.dispatch(
                "boot",
                NoOpCallback()
            )
        }
    }

    override suspend fun changePhone(phone: String, code: String, ticket: String): ApiResponse<EmailCodeResult> =
        withContext(
            ExecutorDispatchers.ioDispatcher,
            ChangePhoneCoroutine(phone, code, ticket)
        )

    override suspend fun loginWithEmailAndBindToko(
        email: String?,
        emailTicket: String?,
        verifyTicket: String,
        code: String,
        password: String,
        extendInfo: Map<String, String>?
    ): LoginResponse {
        val paramsMap = mutableMapOf<String, Any>()
        if (email != null) {
            paramsMap["email"] = l_2.a(email)
        }
        if (emailTicket != null) {
            paramsMap["email_ticket"] = emailTicket
        }
        paramsMap["code"] = l_2.a(code)
        paramsMap["password"] = l_2.a(password)
        paramsMap["verify_ticket"] = verifyTicket
        paramsMap["mix_mode"] = "1"
        extendInfo?.let {
            paramsMap.putAll(it)
        }
        return post("/passport/oauth_login_with_email_bind/", paramsMap).apply {
            if (this.success) {
                refreshSession()
            }
        }
    }

    override suspend fun verifyEmailCode(
        email: String,
        code: String,
        extendInfo: Map<String, String>
    ): EmailLoginCodeResult =
        withContext(
            ExecutorDispatchers.ioDispatcher,
            EmailRegisterCodeVerifyCoroutine(email, code, extendInfo)
        )

    override suspend fun logout(logoutScene: String, extendInfo: Map<String, String>): LogoutResult = withContext(
        ExecutorDispatchers.ioDispatcher,
        LogoutContinuation(logoutScene, extendInfo)
    )

    override suspend fun loginWithEmailVerify(
        email: String,
        code: String,
        extendInfo: Map<String, String>
    ): ApiResponse<EmailLoginResult> =
        withContext(
            ExecutorDispatchers.ioDispatcher,
            EmailRegisterWithCodeCoroutine(email, code, extendInfo)
        )

    override suspend fun bindPhone(mobile: String, code: String): ApiResponse<PhoneLoginResult> =
        withContext(ExecutorDispatchers.ioDispatcher) {
            suspendCancellableCoroutine<ApiResponse<PhoneLoginResult>> { continuation ->
                SmsSender.bindMobile(mobile, code, null, false, object : ApiCallback2() {
                    override fun onError(response: ApiResponse<PhoneLoginResult>, error: Int) {
                        continuation.resume(response)
                    }

                    override fun onSuccess(response: ApiResponse<PhoneLoginResult>) {
                        continuation.resume(response)
                    }
                })
            }
        }

    override suspend fun loginWithMobilePassword(
        mobile: String, password: String, captcha: String?, extendInfo: Map<String, String>?
    ): ApiResponse<LoginResult> = withContext(
        ExecutorDispatchers.ioDispatcher,
        LoginWithMobileContinuation(mobile, password, captcha, extendInfo)
    )

    override suspend fun emailLoginWithBind(
        emailCode: String,
        emailTicket: String,
        profileKey: String,
        platformAppId: String,
        extendInfo: Map<String, String>?
    ): LoginResponse {
        val paramsMap = mutableMapOf<String, Any>(
            "email_code" to l_2.a(emailCode),
            "email_ticket" to emailTicket,
            "platform_app_id" to platformAppId,
            "profile_key" to profileKey,
            "mix_mode" to "1",
            "register_only" to false
        )
        extendInfo?.let {
            paramsMap.putAll(it)
        }
        return post("/passport/email_login_with_bind/", paramsMap).apply {
            if (this.success) {
                refreshSession()
            }
        }
    }

    override suspend fun bindEmail(email: String, code: String): EmailTicketResult =
        withContext(ExecutorDispatchers.ioDispatcher) {
            suspendCancellableCoroutine<EmailTicketResult> { continuation ->
                authService.bindEmail(
                    email,
                    code,
                    object : ApiCallback() {
                        override fun onError(response: EmailTicketResult, error: Int) {
                            continuation.resume(response)
                        }

                        override fun onSuccess(response: EmailTicketResult) {
                            continuation.resume(response)
                        }
                    }
                )
            }
        }

    override suspend fun bindPhoneWithProfile(
        phone: String,
        code: String,
        profileKey: String,
        platformAppId: String,
        extendInfo: Map<String, String>
    ): LoginResponse {
        return post(
            "/passport/mobile/oauth_bind_register_or_login/",
            mapOf(
                "mix_mode" to "1",
                "profile_key" to profileKey,
                "code" to l_2.a(code),
                "mobile" to l_2.a(phone),
                "" to ServiceRegistry.getService(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).getAppIdString(),
                "platform_app_id" to platformAppId,
                "register_only" to "true",
                "code_type" to "1"
            )
        )
    }
}
