/*
 * Suspend block that reports one received ImResponse with an invalid command.
 */
package com.bytedance.im.core.internal.link

import com.bytedance.im.core.client.IMEnum
import com.bytedance.im.core.client.IMError
import com.bytedance.im.core.internal.utils.ChainType
import kotlinx.coroutines.CoroutineScope
import proto.ImResponse

internal class ReceiveWsInvalidCmdCoroutine(
    private val center: IMUseCaseCenter,
    private val resp: ImResponse
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Builds an IMError of RESPONSE_CMD_TYPE_INVALID and passes it, with ChainType.UNKNOWN and
        // the response, to a chain on the client context.
        center.clientContext.a().e().a().f(
            ChainType.UNKNOWN,
            IMError.error(
                IMEnum.RESPONSE_CMD_TYPE_INVALID,
                "cmd is ${resp.cmd}"
            ),
            resp
        )
    }
}
