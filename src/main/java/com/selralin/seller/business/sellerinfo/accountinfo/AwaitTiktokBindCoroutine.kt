/*
 * Suspends until a SecondVerifyEvent arrives. A main-dispatcher child of the receiver scope hands
 * the cancellable continuation to awaitTiktokEvent, which resumes it.
 */
package com.selralin.seller.business.sellerinfo.accountinfo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import verify.SecondVerifyEvent
import executor.ExecutorDispatchers

suspend fun CoroutineScope.awaitTiktokBind(
) = suspendCancellableCoroutine<SecondVerifyEvent> {
    launch(ExecutorDispatchers.mainDispatcher) {
        awaitTiktokEvent(it)
    }
}
