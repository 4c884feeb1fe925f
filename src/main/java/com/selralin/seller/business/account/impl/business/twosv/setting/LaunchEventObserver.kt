/*
 * Starts a child coroutine in the receiver scope that observes SecondVerifyEvent with isStick
 * false and resumes the continuation on an event.
 */
package com.selralin.seller.business.account.impl.business.twosv.setting

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import verify.SecondVerifyEvent

internal fun CoroutineScope.launchEventObserver(continuation: CancellableContinuation<SecondVerifyEvent>) {
    launch {
        // The receiver scope is passed on, so the callback's cancel also ends this child.
        observeEventCoroutine(false, ResumeOnEventCallback(continuation, this@launchEventObserver))
    }
}
