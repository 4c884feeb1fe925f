package com.selralin.seller.business.account.impl.business.twosv.verify

import account.login.AccountApi
import account.login.PinApiException
import kotlinx.coroutines.CoroutineScope
import account.verify.SendCodeStatus
import account.verify.VerifyContext
import account.verify.VerifyType

/**
 * Requests a verification code by e-mail and stores the outcome in the view model state;
 * on success the resend countdown is started.
 */
internal class SendCodeToEmailCoroutine(
    private val verifyTicket: String,
    private val viewModel: TwoSVViewModel,
    private val email: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val resp = AccountApi.emailSendCode("", 6, mapOf("verify_ticket" to verifyTicket))

        // The countdown starts only on success, so a failed send can be retried at once.
        if (resp.success) {
            viewModel.updateState {
                copy(sendCodeState = VerifyContext(VerifyType.EMAIL, SendCodeStatus.SUCCESS, email))
            }

            // The countdown runs independently in viewModelScope; this call returns without
            // waiting for it.
            viewModel.startCountDown(60)
        } else {
            viewModel.updateState {
                // The failure state still carries the address and the exception built from the
                // response, so the UI can show both.
                copy(sendCodeState = VerifyContext(VerifyType.EMAIL, SendCodeStatus.FAIL, email, PinApiException.fromApiResponse(resp)))
            }
        }
    }
}
