/*
 * Coroutine exception handler that sends every uncaught coroutine exception, tagged
 * "IMUseCaseCenter", into a call chain reached through the center's client context.
 */
package com.bytedance.im.core.internal.link

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class CoroutineErrorHandler(
        key: CoroutineExceptionHandler.Key,
        private val center: IMUseCaseCenter
) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    /**
     * kotlinx.coroutines calls this for exceptions a coroutine does not catch itself, and the
     * exception is not rethrown here.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        center.clientContext.a().o().f("IMUseCaseCenter", exception)
    }
}
