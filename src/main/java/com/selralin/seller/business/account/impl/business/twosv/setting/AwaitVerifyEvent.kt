/*
 * Suspends the caller until a SecondVerifyEvent arrives. It launches an observer on the main
 * dispatcher, and that observer resumes the suspended continuation with the event.
 */
package com.selralin.seller.business.account.impl.business.twosv.setting

import executor.ExecutorDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import verify.SecondVerifyEvent

suspend fun CoroutineScope.awaitVerifyEvent() = suspendCancellableCoroutine<SecondVerifyEvent> { cont ->
    launch(ExecutorDispatchers.mainDispatcher) {
        launchEventObserver(cont)
    }
}
