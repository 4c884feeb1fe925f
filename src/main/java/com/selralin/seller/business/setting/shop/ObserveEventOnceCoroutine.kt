/*
 * Suspend block that turns a single SecondVerifyEvent into the resumption of a waiting
 * continuation.
 */
package com.selralin.seller.business.setting.shop

import verify.SecondVerifyEvent as AuthResult

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ObserveEventOnceCoroutine(
    private val continuation: CancellableContinuation<AuthResult>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // The callback holds this coroutine's scope, so the first event both resumes the
        // continuation and cancels this scope together with the observer launched below.
        val sub = ResumeOnEventCallback(continuation, p1)
        // sticky is false here.
        p1.launch(block = ObserveEventCoroutine(false, sub))
    }

}
