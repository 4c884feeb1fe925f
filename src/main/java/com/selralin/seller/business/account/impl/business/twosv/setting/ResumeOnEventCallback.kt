/*
 * Callback that hands an observed SecondVerifyEvent to a waiting continuation and then cancels the
 * scope holding the observer.
 */
package com.selralin.seller.business.account.impl.business.twosv.setting

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import verify.SecondVerifyEvent

class ResumeOnEventCallback(
    private val continuation: CancellableContinuation<SecondVerifyEvent>,
    private val scope: CoroutineScope
) : (SecondVerifyEvent) -> Unit {
    // Resumes with the first event, then stops observing
    override operator fun invoke(event: SecondVerifyEvent) {
        continuation.resume(event)
        // Because the continuation is resumed first, the event reaches the waiter before
        // cancelling the scope ends the observing coroutine.
        scope.cancel()
    }
}
