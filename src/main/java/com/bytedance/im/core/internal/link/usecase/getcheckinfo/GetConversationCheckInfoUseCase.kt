package com.bytedance.im.core.internal.link.usecase.getcheckinfo

import com.bytedance.im.core.internal.utils.RequestBuilder
import com.bytedance.im.core.proto.ConversationRequest2
import com.bytedance.im.core.proto.IMCMD
import im.client.ClientContext
import im.remote.FetchRequest
import im.remote.RemoteFetcher
import kotlin.coroutines.cancellation.CancellationException
import protocol.ConversationKey

/**
 * Asks the server which conversations an inbox holds (GET_CONVERSATIONS_CHECK_INFO_V2), the list the
 * conversation completeness check compares with the local store.
 */
class GetConversationCheckInfoUseCase(
    private val remoteFetcher: RemoteFetcher,
    private val clientContext: ClientContext
) {
    private val cmd = IMCMD.GET_CONVERSATIONS_CHECK_INFO_V2.value

    /** The server's conversations of one inbox, or none when it skips the check (demoted). */
    class Result(val conversationCheckInfoList: List<ConversationKey>, val isDemoted: Boolean)

    /**
     * The server's conversations of [inbox]; a request that fails, or an answer without the check
     * body, gives none to check.
     */
    suspend fun getConversationCheckInfo(inbox: Int): Result {
        val request = RequestBuilder.buildCommonRequest(clientContext, inbox, cmd, ConversationRequest2.Builder().build())
        val answer = try {
            remoteFetcher.fetch(FetchRequest(request)).response.body?.conversations_check_info_body
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            clientContext.taskQueue.error(TAG, "conversation check info of inbox $inbox failed", e)
            null
        } ?: return Result(emptyList(), isDemoted = false)
        return Result(answer.conversation_keys, answer.demoted == true)
    }

    private companion object {
        const val TAG = "GetConversationCheckInfoUseCase"
    }
}
