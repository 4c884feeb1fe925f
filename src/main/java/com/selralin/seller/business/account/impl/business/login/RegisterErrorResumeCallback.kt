/*
 * Delivers one event-bus payload to a suspended coroutine: it casts the payload to T, resumes the
 * continuation with it, then cancels the observing scope.
 */
package com.selralin.seller.business.account.impl.business.login

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal class RegisterErrorResumeCallback<T>(
    private val cont: CancellableContinuation<T>,
    private val scope: CoroutineScope,
) : (Any?) -> Unit {
    override fun invoke(ev: Any?) {
        @Suppress("UNCHECKED_CAST")
        cont.resume(ev as T)
        scope.cancel()
    }
}
