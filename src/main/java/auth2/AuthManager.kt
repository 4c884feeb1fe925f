/*
 * Exposes the LoginApi operations as suspend functions over three callback-based clients held in
 * singleton fields. Most public methods switch to the IO dispatcher and delegate to a private
 * helper that wraps one client call in suspendCancellableCoroutine, resuming the caller with the
 * response object from the success or error callback, so failures come back as values rather than
 * exceptions. Another group builds a parameter map, posts it through postRequest to a passport
 * path, and some of these call refreshSession when the response reports success. Phone-number
 * helpers first call reportMissingCallingCode, which reports the problem but never blocks the
 * request.
 */
package auth2

import accountclient.AccountClient
import accountclient.EventDispatcher
import dn0.EmailLoginCodeResult
import accountresponse.EmailTicketData
import dn0.LoginResponse
import app.account.model.ApiResponse as BaseResponse
import app.account.model.ApiResponse2
import app.account.model.EmailTicketResult
import app.account.model.LogoutResult
import app.diagnostics.Ensure
import app.login2.AuthInfoManager
import app.login2.LoginApi
import app.registry.ServiceRegistry
import authservice.AuthService
import authservice.AuthServiceProvider
import an0.ApiCallback
import callback.EmailCodeCallback
import callback.EmailLoginCallback
import callback.LoginDataCallback
import callback.LoginResultCallback
import callback.MobileCaptchaCallback
import callback.MobileCodeCallback
import callback.MobileLoginCallback
import callback.PhoneLoginCallback
import callback.PhoneLoginCallback as ApiCallback2
import callback.ResponseCallback
import com.bytedance.common.utility.l_2
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.sdk.account.impl.b_2
import com.bytedance.sdk.account.impl.c_2
import executor.ExecutorDispatchers
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import logindata.EmailCodeResult
import logindata.EmailLoginResult
import logindata.LoginData
import logindata.LoginResult
import logindata.MobileCaptchaResult
import logindata.MobileCodeResult
import logindata.MobileLoginResult
import logindata.PhoneLoginResult
import mobileapi.SmsSender
import kotlin.coroutines.resume

/**
 * Login Manager based on coroutines: phone/email login and registration, account binding and
 * logout through the sign-in SDK.
 */
object AuthManager : LoginApi {
    /**
     * Serves the phone flows: binding, changing, sending codes, and code or password login. It is
     * obtained once, when the object is first initialised, and shared by every call after that.
     */
    internal val accountClient: AccountClient = b_2.instance()

    /**
     * Serves the email flows: password login, sending codes, ticket and code registration, code
     * verification and changing the email. checkEmailCode uses it too, through its bindEmail call.
     */
    internal val authService: AuthService = AuthServiceProvider.instance()

    /**
     * Carries the "boot" event sent by refreshSession and the logout request sent by
     * logoutSession.
     */
    internal val eventDispatcher: EventDispatcher = c_2.instance()

    /**
     * Treats a number without a leading '+' as lacking a calling code and reports a Throwable
     * through Ensure. It does not throw or change the number, so the caller goes on with the
     * request. Example: "+15550100" passes silently; "5550100" is reported.
     */
    internal fun reportMissingCallingCode(phoneNumber: String) {
        if (!phoneNumber.startsWith("+")) {
            Ensure.reportThrowable(
                Throwable("send code without calling code ")
            )
        }
    }

    /**
     * Runs on the IO dispatcher. captcha and extendInfo go through unchanged, and no calling-code
     * check applies because the identifier is an email.
     */
    override suspend fun loginWithEmailPassword(
        email: String,
        password: String,
        captcha: String?,
        extendInfo: Map<String, String>?
    ): ApiResponse2<LoginResult> = withContext(ExecutorDispatchers.ioDispatcher) {
        loginWithEmail(email, password, captcha, extendInfo)
    }

