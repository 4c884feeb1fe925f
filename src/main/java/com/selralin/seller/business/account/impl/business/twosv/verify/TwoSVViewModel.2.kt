/*
 * Drives a two-step verification screen: it sends codes by email or phone and checks an entered
 * code by email, phone or TOTP, keeping all results in an immutable TwoSVState that is changed
 * only through copy reducers. Each check sets a LOADING verifyState, launches on the main
 * dispatcher through r(), times the request, reports an analytics event, and then stores either
 * SUCCESS with the ticket or FAIL with a PinApiException. On success, dispatchTicket reads
 * trustDevice, which setTrusted set earlier, to decide whether to start device trust. Code sending
 * and the countdown run in separate coroutine classes that write state back through updateState.
 */
package com.selralin.seller.business.account.impl.business.twosv.verify

import android.os.SystemClock

import account.login.AccountApi
import account.login.PinApiException

import account.verify.SendCodeStatus
import account.verify.TwoSVState
import account.verify.VerifyContext
import account.verify.VerifyState
import account.verify.VerifyType

import analytics.events.PageEventTracker as BaseEvent
import analytics.events.EventBuilder

import app.registry.ServiceRegistry
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.sdk.account.impl.d_2

import dn0.EmailCodeResponse as EmailLoginResponse
import dn0.LoginResponse as TotpVerifyResponse

import an0.CodeResult as AccountDeleteState
import an0.ApiCallback as AccountCallback

import executor.ExecutorDispatchers

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.coroutines.suspendCoroutine

import json.JsonUtils

import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
internal class TwoSVViewModel : AssemViewModel<TwoSVState>() {

    /**
     * Returns a default-constructed TwoSVState, so a new ViewModel starts with nothing from any
     * earlier screen.
     */
    override fun q(): TwoSVState = TwoSVState()

    fun loginByEmail(code: String, verifyTicket: String) {
        // LOADING is set before the launch, so the screen can show progress before the request
        // starts.
        setState { withLoadingFromEmail(this) }
        r().launch(ExecutorDispatchers.getMainDispatcher()) {
            // elapsedRealtime is monotonic, so the reported duration is not changed by wall-clock
            // adjustments.
            val start = SystemClock.elapsedRealtime()
            // The verifyTicket reaches the server only through extendInfo, under the key
            // verify_ticket.
            val extras = mapOf("verify_ticket" to verifyTicket)
            // No answer at all counts as a failed response.
            val result = AccountApi.emailValidateCode(
                email = "", code = code, type = 6, extendInfo = extras,
            ) ?: EmailLoginResponse()
            // Reporting happens on every outcome, before branching; for example, a start of 1000
            // and an end of 1450 report a duration of 450 ms.
            reportValidateResult(
                result.code, result.message, result.logId,
                SystemClock.elapsedRealtime() - start, VerifyType.EMAIL,
            )
            val dt = result.ticket
            // Both conditions are needed: a response marked success whose ticket is null or blank
            // still takes the failure branch.
            if (result.success && !dt.isNullOrBlank()) {
                setState { withSuccess(result, this) }
                // The state is set before the trust check runs, so the UI sees SUCCESS whether or
                // not the device is trusted.
                dispatchTicket(dt)
            } else {
                setState { withFailure(result, this) }
            }
        }
    }

    fun loginByPhone(code: String, verifyTicket: String) {
        setState { withLoadingFromPhone(this) }
        r().launch(ExecutorDispatchers.getMainDispatcher()) {
            val start = SystemClock.elapsedRealtime()
            val params = mapOf("verify_ticket" to verifyTicket)
            // A null result is replaced by a default-constructed AccountDeleteState, so the report
            // and the branch below still run.
            val resp = AccountApi.mobileValidateCode(
                code = code, type = 22, needTicket = true, extendInfo = params,
            ) ?: AccountDeleteState()
            reportValidateResult(
                resp.code, resp.message, resp.logId,
                SystemClock.elapsedRealtime() - start, VerifyType.PHONE,
            )
            val dt = resp.ticket
            if (resp.success && !dt.isNullOrBlank()) {
                setState { withSuccess(resp, this) }
                dispatchTicket(dt)
            } else {
                setState { withFailure(resp, this) }
            }
        }
    }

