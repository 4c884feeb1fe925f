/*
 * Callback that hands a received value to a suspended continuation and then cancels the given
 * scope.
 */
package com.selralin.seller.business.setting.shop

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal class ResumeOnEventCallback<T>(
    private val continuation: CancellableContinuation<T>,
    private val scope: CoroutineScope
) : (T) -> Unit {

    override fun invoke(p1: T) {
        // The value is delivered before the cancel, so a cancelled scope cannot drop it; a second
        // call would resume an already resumed continuation, which kotlinx rejects with an
        // exception.
        continuation.resumeWith(Result.success(p1))
        // 预期只回调一次
        scope.cancel()
    }

}
