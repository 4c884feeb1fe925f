package com.selralin.seller.business.account.impl.business.login

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.observeEventOnce(
    continuation: CancellableContinuation<Any?>
) {
    // The callback cancels this scope, which also ends the observing job below.
    val callback = ResumeOnEvent(continuation, this)
    // Observation runs in a child job so cancelling this scope on the first event also ends it.
    launch {
        observeEventCoroutine(false, callback)
    }
}
