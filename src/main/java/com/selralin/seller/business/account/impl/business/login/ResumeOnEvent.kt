package com.selralin.seller.business.account.impl.business.login

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/** Resumes the waiting continuation with the received event and stops observing. */
class ResumeOnEvent(
    private val continuation: CancellableContinuation<Any?>,
    private val scope: CoroutineScope
) : (Any?) -> Unit {
    /**
     * Resuming first and then cancelling the scope stops the observer, so a second event never
     * resumes the continuation twice.
     */
    override fun invoke(p1: Any?) {
        continuation.resume(p1)
        scope.cancel()
    }
}
