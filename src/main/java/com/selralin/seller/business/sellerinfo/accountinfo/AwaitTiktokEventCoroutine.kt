/*
 * Starts a child coroutine that observes SecondVerifyEvent without sticky delivery. The first
 * event resumes the continuation and cancels the receiver scope, which ends the observation.
 */
package com.selralin.seller.business.sellerinfo.accountinfo

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import verify.SecondVerifyEvent

suspend fun CoroutineScope.awaitTiktokEvent(
    continuation: CancellableContinuation<SecondVerifyEvent>
) {
    launch {
        observeTiktokEventCoroutine(false, TiktokResultCallback(continuation, this@awaitTiktokEvent))
    }
}
