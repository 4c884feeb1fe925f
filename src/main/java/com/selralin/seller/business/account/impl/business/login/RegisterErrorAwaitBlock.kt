/*
 * Suspends until a RegisterErrorEvent is posted, observed from a main-dispatcher coroutine.
 */
package com.selralin.seller.business.account.impl.business.login

import event.RegisterErrorEvent
import executor.ExecutorDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

internal class RegisterErrorAwaitBlock {
    suspend operator fun CoroutineScope.invoke() = suspendCancellableCoroutine<RegisterErrorEvent> { cont ->
        launch(ExecutorDispatchers.mainDispatcher) {
            // The callback later cancels this launched child only, not the receiver scope.
            RegisterErrorObserverBlock(cont).invoke(this)
        }
    }
}
