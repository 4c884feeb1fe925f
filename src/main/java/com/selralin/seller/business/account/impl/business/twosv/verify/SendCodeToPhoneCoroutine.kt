/*
 * Asks the account API to send an SMS code for the given verify ticket and writes the result into
 * the view model state as a phone VerifyContext. On success it also starts a 60-second resend
 * countdown. On failure the state instead carries an exception built from the response.
 */
package com.selralin.seller.business.account.impl.business.twosv.verify

import account.login.AccountApi
import account.login.PinApiException
import kotlinx.coroutines.CoroutineScope
import account.verify.SendCodeStatus
import account.verify.VerifyContext
import account.verify.VerifyType

/**
 * Requests a verification code by SMS and stores the outcome in the view model state;
 * on success the resend countdown is started.
 */
internal class SendCodeToPhoneCoroutine(
    private val verifyTicket: String,
    private val viewModel: TwoSVViewModel,
    private val phone: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val resp = AccountApi.sendCode("", 22, isCheckMobile = false, extendInfo = mapOf("verify_ticket" to verifyTicket))

        if (resp.success) {
            viewModel.updateState {
                copy(sendCodeState = VerifyContext(VerifyType.PHONE, SendCodeStatus.SUCCESS, phone))
            }

            // This is launched in the view model scope, so invoke returns without waiting for the
            // countdown to finish.
            viewModel.startCountDown(60)
        } else {
            viewModel.updateState {
                copy(sendCodeState = VerifyContext(VerifyType.PHONE, SendCodeStatus.FAIL, phone, PinApiException.fromApiResponse(resp)))
            }
        }
    }
}
