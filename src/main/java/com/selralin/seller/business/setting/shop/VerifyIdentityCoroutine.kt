/*
 * Suspends the caller until the next SecondVerifyEvent is published and returns that event. The
 * listener is registered through ObserveEventOnceCoroutine, which resumes the continuation and
 * then tears itself down.
 */
package com.selralin.seller.business.setting.shop

import dispatchers.AppDispatchers

import verify.SecondVerifyEvent as AuthResult

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

internal class VerifyIdentityCoroutine : suspend (CoroutineScope) -> AuthResult {

    /**
     * The observer runs as a child of p1, so p1 must still be active for the wait to complete.
     */
    override suspend fun invoke(p1: CoroutineScope): AuthResult =
        suspendCancellableCoroutine { continuation ->
            // Observe the auth result event once on the main dispatcher
            p1.launch(AppDispatchers.mainDispatcher(), block = ObserveEventOnceCoroutine(continuation))
        }

}
