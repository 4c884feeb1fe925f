/*
 * Connects a resume callback to a register-error subscription launched in the given scope.
 */
package com.selralin.seller.business.account.impl.business.login

import event.RegisterErrorEvent
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class GoogleRegisterErrorObserverBlock(
    private val cont: CancellableContinuation<RegisterErrorEvent>,
) {
    operator fun invoke(scope: CoroutineScope) {
        // The callback holds this same scope, so resuming the continuation also cancels the
        // subscribing coroutine.
        val cb = GoogleRegisterErrorResumeCallback(cont, scope)
        scope.launch {
            GoogleRegisterErrorObserveEventBlock(
                sticky = false,
                function = cb
            ).invoke()
        }
    }
}
