package auth2

import api.ApiCallback
import callback.EmailCodeCallback
import callback.EmailLoginCallback
import callback.LoginDataCallback
import callback.MobileCaptchaCallback
import callback.PhoneLoginCallback
import emailresult.EmailLoginCodeResult
import emailresult.EmailTicketData
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import model.EmailCodeResult
import model.EmailLoginResult
import model.LoginData
import model.MobileCaptchaResult
import model.PhoneLoginResult
import response.ApiResponse2
import response.EmailTicketResult

/**
 * Authentication flows for phone/email based registration and account binding.
 */
object AuthManager {

    /**
     * Binds a phone number to the current account using a verification code.
     */
    suspend fun bindPhone(
        phone: String,
        code: String,
        extras: Map<String, String>
    ): ApiResponse2<PhoneLoginResult> = suspendCancellableCoroutine { continuation ->
        getAccountClient().bindPhone(phone, code, null, null, 0, extras, object : PhoneLoginCallback() {
            override fun onSuccess(response: ApiResponse2<PhoneLoginResult>) {
                continuation.resume(response)
            }

            // Failure resumes normally with the response rather than throwing, so callers must
            // inspect the response to tell success from failure; the error code is dropped.
            override fun onFailure(response: ApiResponse2<PhoneLoginResult>, error: Int) {
                continuation.resume(response)
            }
        })
    }

    /**
     * Changes the account email address; on success the stored email is updated.
     */
    suspend fun changeEmail(
        oldEmail: String,
        code: String,
        newEmail: String
    ): EmailTicketData = suspendCancellableCoroutine { continuation ->
        getAuthService().changeEmail(oldEmail, code, newEmail, null, emptyMap(), object : ApiCallback<EmailTicketData>() {
            override fun onSuccess(response: EmailTicketData) {
                // Only a response whose state is true triggers refresh(), so a rejected change
                // leaves the account data untouched until some other path refreshes it.
                if (response.state) {
                    refresh()
                }
                // Runs on both outcomes of response.state, so a failed change still overwrites the
                // stored email with response.getEmail(); refresh() is called only when state is
                // true, and always before the caller resumes.
                PhoneLoginStateStorage.getStateNotifier().getState().email = response.getEmail()
                continuation.resume(response)
            }

            // The error code is discarded and the stored email is left as it was; callers see only
            // the response.
            override fun onFailure(response: EmailTicketData, error: Int) {
                continuation.resume(response)
            }
        })
    }

    /**
     * Changes the account phone number.
     */
    suspend fun changePhone(
        oldPhone: String,
        code: String,
        newPhone: String
    ): ApiResponse2<EmailCodeResult> = suspendCancellableCoroutine { continuation ->
        getAccountClient().changePhone(oldPhone, code, null, newPhone, object : EmailCodeCallback() {
            override fun onSuccess(response: ApiResponse2<EmailCodeResult>) {
                continuation.resume(response)
            }

            // Failure and success both resume with the response, so this never resumes with an
            // exception and the error code is lost.
            override fun onFailure(response: ApiResponse2<EmailCodeResult>, error: Int) {
                continuation.resume(response)
            }
        })
    }

    /**
     * Registers a new account using an email ticket and verification code.
     */
    suspend fun emailTicketRegister(
        ticket: String,
        code: String,
        extras: Map<String, String>
    ): EmailTicketResult = suspendCancellableCoroutine { continuation ->
        getAuthService().registerWithTicket(ticket, code, 1, 3, extras, object : ApiCallback<EmailTicketResult>() {
            override fun onSuccess(response: EmailTicketResult) {
                continuation.resume(response)
            }

            // Failure resumes the caller with the response itself, not an exception.
            override fun onFailure(response: EmailTicketResult, error: Int) {
                continuation.resume(response)
            }
        })
    }

    /**
     * Registers a new account with an email and code, sending email_logic_type "0".
     */
    suspend fun emailRegisterWithCode(
        ticket: String,
        code: String,
        extras: Map<String, String>
    ): ApiResponse2<EmailLoginResult> = suspendCancellableCoroutine { continuation ->
        val requestExtras = extras + mapOf("email_logic_type" to "0")
        // The merged map wins on key clashes, so an email_logic_type supplied by the caller in
        // extras is always replaced by "0".
        getAuthService().registerWithCode(ticket, code, 1, requestExtras, "", object : EmailLoginCallback() {
            override fun onSuccess(response: ApiResponse2<EmailLoginResult>) {
                continuation.resume(response)
            }

            override fun onFailure(response: ApiResponse2<EmailLoginResult>, error: Int) {
                continuation.resume(response)
            }
        })
    }

    /**
     * Verifies an email code.
     */
    suspend fun emailRegisterCodeVerify(
        email: String,
        code: String,
        extras: Map<String, String>
    ): EmailLoginCodeResult = suspendCancellableCoroutine { continuation ->
        getAuthService().verifyEmailCode(email, code, 1, 3, extras, object : ApiCallback<EmailLoginCodeResult>() {
            override fun onSuccess(response: EmailLoginCodeResult) {
                continuation.resume(response)
            }

            override fun onFailure(response: EmailLoginCodeResult, error: Int) {
                continuation.resume(response)
            }
        })
    }

    /**
     * Sends an email verification code; a given logicType is passed as email_logic_type.
     */
    suspend fun emailSendCode(
        extras: Map<String, Any>?,
        logicType: Int?,
        ticket: String,
        code: String,
        flowType: Int
    ): ApiResponse2<LoginData> = suspendCancellableCoroutine { continuation ->
        val mergedExtras = extras?.toMutableMap() ?: mutableMapOf()
        // Only a non-null logicType is written, and it overrides any email_logic_type already in
        // extras; with null, a caller-supplied value in extras passes through unchanged.
        logicType?.let {
            mergedExtras["email_logic_type"] = it.toString()
        }
        // A null extras map is sent as an empty mutable map, never as null.
        getAuthService().sendEmailCode(ticket, null, code, flowType, null, mergedExtras, null, object : LoginDataCallback() {
            override fun onSuccess(response: ApiResponse2<LoginData>) {
                continuation.resume(response)
            }

            override fun onFailure(response: ApiResponse2<LoginData>, error: Int) {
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
         * Each callback must resume at most once; resuming the same continuation twice throws
         * IllegalStateException, so onSuccess and onFailure must not both fire for one request.
         */
        override fun onSuccess(response: ApiResponse2<MobileCaptchaResult>) {
            continuation.resume(response)
        }

        /**
         * The error code is dropped, so callers can tell failure only from the response.
         */
        override fun onFailure(response: ApiResponse2<MobileCaptchaResult>, error: Int) {
            continuation.resume(response)
        }
    }
}
