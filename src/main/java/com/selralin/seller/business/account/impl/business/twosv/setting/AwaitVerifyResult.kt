/*
 * Suspends the caller until the continuation is resumed with a SecondVerifyEvent. The continuation
 * goes to a SecondEventObserverLauncher block launched on the main dispatcher.
 */
package com.selralin.seller.business.account.impl.business.twosv.setting

import executor.ExecutorDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import verify.SecondVerifyEvent

suspend fun CoroutineScope.awaitVerifyResult() = suspendCancellableCoroutine<SecondVerifyEvent> { cont ->
    launch(ExecutorDispatchers.mainDispatcher, block = SecondEventObserverLauncher(cont))
}
