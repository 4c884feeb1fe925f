/*
 * Holds what a conversation-member update needs: a remote fetcher, the client context, a
 * mainDispatcher defaulting to e1_2.c(), and a delegate built by default from the same context. It
 * also caches the update-participant command value.
 */
package com.bytedance.im.core.internal.link.usecase.updatemember

import remote.RemoteFetcher
import im.client.ClientContext
import com.bytedance.im.core.proto.IMCMD
import kotlinx.coroutines.e1_2
import kotlinx.coroutines.l0_2

class UpdateMemberUseCase(
    private val remoteFetcher: RemoteFetcher,
    private val clientContext: ClientContext,
    private val mainDispatcher: l0_2 = e1_2.c(),
    private val updateMemberDelegate: UpdateMemberDelegate = DefaultUpdateMemberDelegate(clientContext)
) {
    private val updateParticipantCmd = IMCMD.UPDATE_CONVERSATION_PARTICIPANT.value

    interface UpdateMemberDelegate

    private class DefaultUpdateMemberDelegate(private val clientContext: ClientContext) : UpdateMemberDelegate

    companion object
}
