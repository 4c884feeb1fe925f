package com.selralin.seller.business.account.impl.business.login

import event.EventResult
import executor.ExecutorDispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/** Suspends until the next [EventResult] is posted on the event bus. */
suspend fun awaitLoginEvent(): EventResult =
    coroutineScope {
        // The continuation resumes with whatever the bus delivers; the cast to EventResult throws
        // if it is another type.
        suspendCancellableCoroutine<Any?> { continuation ->
            launch(ExecutorDispatchers.getMainDispatcher()) {
                observeEventOnce(continuation)
            }
        }
    } as EventResult