    override suspend fun emailSendCode(
        email: String,
        type: Int,
        extendInfo: Map<String, *>?,
        password: String?,
        ectType: Int?
    ): ApiResponse2<LoginData> = withContext(ExecutorDispatchers.ioDispatcher) {
        // Reorders the arguments for the private helper. A non-null ectType becomes
        // email_logic_type, and password is passed in the helper's code slot.
        emailSendCode(extendInfo, ectType, email, password, type)
    }

    override suspend fun bindEmail(
        email: String,
        code: String,
        profileKey: String,
        platformAppId: String,
        extendInfo: Map<String, String>
    ): LoginResponse {
        // The code and email values go through l_2.a, while profile_key, platform_app_id and the
        // flag strings are sent as given. The app id is fetched from the registry's
        // IAppContextProvider on every call.
        val params = mapOf(
            "mix_mode" to "1",
            "profile_key" to profileKey,
            "code" to l_2.a(code),
            "email" to l_2.a(email),
            "" to ServiceRegistry.getService(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).getAppId(),
            "platform_app_id" to platformAppId,
            "register_only" to "true",
            "code_type" to "1",
            "email_logic_type" to "2"
        )
        // apply returns the response unchanged in both cases; only a successful result triggers
        // refreshSession, and it runs before the caller gets the response.
        return postRequest("/passport/email/oauth_bind_register_or_login/", params).apply {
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
    ): ApiResponse2<MobileLoginResult> = withContext(ExecutorDispatchers.ioDispatcher) {
        // The captcha argument becomes the helper's token parameter, and extendInfo becomes its
        // header. The helper reports a number without '+' before it suspends.
        registerOrLoginIfRegisteredWithCode(mobile, code, captcha, extendInfo)
    }

    override suspend fun setEmailPassword(
        password: String,
        emailTicket: String,
        extendInfo: Map<String, String>
    ): EmailTicketResult =
        withContext(ExecutorDispatchers.ioDispatcher) {
            emailTicketRegister(password, emailTicket, extendInfo)
        }

    /**
     * Wraps sendCodeForRegisterOrLoginIfRegistered, which sends fixed flow values and takes only
     * the number from the caller.
     */
    override suspend fun getMobileTicket(mobile: String): ApiResponse2<MobileCodeResult> = withContext(ExecutorDispatchers.ioDispatcher) {
        sendCodeForRegisterOrLoginIfRegistered(mobile)
    }

    override suspend fun loginWithMobileTicket(
        mobile: String?,
        mobileTicket: String?,
        verifyTicket: String,
        code: String,
        password: String,
        extendInfo: Map<String, String>?
    ): LoginResponse {
        // mobile and mobile_ticket are added only when non-null, so either one, both or neither
        // may be sent. type is always 8, and code and password always go through l_2.a.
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
        // putAll runs after the fixed entries, so any key in extendInfo, such as mix_mode or type,
        // overwrites the value set above.
        extendInfo?.let {
            paramsMap.putAll(it)
        }
        // The session is refreshed only when success is true; a failed response comes back to the
        // caller with no side effects here.
        return postRequest("/passport/oauth_login_with_mobile_bind/", paramsMap).apply {
            if (this.success) {
                refreshSession()
            }
        }
    }

    override suspend fun loginWithPhoneCode(
        phone: String,
        code: String,
        extendInfo: Map<String, String>
    ): ApiResponse2<PhoneLoginResult> =
        withContext(ExecutorDispatchers.ioDispatcher) {
            // Resolves to the private bindPhone overload because the third argument is a Map. The
            // public bindPhone takes a String ticket and goes to changePhone instead.
            bindPhone(phone, code, extendInfo)
        }

    override suspend fun loginWithEmailCode(
        email: String,
        code: String,
        captcha: String?,
        extendInfo: Map<String, String>?
    ): LoginResponse {
        // Map addition builds a new map in which later entries win. captcha is added only when
        // non-null, and extendInfo.orEmpty() is applied last, so it can override any earlier key.
        // No refreshSession follows a successful result.
        return postRequest(
            "/passport/app/email/code_login/",
            mapOf(
                "mix_mode" to "1",
                "email" to l_2.a(email),
                "type" to l_2.a(""),
                "code" to l_2.a(code)
            ) + (captcha?.let { mapOf("captcha" to it) } ?: emptyMap()) + extendInfo.orEmpty()
        )
    }

    override suspend fun loginWithMobileCaptcha(
        mobile: String,
        code: String,
        captcha: String?,
        extendInfo: Map<String, String>?
    ): ApiResponse2<MobileCaptchaResult> = withContext(ExecutorDispatchers.ioDispatcher) {
        // The captcha becomes the helper's token. Both the success and the error outcome come back
        // through GenericResponseCallback.
        loginOnlyWithCode(mobile, code, captcha, extendInfo)
    }

    override suspend fun sendCode(
        mobile: String,
        type: Int,
        isCheckMobile: Boolean,
        unbindExist: Int,
        extendInfo: Map<String, *>?
    ): ApiResponse2<MobileCodeResult> =
        withContext(ExecutorDispatchers.ioDispatcher) {
            // Resolves to the private overload through its leading Boolean. isCheckMobile alone
            // decides whether a number without '+' is reported.
            sendCode(isCheckMobile, mobile, type, unbindExist, extendInfo)
        }

    override suspend fun resetPasswordWithEmail(email: String, code: String, ticket: String): EmailTicketData =
        withContext(ExecutorDispatchers.ioDispatcher) {
            changeEmail(email, code, ticket)
        }

    /**
     * Posts only the app id and the token. Unlike the bind and ticket flows, this method calls no
     * refreshSession on success.
     */
    override suspend fun loginWithToken(token: String): LoginResponse = postRequest(
        "/passport/deactivation/reactivate_only/", mapOf(
            "" to ServiceRegistry.getService(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).getAppId(),
            "token" to token
        )
    )

    /**
     * Does nothing when no user is logged in. Otherwise it dispatches a "boot" event whose outcome
     * NoOpCallback ignores, so callers cannot tell whether the refresh worked. It is invoked after
     * successful binds, ticket logins, email registration and email changes.
     */
    override fun refreshSession() {
        if (AuthInfoManager.isLoggedIn) {
            eventDispatcher.dispatch(
                "boot",
                NoOpCallback()
            )
        }
    }

    override suspend fun bindPhone(phone: String, code: String, ticket: String): ApiResponse2<EmailCodeResult> =
        withContext(ExecutorDispatchers.ioDispatcher) {
            // Passes ticket in changePhone's third position; both callback outcomes resume the
            // caller with the response.
            changePhone(phone, code, ticket)
        }

    override suspend fun registerWithEmail(
        email: String?,
        emailTicket: String?,
        verifyTicket: String,
        code: String,
        password: String,
        extendInfo: Map<String, String>?
    ): LoginResponse {
        // Follows the same pattern as loginWithMobileTicket with email keys and no type entry.
        // With both email and emailTicket null, neither identifying key is sent.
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
        // Merged last, so extendInfo can replace code, password, verify_ticket or mix_mode.
        extendInfo?.let {
            paramsMap.putAll(it)
        }
        return postRequest("/passport/oauth_login_with_email_bind/", paramsMap).apply {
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
        withContext(ExecutorDispatchers.ioDispatcher) {
            // Runs the verification on the IO dispatcher; the client receives fixed values 1 and 3
            // alongside the caller's data.
            emailRegisterCodeVerify(email, code, extendInfo)
        }

    override suspend fun logout(logoutScene: String, extendInfo: Map<String, String>): LogoutResult = withContext(ExecutorDispatchers.ioDispatcher) {
        // logoutScene reaches eventDispatcher.logout as its first argument; the result comes back
        // through LogoutCallback.onResult.
        logoutSession(logoutScene, extendInfo)
    }

    override suspend fun loginWithEmailVerify(
        email: String,
        code: String,
        extendInfo: Map<String, String>
    ): ApiResponse2<EmailLoginResult> =
        withContext(ExecutorDispatchers.ioDispatcher) {
            // The helper forces email_logic_type to "0" on a copy of extendInfo before
            // registering.
            emailRegisterWithCode(email, code, extendInfo)
        }

    override suspend fun verifyMobileCode(mobile: String, code: String): ApiResponse2<PhoneLoginResult> =
        withContext(ExecutorDispatchers.ioDispatcher) {
            // Wrapped inline rather than through a helper. Both callbacks resume with the response
            // and discard the error code, so the caller must inspect the response itself.
            suspendCancellableCoroutine<ApiResponse2<PhoneLoginResult>> { continuation ->
                SmsSender.bindMobile(mobile, code, null, false, object : ApiCallback2() {
                    override fun onError(response: ApiResponse2<PhoneLoginResult>, error: Int) {
                        continuation.resume(response)
                    }

                    override fun onSuccess(response: ApiResponse2<PhoneLoginResult>) {
                        continuation.resume(response)
                    }
                })
            }
        }

    override suspend fun loginWithMobilePassword(
        mobile: String, password: String, captcha: String?, extendInfo: Map<String, String>?
    ): ApiResponse2<LoginResult> = withContext(ExecutorDispatchers.ioDispatcher) {
        // password fills the helper's captcha slot and captcha fills its state slot. The helper
        // reports a number without '+' first.
        loginWithMobile(mobile, password, captcha, extendInfo)
    }

    override suspend fun bindEmailWithCode(
        emailCode: String,
        emailTicket: String,
        profileKey: String,
        platformAppId: String,
        extendInfo: Map<String, String>?
    ): LoginResponse {
        // register_only is the Boolean false here, while bindEmail and bindPhoneWithProfile send
        // the string "true"; the map is typed Any so it can hold both.
        val paramsMap = mutableMapOf<String, Any>(
            "email_code" to l_2.a(emailCode),
            "email_ticket" to emailTicket,
            "platform_app_id" to platformAppId,
            "profile_key" to profileKey,
            "mix_mode" to "1",
            "register_only" to false
        )
        // Applied after the fixed entries, so extendInfo keys replace any matching ones, including
        // register_only.
        extendInfo?.let {
            paramsMap.putAll(it)
        }
        // A successful response refreshes the session before it is returned.
        return postRequest("/passport/email_login_with_bind/", paramsMap).apply {
            if (this.success) {
                refreshSession()
            }
        }
    }

    override suspend fun checkEmailCode(email: String, code: String): EmailTicketResult =
        withContext(ExecutorDispatchers.ioDispatcher) {
            // Verifies the email code through authService.bindEmail. Both outcomes resume with the
            // EmailTicketResult, so an error does not throw.
            suspendCancellableCoroutine<EmailTicketResult> { continuation ->
                authService.bindEmail(
                    email,
                    code,
                    object : ApiCallback<EmailTicketResult>() {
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
        // Builds the same parameter set as bindEmail with mobile in place of email and no
        // email_logic_type. Unlike bindEmail, it does not refresh the session on success.
        return postRequest(
            "/passport/mobile/oauth_bind_register_or_login/",
            mapOf(
                "mix_mode" to "1",
                "profile_key" to profileKey,
                "code" to l_2.a(code),
                "mobile" to l_2.a(phone),
                "" to ServiceRegistry.getService(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).getAppId(),
                "platform_app_id" to platformAppId,
                "register_only" to "true",
                "code_type" to "1"
            )
        )
    }

    /**
     * Binds a phone number to the current account using a verification code.
     */
    private suspend fun bindPhone(
        phone: String,
        code: String,
        extras: Map<String, String>
    ): ApiResponse2<PhoneLoginResult> = suspendCancellableCoroutine { continuation ->
        accountClient.bindPhone(phone, code, null, null, 0, extras, object : PhoneLoginCallback() {
            // Both branches resume with the response; the error code passed to onError is dropped.
            override fun onSuccess(response: ApiResponse2<PhoneLoginResult>) {
                continuation.resume(response)
            }

            override fun onError(response: ApiResponse2<PhoneLoginResult>, error: Int) {
                continuation.resume(response)
            }
        })
    }

    /**
     * Changes the account email address; on success the stored email is updated.
     */
    private suspend fun changeEmail(
        oldEmail: String,
        code: String,
        newEmail: String
    ): EmailTicketData = suspendCancellableCoroutine { continuation ->
        authService.changeEmail(oldEmail, code, newEmail, null, emptyMap(), object : ApiCallback<EmailTicketData>() {
            override fun onSuccess(response: EmailTicketData) {
                // Only a response whose state is true triggers refresh() and stores the new email,
                // so a rejected change leaves the account data untouched; both run before the
                // caller resumes.
                if (response.state) {
                    refreshSession()
                    AuthInfoManager.accountInfo.email = response.getEmail()
                }
                continuation.resume(response)
            }

            override fun onError(response: EmailTicketData, error: Int) {
                continuation.resume(response)
            }
        })
    }

    /**
     * Changes the account phone number.
     */
    private suspend fun changePhone(
        oldPhone: String,
        code: String,
        newPhone: String
    ): ApiResponse2<EmailCodeResult> = suspendCancellableCoroutine { continuation ->
        accountClient.changePhone(oldPhone, code, null, newPhone, object : EmailCodeCallback() {
            // Success and failure both hand back the response unchanged; no stored phone data is
            // updated here, unlike changeEmail.
            override fun onSuccess(response: ApiResponse2<EmailCodeResult>) {
                continuation.resume(response)
            }

            override fun onError(response: ApiResponse2<EmailCodeResult>, error: Int) {
                continuation.resume(response)
            }
        })
    }

    /**
     * Registers a new account using an email ticket and verification code.
     */
    private suspend fun emailTicketRegister(
        ticket: String,
        code: String,
        extras: Map<String, String>
    ): EmailTicketResult = suspendCancellableCoroutine { continuation ->
        authService.registerWithTicket(ticket, code, 1, 3, extras, object : ApiCallback<EmailTicketResult>() {
            // The client receives fixed values 1 and 3 after the first two arguments; the result
            // is returned whatever its outcome.
            override fun onSuccess(response: EmailTicketResult) {
                continuation.resume(response)
            }

            override fun onError(response: EmailTicketResult, error: Int) {
                continuation.resume(response)
            }
        })
    }

    /**
     * Registers a new account with an email and code, sending email_logic_type "0".
     */
    private suspend fun emailRegisterWithCode(
        ticket: String,
        code: String,
        extras: Map<String, String>
    ): ApiResponse2<EmailLoginResult> = suspendCancellableCoroutine { continuation ->
        val requestExtras = extras + mapOf("email_logic_type" to "0")
        // extras + mapOf builds a new map with email_logic_type set to "0", overriding any value
        // the caller supplied, and leaves the caller's map untouched.
        authService.registerWithCode(ticket, code, 1, requestExtras, "", object : EmailLoginCallback() {
            override fun onSuccess(response: ApiResponse2<EmailLoginResult>) {
                continuation.resume(response)
            }

            override fun onError(response: ApiResponse2<EmailLoginResult>, error: Int) {
                continuation.resume(response)
            }
        })
    }

    /**
     * Verifies an email code.
     */
    private suspend fun emailRegisterCodeVerify(
        email: String,
        code: String,
        extras: Map<String, String>
    ): EmailLoginCodeResult = suspendCancellableCoroutine { continuation ->
        authService.verifyEmailCode(email, code, 1, 3, extras, object : ApiCallback<EmailLoginCodeResult>() {
            // Both outcomes resume with the result object, so verification failures surface as
            // data.
            override fun onSuccess(response: EmailLoginCodeResult) {
                continuation.resume(response)
            }

            override fun onError(response: EmailLoginCodeResult, error: Int) {
                continuation.resume(response)
            }
        })
    }

    /**
     * Sends an email verification code; a given logicType is passed as email_logic_type.
     */
    private suspend fun emailSendCode(
        extras: Map<String, *>?,
        logicType: Int?,
        ticket: String,
        code: String?,
        flowType: Int
    ): ApiResponse2<LoginData> = suspendCancellableCoroutine { continuation ->
        val mergedExtras = extras?.toMutableMap() ?: mutableMapOf()
        // mergedExtras is a fresh copy, so the caller's map is not mutated. A null logicType
        // leaves any caller-supplied email_logic_type in place. Example: logicType 2 becomes the
        // string "2" and replaces an existing value.
        logicType?.let {
            mergedExtras["email_logic_type"] = it.toString()
        }
        // ticket, code and flowType come from the public email, password and type arguments.
        authService.sendEmailCode(ticket, null, code, flowType, null, mergedExtras, null, object : LoginDataCallback() {
            override fun onSuccess(response: ApiResponse2<LoginData>) {
                continuation.resume(response)
            }

            override fun onError(response: ApiResponse2<LoginData>, error: Int) {
                continuation.resume(response)
            }
        })
    }

    /**
     * Resumes the continuation with the response on both success and failure.
     */
    class GenericResponseCallback(
        private val continuation: kotlinx.coroutines.CancellableContinuation<ApiResponse2<MobileCaptchaResult>>
    ) : MobileCaptchaCallback() {
        /**
         * Used by loginOnlyWithCode. Each continuation must be resumed exactly once, and the
         * client is expected to call only one of these methods per request.
         */
        override fun onSuccess(response: ApiResponse2<MobileCaptchaResult>) {
            continuation.resume(response)
        }

        override fun onError(response: ApiResponse2<MobileCaptchaResult>, error: Int) {
            continuation.resume(response)
        }
    }

    /**
     * Used by sendCode; it behaves the same as SendCodeForRegisterCallback and keeps the error
     * response as the result.
     */
    class SendCodeCallback(private val cont: CancellableContinuation<ApiResponse2<MobileCodeResult>>) : MobileCodeCallback() {

        override fun onSuccess(response: ApiResponse2<MobileCodeResult>) {
            cont.resume(response)
        }

        override fun onError(response: ApiResponse2<MobileCodeResult>, error: Int) {
            cont.resume(response)
        }
    }

    /**
     * The calling-code report runs before suspending, so it fires even if the coroutine is
     * cancelled while waiting for the client.
     */
    private suspend fun loginOnlyWithCode(phone: String, code: String, token: String?, header: Map<String, String>?): ApiResponse2<MobileCaptchaResult> {
        reportMissingCallingCode(phone)
        return suspendCancellableCoroutine { cont ->
            accountClient.loginOnlyWithCode(phone, code, token, header, GenericResponseCallback(cont))
        }
    }

    /**
     * null fills the client's third argument, and the caller's captcha arrives as token.
     */
    private suspend fun registerOrLoginIfRegisteredWithCode(phone: String, code: String, token: String?, header: Map<String, String>?): ApiResponse2<MobileLoginResult> {
        reportMissingCallingCode(phone)
        return suspendCancellableCoroutine { cont ->
            accountClient.registerOrLoginWithCode(phone, code, null, token, header, RegisterOrLoginWithCodeCallback(cont))
        }
    }

    /**
     * 发送登录/注册的验证码
     * @param phone 手机号
     */
    private suspend fun sendCode(checkPhone: Boolean, phone: String, code: Int, state: Int, header: Map<String, *>?): ApiResponse2<MobileCodeResult> {
        // Unlike the other phone helpers, the report here depends on the checkPhone flag.
        if (checkPhone) reportMissingCallingCode(phone)
        // Only the phone, code, state and header come from the caller; the other client arguments
        // are fixed.
        return suspendCancellableCoroutine { cont ->
            accountClient.sendCode(phone, code, state, null, -1, 1, null, null, header, SendCodeCallback(cont))
        }
    }

    private suspend fun sendCodeForRegisterOrLoginIfRegistered(phone: String): ApiResponse2<MobileCodeResult> {
        reportMissingCallingCode(phone)
        // Fixed values 24, 0, -1 and 1 are sent, so callers cannot change the flow; the report
        // above runs unconditionally.
        return suspendCancellableCoroutine { cont ->
            accountClient.sendRegisterCode(phone, 24, 0, null, -1,1, SendCodeForRegisterCallback(cont))
        }
    }

    /**
     * The callback for sendCodeForRegisterOrLoginIfRegistered, keeping its continuation separate
     * from SendCodeCallback's.
     */
    class SendCodeForRegisterCallback(private val cont: CancellableContinuation<ApiResponse2<MobileCodeResult>>) : MobileCodeCallback() {

        override fun onSuccess(response: ApiResponse2<MobileCodeResult>) {
            cont.resume(response)
        }

        override fun onError(response: ApiResponse2<MobileCodeResult>, error: Int) {
            cont.resume(response)
        }
    }

    /**
     * Completes loginWithEmail; an error still resumes normally with its response rather than
     * throwing.
     */
    class LoginWithEmailCallback(private val cont: CancellableContinuation<ApiResponse2<LoginResult>>) : LoginResultCallback() {

        override fun onSuccess(response: ApiResponse2<LoginResult>) {
            cont.resume(response)
        }

        override fun onError(response: ApiResponse2<LoginResult>, error: Int) {
            cont.resume(response)
        }
    }

    /**
     * Completes loginWithMobile, with the same resume-on-both behaviour as LoginWithEmailCallback.
     */
    class LoginWithMobileCallback(private val cont: CancellableContinuation<ApiResponse2<LoginResult>>) : LoginResultCallback() {

        override fun onSuccess(response: ApiResponse2<LoginResult>) {
            cont.resume(response)
        }

        override fun onError(response: ApiResponse2<LoginResult>, error: Int) {
            cont.resume(response)
        }
    }

    /**
     * Completes registerOrLoginIfRegisteredWithCode. Both outcomes resume with the
     * MobileLoginResult response.
     */
    class RegisterOrLoginWithCodeCallback(private val cont: CancellableContinuation<ApiResponse2<MobileLoginResult>>) : MobileLoginCallback() {

        override fun onSuccess(response: ApiResponse2<MobileLoginResult>) {
            cont.resume(response)
        }

        override fun onError(response: ApiResponse2<MobileLoginResult>, error: Int) {
            cont.resume(response)
        }
    }

    /**
     * Overrides only onResult, unlike the other callbacks here, which override onSuccess and
     * onError.
     */
    class LogoutCallback(private val cont: CancellableContinuation<LogoutResult>) : ApiCallback<LogoutResult>() {

        override fun onResult(data: LogoutResult) {
            cont.resume(data)
        }
    }

    /**
     * email 登录
     * @param email 邮箱名
     */
    private suspend fun loginWithEmail(
            email: String, pwd: String, captchaId: String?, clientToken: Map<String, String>?)
            : ApiResponse2<LoginResult> {
        // No calling-code report is made, because the identifier is an email; captchaId and
        // clientToken go to the service as given.
        return suspendCancellableCoroutine { cont ->
            authService.loginWithEmail(
                    email,
                    pwd,
                    captchaId,
                    clientToken,
                    LoginWithEmailCallback(cont))
        }
    }

    /**
     * Reports a number without '+' first, then suspends until LoginWithMobileCallback resumes.
     */
    private suspend fun loginWithMobile(phone: String, captcha: String, state: String?, clientToken: Map<String, String>?): ApiResponse2<LoginResult> {
        reportMissingCallingCode(phone)
        return suspendCancellableCoroutine { cont ->
            accountClient.loginWithMobile(phone, captcha, state, clientToken, LoginWithMobileCallback(cont))
        }
    }

    private suspend fun logoutSession(noUse: String, clientToken: Map<String, String>): LogoutResult {
        // Suspends until the dispatcher calls LogoutCallback.onResult; the caller receives the
        // LogoutResult whatever it reports.
        return suspendCancellableCoroutine { cont ->
            eventDispatcher.logout(noUse, clientToken, LogoutCallback(cont))
        }
    }

    // Ignores both outcomes
    class NoOpCallback: ResponseCallback(){
        /**
         * Empty bodies let refreshSession fire its event without waiting for or handling the
         * reply.
         */
        override fun onSuccess(response: BaseResponse) {
        }
        override fun onError(response: BaseResponse, error: Int) {
        }
    }
}