    fun loginByTotp(code: String, verifyTicket: String) {
        setState { withLoadingFromTotp(this) }
        r().launch(ExecutorDispatchers.getMainDispatcher()) {
            val start = SystemClock.elapsedRealtime()
            // The request runs on the IO dispatcher, while the coroutine started on the main
            // dispatcher suspends until the callback resumes it.
            val resp = withContext(ExecutorDispatchers.getIoDispatcher()) {
                // Bridges the callback-based account SDK request into a suspend call.
                suspendCoroutine<TotpVerifyResponse> { cont ->
                    val params = mapOf(
                        "code" to code,
                        "aid" to ServiceRegistry.first(
                            IAppContextProvider::class.java,
                            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider",
                        ).getAppId().orEmpty(),
                        "verify_ticket" to verifyTicket,
                    )
                    // The aid parameter comes from the registered IAppContextProvider and is an
                    // empty string when the app id is null; the coroutine resumes only from
                    // onResponse.
                    d_2.a().post("/passport/totp/verify_without_login/", params,
                        object : AccountCallback<TotpVerifyResponse>() {
                            override fun onResponse(response: TotpVerifyResponse) {
                                cont.resumeWith(Result.success(response))
                            }
                        })
                }
            }
            reportValidateResult(
                resp.code, resp.message, resp.logId,
                SystemClock.elapsedRealtime() - start, VerifyType.TOTP,
            )
            // The TOTP response has no typed ticket field, so the ticket is read from the raw
            // JSON; a null jsonObject leaves dt null and leads to the failure branch.
            val dt = resp.jsonObject?.let { JsonUtils.opt(it, "ticket")?.toString() }
            if (resp.success && !dt.isNullOrBlank()) {
                // Uses the String overload of withSuccess, because here the ticket comes from JSON
                // rather than from a typed response field.
                setState { withSuccess(dt, this) }
                dispatchTicket(dt)
            } else {
                setState { withFailure(resp, this) }
            }
        }
    }

    fun requestEmailCode(email: String, verifyTicket: String) {
        // sendCodeState records the channel and the account before the send starts; the coroutine
        // class gets this ViewModel so it can update the state later through updateState.
        setState { withEmailLoading(email, this) }
        r().launch(
            ExecutorDispatchers.getMainDispatcher(),
            block = SendCodeToEmailCoroutine(verifyTicket, this, email),
        )
    }

    fun requestPhoneCode(phone: String, verifyTicket: String) {
        // Same flow as the email send, but the state records PHONE as the channel.
        setState { withPhoneLoading(phone, this) }
        r().launch(
            ExecutorDispatchers.getMainDispatcher(),
            block = SendCodeToPhoneCoroutine(verifyTicket, this, phone),
        )
    }

    private var countDownJob: Job? = null
    fun startCountDown(countDown: Int) {
        // Any running countdown is cancelled first, so calling this again restarts the timer
        // instead of running two at once.
        countDownJob?.cancel()
        // No dispatcher is passed, so the countdown uses the scope's default context.
        countDownJob = r().launch(block = StartCountDownCoroutine(countDown, this))
    }

    fun setTrusted(trust: Boolean) {
        setState { withTrusted(trust, this) }
    }

    fun switchVerifyType(type: VerifyType) {
        setState { withVerifyType(type, this) }
    }

    // Lets the coroutine classes of this screen apply state reducers.
    internal fun updateState(reducer: TwoSVState.() -> TwoSVState) {
        setState(reducer)
    }

    // Marks the device as trusted with the verified ticket when the user opted in.
    private fun dispatchTicket(ticket: String) {
        if (z().trustDevice) {
            // GlobalScope is not bound to the r() scope, so clearing this ViewModel does not
            // cancel the trust request.
            GlobalScope.launch(ExecutorDispatchers.getIoDispatcher(), block = TrustDeviceCoroutine(ticket))
        }
    }

    private fun reportValidateResult(
        code: Int?, message: String?, log: String?, duration: Long, verifyType: VerifyType,
    ) {
        // One event name covers all three channels; the validate_type parameter tells them apart.
        EventBuilder("rd_2sv_validate_result").put {
            buildValidateParams(log, message, code, duration, verifyType, this)
        }.report()
    }

