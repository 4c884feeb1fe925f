package com.bytedance.im.core.internal.link.usecase.getcheckinfo

import com.bytedance.im.core.internal.utils.RequestBuilder
import com.bytedance.im.core.model.MessageCompletenessInfo
import com.bytedance.im.core.proto.ConversationRequest2
import com.bytedance.im.core.proto.IMCMD
import im.client.ClientContext
import im.remote.FetchRequest
import im.remote.RemoteFetcher
import kotlin.coroutines.cancellation.CancellationException
import proto.MessagesCheckInfoRequestBody

/**
 * Asks the server which messages it holds in one conversation (GET_MESSAGES_CHECK_INFO_V2), the
 * list the completeness checks compare with the local store.
 */
class GetMessageCheckInfoUseCase(
    private val remoteFetcher: RemoteFetcher,
    private val clientContext: ClientContext
) {
    private val cmd = IMCMD.GET_MESSAGES_CHECK_INFO_V2.value

    /**
     * The server's entries for at most [count] messages of the conversation from [anchorIndex]
     * back. A request that fails, or an answer without the check body, is not a success; an answer
     * the server marks demoted carries no entries to check.
     */
    suspend fun getMessageCheckInfo(
        inbox: Int,
        conversationId: String,
        conversationShortId: Long,
        conversationType: Int,
        anchorIndex: Long,
        count: Int
    ): MessageCompletenessInfo {
        val body = MessagesCheckInfoRequestBody(conversationId, conversationShortId, conversationType, anchorIndex, count)
        val request = ConversationRequest2.Builder().putBody(cmd, MessagesCheckInfoRequestBody.ADAPTER, body).build()
        val answer = try {
            remoteFetcher.fetch(FetchRequest(RequestBuilder.buildCommonRequest(clientContext, inbox, cmd, request))).response.body?.messages_check_info_body
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            clientContext.taskQueue.error(TAG, "check info of $conversationId failed", e)
            null
        } ?: return MessageCompletenessInfo(emptyList(), conversationType, isDemoted = false, isRequestSuccess = false)
        return MessageCompletenessInfo(answer.check_infos, conversationType, answer.demoted == true, isRequestSuccess = true)
    }

    private companion object {
        const val TAG = "GetMessageCheckInfoUseCase"
    }
}
