/*
 * Suspend block for one received notify response that passes the response to the factory's a()
 * object, along with an object built by b().
 */
package com.bytedance.im.core.internal.link

import kotlinx.coroutines.CoroutineScope
import proto.ImResponse

internal class ReceiveWsNotifyCoroutine(
    private val center: IMUseCaseCenter,
    private val resp: ImResponse
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val newMsgNotifyWithBufferUseCase = center.useCaseFactory.a()
        val inboxSource =
            center.useCaseFactory.b(
                resp.inbox_type,
                center::getMessagesByUser
            )
        newMsgNotifyWithBufferUseCase.a(
            resp,
            inboxSource
        )
    }
}