    companion object {

        /**
         * Builds a new VerifyState holding only the status, which drops any ticket or error left
         * from an earlier attempt; the phone and TOTP loading reducers do the same.
         */
        private fun withLoadingFromEmail(state: TwoSVState): TwoSVState {
            return state.copy(verifyState = VerifyState(status = SendCodeStatus.LOADING))
        }

        private fun withSuccess(response: EmailLoginResponse, state: TwoSVState): TwoSVState {
            return state.copy(verifyState = VerifyState(status = SendCodeStatus.SUCCESS, ticket = response.ticket))
        }

        /**
         * The three withFailure overloads are chosen by the static type of the response, and each
         * wraps that response in a PinApiException.
         */
        private fun withFailure(response: EmailLoginResponse, state: TwoSVState): TwoSVState {
            return state.copy(verifyState = VerifyState(status = SendCodeStatus.FAIL, error = PinApiException.fromApiResponse(response)))
        }

        private fun withSuccess(response: AccountDeleteState, state: TwoSVState): TwoSVState {
            return state.copy(verifyState = VerifyState(status = SendCodeStatus.SUCCESS, ticket = response.ticket))
        }

        private fun withFailure(response: AccountDeleteState, state: TwoSVState): TwoSVState {
            return state.copy(verifyState = VerifyState(status = SendCodeStatus.FAIL, error = PinApiException.fromApiResponse(response)))
        }

        private fun withLoadingFromPhone(state: TwoSVState): TwoSVState {
            return state.copy(verifyState = VerifyState(status = SendCodeStatus.LOADING))
        }

        private fun withFailure(response: TotpVerifyResponse, state: TwoSVState): TwoSVState {
            return state.copy(verifyState = VerifyState(status = SendCodeStatus.FAIL, error = PinApiException.fromApiResponse(response)))
        }

        private fun withLoadingFromTotp(state: TwoSVState): TwoSVState {
            return state.copy(verifyState = VerifyState(status = SendCodeStatus.LOADING))
        }

        /**
         * The ticket is passed in directly, because the TOTP flow takes it from JSON.
         */
        private fun withSuccess(ticket: String, state: TwoSVState): TwoSVState {
            return state.copy(verifyState = VerifyState(status = SendCodeStatus.SUCCESS, ticket = ticket))
        }

        /**
         * Replaces sendCodeState as a whole and leaves verifyState untouched, so sending a code
         * does not clear a pending verification result.
         */
        private fun withEmailLoading(email: String, state: TwoSVState): TwoSVState {
            return state.copy(sendCodeState = VerifyContext(currentType = VerifyType.EMAIL, account = email, status = SendCodeStatus.LOADING))
        }

        private fun withPhoneLoading(phone: String, state: TwoSVState): TwoSVState {
            return state.copy(sendCodeState = VerifyContext(currentType = VerifyType.PHONE, account = phone, status = SendCodeStatus.LOADING))
        }

        /**
         * Only stores the flag; it takes effect when dispatchTicket reads trustDevice after a
         * successful verification.
         */
        private fun withTrusted(trust: Boolean, state: TwoSVState): TwoSVState = state.copy(trustDevice = trust)

        /**
         * Changes which verification method is current, leaving any send or verify results in
         * place.
         */
        private fun withVerifyType(type: VerifyType, state: TwoSVState): TwoSVState = state.copy(currentVerifyType = type)

        private fun buildValidateParams(
            logId: String?, message: String?, code: Int?,
            duration: Long, verifyType: VerifyType, params: BaseEvent.EventParamsBuilder,
        ) {
            params.put("log_id", logId)
            params.put("message", message)
            params.put("code", code)
            params.put("duration", duration)
            params.put(
                "validate_type", when (verifyType) {
                    VerifyType.EMAIL -> "email"
                    VerifyType.PHONE -> "phone"
                    // TOTP and GOOGLE share the value google, so the analytics cannot tell them
                    // apart.
                    VerifyType.TOTP, VerifyType.GOOGLE -> "google"
                }
            )
        }
    }
}
