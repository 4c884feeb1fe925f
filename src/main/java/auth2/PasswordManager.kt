/*
 * Turns callback-based account, auth and network clients into suspend functions for password
 * login, setting and resetting passwords, and checking email or mobile codes. Each method hands
 * its request to a shared client, a freshly fetched client or a continuation object, then suspends
 * until a callback resumes it. Error callbacks resume with their response just as success
 * callbacks do, so callers read the outcome from the returned object instead of catching
 * exceptions. bindPassword, emailResetPassword and resetPasswordByCode ask the registered LoginApi
 * service to refresh the session when the response sets shouldLogout.
 */
package auth2

import an0.ApiCallback
import app.account.model.ApiResponse2
import pn0.SetPasswordResult.SetPasswordData
import app.account.model.EmailTicketResult
import an0.CodeResult as MobileValidateResponse
import callback.ChangePasswordCallback
import accountclient.AccountClient
import dn0.EmailCodeResponse as EmailCheckResponse
import dn0.VerifyCodeResponse as EmailVerifyResponse
import dn0.LoginResponse
import app.registry.ServiceRegistry
import app.login2.AccountPasswordApi
import app.login2.LoginApi as IAuthManager
import an0.ApiCallback as AuthCallback
import authclient.AuthClientFactory
import com.bytedance.common.utility.l_2
import callback.EmailCheckCallback
import callback.EmailVerifyCallback
import executor.ExecutorDispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import app.login2.LoginApi
import on0.ResetTicketData as ChangePasswordResult
import on0.ResetPasswordData as ResetPasswordResult
import kotlin.coroutines.resume

/**
 * 密码登录
 */
object PasswordManager : AccountPasswordApi {
    /**
     * API类
     */
    internal val accountClient: AccountClient =
        com.bytedance.sdk.account.impl.b_2.instance()
    /**
     * Shared auth client behind bindPassword and the email code checks.
     */
    internal val authClient =
        AuthClientFactory.getInstance()
    /**
     * Shared network client; only emailResetPassword sends through it, while the raw request
     * methods fetch a client on each call.
     */
    internal val networkClient =
        com.bytedance.sdk.account.impl.d_2.a()

    /**
     * Runs in the caller's context, with no switch to the IO dispatcher. Every parameter value is
     * sent as its toString text, so a null value goes out as "null", while a null map stays null.
     * The coroutine stays suspended until DataResultCallbackThree resumes cont.
     */
    override suspend fun postRequest(
        url: String,
        params: Map<String, Any?>?
    ): LoginResponse {
        return suspendCancellableCoroutine { cont ->
            val client = com.bytedance.sdk.account.impl.d_2.a()
            val processedParams = params?.mapValues { it.value.toString() }
            client.post(
                url,
                processedParams,
                DataResultCallbackThree(cont)
            )
        }
    }

    /**
     * Converts parameters the same way as postRequest but sends them with client.get and resumes
     * through DataResultCallbackTwo. verifyPassword relies on this conversion: its Int 1 under
     * "mix_mode" is sent as "1".
     */
    override suspend fun getRequest(
        path: String?,
        params: Map<String, Any?>?
    ): LoginResponse {
        return suspendCancellableCoroutine { cont ->
            val client = com.bytedance.sdk.account.impl.d_2.a()
            val processedParams = params?.mapValues { it.value.toString() }
            client.get(
                path,
                processedParams,
                DataResultCallbackTwo(cont)
            )
        }
    }

    /**
     * Like getRequest, but the request goes through client.getByPath and the result arrives
     * through DataResultCallback.
     */
    suspend fun getPath(
        path: String?,
        params: Map<String, Any?>?
    ): LoginResponse {
        return suspendCancellableCoroutine { cont ->
            val client = com.bytedance.sdk.account.impl.d_2.a()
            val processedParams = params?.mapValues { it.value.toString() }
            client.getByPath(
                path,
                processedParams,
                DataResultCallback(cont)
            )
        }
    }

    /**
     * Runs on the IO dispatcher and passes the new password before the code, with nulls for the
     * two remaining arguments.
     */
    override suspend fun bindPassword(code: String, password: String): EmailTicketResult {
        return withContext(ExecutorDispatchers.ioDispatcher) {
            suspendCancellableCoroutine { cont ->
                authClient.changePasswordByEmail(
                    password,
                    code,
                    null,
                    null,
                    object : AuthCallback<EmailTicketResult>() {
                        // The error code is dropped, so the caller gets the response object
                        // unchanged and must inspect it.
                        override fun onError(response: EmailTicketResult, error: Int) {
                            cont.resume(response)
                        }

                        override fun onSuccess(response: EmailTicketResult) {
                            // The session refresh happens before resume, so the caller continues
                            // only after the refresh has been requested.
                            if (response.shouldLogout) {
                                ServiceRegistry.getService(
                                    IAuthManager::class.java,
                                    "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthManager"
                                ).refreshSession()
                            }
                            cont.resume(response)
                        }
                    }
                )
            }
        }
    }

    /**
     * MobileValidateCodeContinuation does the work on the IO dispatcher with all four arguments;
     * it carries the request and the resumption.
     */
    override suspend fun mobileValidateCode(
        code: String,
        type: Int,
        needTicket: Boolean,
        extendInfo: Map<String, String>?
    ): MobileValidateResponse {
        return withContext(
            ExecutorDispatchers.ioDispatcher,
            MobileValidateCodeContinuation(code, type, needTicket, extendInfo)
        )
    }

