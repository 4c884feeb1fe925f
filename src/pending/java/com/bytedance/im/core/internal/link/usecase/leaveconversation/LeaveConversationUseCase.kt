/*
 * Builds a use case from a remote fetcher and a client context. By default its dispatcher comes
 * from e1_2.c(), and its delegate is a private implementation that wraps the same client context.
 * The command value is read from IMCMD.LEAVE_CONVERSATION once, when each instance is constructed.
 */
package com.bytedance.im.core.internal.link.usecase.leaveconversation

import b60.RemoteFetcher
import im.client.ClientContext
import com.bytedance.im.core.proto.IMCMD
import kotlinx.coroutines.e1_2
import kotlinx.coroutines.l0_2

/**
 * UseCase级别的LeaveConversation
 */
class LeaveConversationUseCase(
    private val remoteFetcher: RemoteFetcher,
    private val clientContext: ClientContext,

    private val mainDispatcher: l0_2 = e1_2.c(),

    private val leaveConversationDelegate: LeaveConversationDelegate =
        ClientContextDelegate(clientContext),
) {

    private val cmd: Int = IMCMD.LEAVE_CONVERSATION.getValue()

    /**
     * 委托接口
     */
    interface LeaveConversationDelegate {

    }

    /**
     * ClientContext委托实现
     */
    private class ClientContextDelegate(
        private val clientContext: ClientContext
    ) : LeaveConversationDelegate {
    }

    companion object {

    }
}
