/*
 * Suspend block, run with a coroutine scope, that passes one received ImResponse to the object
 * returned by the use-case factory's i().
 */
package com.bytedance.im.core.internal.link

import kotlinx.coroutines.CoroutineScope
import proto.ImResponse

internal class ReceiveWsHandleCoroutine(
    private val center: IMUseCaseCenter,
    private val resp: ImResponse
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val responseHandler = center.useCaseFactory.i()
        responseHandler.a(resp)
    }
}