    /**
     * Sends the email, code, type and optional extra info on the IO dispatcher, with a null fifth
     * argument.
     */
    override suspend fun emailValidateCode(
        email: String,
        code: String,
        type: Int,
        extendInfo: Map<String, String>?
    ): EmailCheckResponse {
        return withContext(ExecutorDispatchers.ioDispatcher) {
            suspendCancellableCoroutine { cont ->
                authClient.checkEmailCode(
                    email,
                    code,
                    type,
                    extendInfo,
                    null,
                    object : EmailCheckCallback() {
                        // Failures resume with the response, like success, and the int code is
                        // discarded.
                        override fun onError(response: EmailCheckResponse, error: Int) {
                            cont.resume(response)
                        }

                        override fun onSuccess(response: EmailCheckResponse) {
                            cont.resume(response)
                        }

                    }
                )
            }
        }
    }

    /**
     * Unlike the email check, extra must be non-null here and goes straight to verifyEmailCode.
     */
    override suspend fun verifyValidateCode(
        type: Int,
        code: String,
        extra: Map<String, String>
    ): EmailVerifyResponse {
        return withContext(ExecutorDispatchers.ioDispatcher) {
            suspendCancellableCoroutine { cont ->
                authClient.verifyEmailCode(
                    type,
                    code,
                    extra,
                    object : EmailVerifyCallback() {
                        // Both outcomes return the response, and the int error code is not passed
                        // on.
                        override fun onError(response: EmailVerifyResponse, error: Int) {
                            cont.resume(response)
                        }

                        override fun onSuccess(response: EmailVerifyResponse) {
                            cont.resume(response)
                        }

                    }
                )
            }
        }
    }

    /**
     * Both inputs go to SetPasswordContinuation on the IO dispatcher; captcha may be null.
     */
    override suspend fun loginByPassword(
        password: String,
        captcha: String?
    ): ApiResponse2<SetPasswordData> {
        return withContext(
            ExecutorDispatchers.ioDispatcher,
            SetPasswordContinuation(password, captcha)
        )
    }

    /**
     * Calls this endpoint with GET on the shared network client. The password, email and code go
     * through l_2.a; "mix_mode" stays plain.
     */
    override suspend fun emailResetPassword(
        email: String,
        code: String,
        password: String,
        extendInfo: Map<String, String>?
    ): LoginResponse {
        return withContext(ExecutorDispatchers.ioDispatcher) {
            // Map plus lets keys from the right side win. If extendInfo held "mix_mode" to "0",
            // the request would send "0" instead of "1". A null extendInfo adds nothing.
            suspendCancellableCoroutine { cont ->
                networkClient.get(
                    "/passport/email/password/reset_and_login/",
                    mapOf(
                        "mix_mode" to "1",
                        "password" to l_2.a(password),
                        "email" to l_2.a(email),
                        "code" to l_2.a(code)
                    ) + (extendInfo ?: emptyMap()),
                    object : ApiCallback<LoginResponse>() {
                        // onResponse is the only callback overridden here, so this is the one
                        // place the continuation is resumed.
                        override fun onResponse(response: LoginResponse) {
                            // A reset that sets shouldLogout refreshes the session before the
                            // login response is returned.
                            if (response.shouldLogout) {
                                ServiceRegistry.getService(
                                    IAuthManager::class.java,
                                    "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthManager"
                                ).refreshSession()
                            }
                            cont.resume(response)
                        }

                    }
                )
            }
        }
    }

    /**
     * The mobile reset runs in ResetPasswordContinuation on the IO dispatcher; captcha and
     * extendInfo may be null.
     */
    override suspend fun resetPassword(
        mobile: String,
        code: String,
        password: String,
        captcha: String?,
        extendInfo: Map<String, String>?
    ): ApiResponse2<ResetPasswordResult> {
        return withContext(
            ExecutorDispatchers.ioDispatcher,
            ResetPasswordContinuation(mobile, code, password, captcha, extendInfo)
        )
    }

    /**
     * Sends the code and new password through the shared account client, with null as the third
     * argument.
     */
    override suspend fun resetPasswordByCode(
        code: String,
        password: String
    ): ApiResponse2<ChangePasswordResult> {
        return withContext(ExecutorDispatchers.ioDispatcher) {
            suspendCancellableCoroutine { cont ->
                accountClient.changePassword(
                    code,
                    password,
                    null,
                    object : ChangePasswordCallback() {
                        // Errors return the wrapped response like successes do, and the int code
                        // is discarded.
                        override fun onError(response: ApiResponse2<ChangePasswordResult>, error: Int) {
                            cont.resume(response)
                        }

                        override fun onSuccess(response: ApiResponse2<ChangePasswordResult>) {
                            // Matches bindPassword: the refresh is requested before the caller
                            // resumes.
                            if (response.shouldLogout) {
                                ServiceRegistry.getService(
                                    IAuthManager::class.java,
                                    "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthManager"
                                ).refreshSession()
                            }
                            cont.resume(response)
                        }

                    }
                )
            }
        }
    }

    /**
     * Goes through getRequest, so it runs in the caller's context. extendInfo is added last and
     * can replace "password" or "mix_mode".
     */
    override suspend fun verifyPassword(
        password: String,
        extendInfo: Map<String, String>
    ): LoginResponse {
        return getRequest(
            "/passport/account/verify",
            mapOf(
                "password" to l_2.a(password),
                "mix_mode" to 1
            ) + extendInfo
        )
    }
}
