/*
 * Same resume-then-cancel callback as ResumeOnEventCallback, but for a CancellableContinuation.
 * awaitTiktokEvent uses it so the SecondVerifyEvent observer stops after the first event.
 */
package com.selralin.seller.business.sellerinfo.accountinfo

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class TiktokResultCallback<T>(
    private val continuation: CancellableContinuation<T>,
    private val scope: CoroutineScope
) : (T) -> Unit {
    override fun invoke(data: T) {
        continuation.resumeWith(Result.success(data))
        scope.cancel()
    }
}
