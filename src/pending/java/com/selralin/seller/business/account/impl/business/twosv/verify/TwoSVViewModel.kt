/*
 * Holds the two-step verification screen state and starts the screen's work. The send-code methods
 * run their coroutine inside coroutineScope, so callers suspend until the request and the state
 * update finish. The countdown and trust-device methods launch in viewModelScope and return at
 * once.
 */
package com.selralin.seller.business.account.impl.business.twosv.verify

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import account.verify.TwoSVState

class TwoSVViewModel : MVRxViewModel<TwoSVState>(TwoSVState()) {

    suspend fun sendCodeToEmail(verifyCtx: PageContext, email: String) {
        coroutineScope(SendCodeToEmailCoroutine(verifyCtx.passportVerifyTicket, this, email))
    }

    suspend fun sendCodeToPhone(verifyCtx: PageContext, phone: String) {
        coroutineScope(SendCodeToPhoneCoroutine(verifyCtx.passportVerifyTicket, this, phone))
    }

    fun startCountDown(startFrom: Int) {
        viewModelScope.launch(block = StartCountDownCoroutine(startFrom, this))
    }

    fun trustDevice(verifyCtx: PageContext) {
        viewModelScope.launch(block = TrustDeviceCoroutine(verifyCtx.passportVerifyTicket))
    }

    // Lets the coroutine classes of this screen apply state reducers.
    internal fun updateState(reducer: TwoSVState.() -> TwoSVState) {
        setState(reducer)
    }
}
