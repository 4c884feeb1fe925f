package auth2

import api.ApiCallback
import api.ApiResponse2
import api.LogoutResult
import base.ResponseCallback
import callback.LoginResultCallback
import callback.MobileCodeCallback
import callback.MobileLoginCallback
import entity.BaseResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import model.LoginResult
import model.MobileCaptchaResult
import model.MobileCodeResult
import model.MobileLoginResult

/**
 * Login Manager based on coroutines
 */
object AuthManager {

    /**
     * Bridges the listener-style send-code callback to a suspended caller; each instance must be
     * resumed at most once.
     */
    class SendCodeCallback(private val cont: CancellableContinuation<ApiResponse2<MobileCodeResult>>) : MobileCodeCallback() {

        override fun onSuccess(response: ApiResponse2<MobileCodeResult>) {
            // Success and error both resume normally, so callers must inspect the response rather
            // than catch an exception.
            cont.resume(response)
        }

        override fun onError(response: ApiResponse2<MobileCodeResult>, error: Int) {
            // The error code is dropped here; only the response object reaches the caller.
            cont.resume(response)
        }
    }

    suspend fun loginOnlyWithCode(phone: String, code: String, token: String, header: Map<String, String>): ApiResponse2<MobileCaptchaResult> {
        // Runs before suspending, so the check happens even if the request is later cancelled.
        reportMissingCallingCodeFrom(phone)
        // Suspends until the callback resumes; the account client call runs inside the block so
        // the continuation exists before any callback can fire.
        return suspendCancellableCoroutine { cont ->
            getAccountClient().loginOnlyWithCode(phone, code, token, header, GenericResponseCallback(cont))
        }
    }

    suspend fun registerOrLoginIfRegisteredWithCode(phone: String, code: String, token: String?, header: Map<String, String>): ApiResponse2<MobileLoginResult> {
        reportMissingCallingCodeFrom(phone)
        return suspendCancellableCoroutine { cont ->
            getAccountClient().registerOrLoginWithCode(phone, code, null, token, header, RegisterOrLoginWithCodeCallback(cont))
        }
    }

    /**
     * 发送登录/注册的验证码
     * @param phone 手机号
     */
    suspend fun sendCode(checkPhone: Boolean, phone: String, code: Int, state: Int, header: Map<String, Any>): ApiResponse2<MobileCodeResult> {
        // The calling-code check runs only when asked, so callers sending to a number already
        // validated can skip it.
        if (checkPhone) reportMissingCallingCodeFrom(phone)
        return suspendCancellableCoroutine { cont ->
            getAccountClient().sendCode(phone, code, state, null, -1, 1, null, null, header, SendCodeCallback(cont))
        }
    }

    suspend fun sendCodeForRegisterOrLoginIfRegistered(phone: String): ApiResponse2<MobileCodeResult> {
        reportMissingCallingCodeFrom(phone)
        // Unlike sendCode, the extra arguments here are fixed, so callers cannot vary them.
        return suspendCancellableCoroutine { cont ->
            getAccountClient().sendRegisterCode(phone, 24, 0, null, -1,1, SendCodeForRegisterCallback(cont))
        }
    }

    class SendCodeForRegisterCallback(private val cont: CancellableContinuation<ApiResponse2<MobileCodeResult>>) : MobileCodeCallback() {

        override fun onSuccess(response: ApiResponse2<MobileCodeResult>) {
            cont.resume(response)
        }

        override fun onError(response: ApiResponse2<MobileCodeResult>, error: Int) {
            cont.resume(response)
        }
    }

    class LoginWithEmailCallback(private val cont: CancellableContinuation<ApiResponse2<LoginResult>>) : LoginResultCallback() {

        override fun onSuccess(response: ApiResponse2<LoginResult>) {
            cont.resume(response)
        }

        override fun onError(response: ApiResponse2<LoginResult>, error: Int) {
            cont.resume(response)
        }
    }

    class LoginWithMobileCallback(private val cont: CancellableContinuation<ApiResponse2<LoginResult>>) : LoginResultCallback() {

        override fun onSuccess(response: ApiResponse2<LoginResult>) {
            cont.resume(response)
        }

        override fun onError(response: ApiResponse2<LoginResult>, error: Int) {
            cont.resume(response)
        }
    }

    class RegisterOrLoginWithCodeCallback(private val cont: CancellableContinuation<ApiResponse2<MobileLoginResult>>) : MobileLoginCallback() {

        override fun onSuccess(response: ApiResponse2<MobileLoginResult>) {
            cont.resume(response)
        }

        override fun onError(response: ApiResponse2<MobileLoginResult>, error: Int) {
            cont.resume(response)
        }
    }

    /**
     * Logout exposes a single result path; there is no separate error callback, so the coroutine
     * resumes only through onResult.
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
    suspend fun loginWithEmail(
            email: String, pwd: String, captchaId: String, clientToken: Map<String, String>)
            : ApiResponse2<LoginResult> {
        // Email login skips the calling-code check applied to every phone-based entry point.
        return suspendCancellableCoroutine { cont ->
            getAuthService().loginWithEmail(
                    email,
                    pwd,
                    captchaId,
                    clientToken,
                    LoginWithEmailCallback(cont))
        }
    }

    suspend fun loginWithMobile(phone: String, captcha: String, state: String, clientToken: Map<String, String>): ApiResponse2<LoginResult> {
        reportMissingCallingCodeFrom(phone)
        return suspendCancellableCoroutine { cont ->
            getAccountClient().loginWithMobile(phone, captcha, state, clientToken, LoginWithMobileCallback(cont))
        }
    }

    /**
     * The first argument is passed through unchanged to the dispatcher.
     */
    suspend fun logout(noUse: String, clientToken: Map<String, String>): LogoutResult {
        return suspendCancellableCoroutine { cont ->
            getEventDispatcher().logout(noUse, clientToken, LogoutCallback(cont))
        }
    }

    // Ignores both outcomes
    class NoOpCallback: ResponseCallback(){
        override fun onSuccess(response: BaseResponse) {
        }
        override fun onError(response: BaseResponse, error: Int) {
        }
    }
}
