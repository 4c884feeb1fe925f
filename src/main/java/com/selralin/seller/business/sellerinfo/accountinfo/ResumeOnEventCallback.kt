/*
 * Event callback that ends a suspended wait. It resumes the continuation with the received value,
 * then cancels the scope that owns the observer.
 */
package com.selralin.seller.business.sellerinfo.accountinfo

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class ResumeOnEventCallback<T>(
    private val continuation: Continuation<T>,
    private val scope: CoroutineScope
) : (T) -> Unit {
    override fun invoke(result: T) {
        continuation.resumeWith(Result.success(result))
        scope.cancel() // 取消协程
    }
}
