/*
 * Fetches conversation info for the requested conversations of one inbox, saves each returned
 * entry, stores or requests its members, and can broadcast reload events. getAndSave builds the
 * request with buildRequest, sends it through remoteFetcher, then walks the response in order. For
 * each entry it calls saveSingleConversation, then either loadMemberForConversation or the user
 * cache. The save step, member loading and notify dispatcher come from the constructor, and the
 * defaults are used when none are given. Fetch failures other than cancellation are logged and
 * turn into an empty result rather than an exception.
 */
package im.conversation.info

import android.util.Pair
import com.bytedance.im.core.internal.utils.ConversationMemberUtils
import com.bytedance.im.core.internal.utils.RequestBuilder
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.proto.IMCMD
import im.client.ClientContext
import com.bytedance.im.core.proto.CommonRequest
import com.bytedance.im.core.proto.ConversationInfoV2 as ConversationInfo
import com.bytedance.im.core.proto.ConversationRequest2
import conversationinfo.ProcessConversationInfoUseCase
import im.proto.ConversationRequestItem
import im.proto.GetConversationInfoListV2Body
import im.proto.GetConversationInfoListV2Request
import im.remote.FetchRequest
import im.remote.NetworkException
import im.remote.RemoteFetcher
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetConversationInfoListWithoutMsgUseCase(
    private val remoteFetcher: RemoteFetcher,
    private val clientContext: ClientContext,
    private val saveSingleConversation: (Int, Long, ConversationInfo, String) -> Pair<Conversation, Boolean?>? = { inbox, syncTime, info, requestId ->
        ProcessConversationInfoUseCase(clientContext).process(inbox, info, true, requestId).conversation?.let { Pair(it, true) }
    },
    private val loadMemberForConversation: (conversationId: String) -> Unit = { conversationId ->
        clientContext.storage.eventBus.fetchConversation(conversationId, IMCMD.GET_CONVERSATION_INFO_V2.value, null)
    },
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) {
    private val getConversationInfoCmd = IMCMD.GET_CONVERSATION_INFO_LIST_V2.value

    /**
     * 拉取会话信息并逐个保存，返回保存成功的会话
     */
    suspend fun getAndSave(
        inbox: Int,
        requestBodyList: List<ConversationRequestItem?>,
        shouldNotify: Boolean
    ): List<Conversation> {
        // An empty list returns before any request is built or sent.
        if (requestBodyList.isEmpty()) {
            return emptyList()
        }
        val conversationRequest = buildRequest(inbox, requestBodyList)
        var body: GetConversationInfoListV2Body? = null
        var requestId = ""
        // Any non-cancellation failure leaves body null, so control falls through to the
        // empty-result branch. requestId stays empty when the response has no log_id.
        try {
            val request = FetchRequest(conversationRequest)
            val response = remoteFetcher.fetch(request, true)
            clientContext.taskQueue.info(
                TAG,
                "inbox $inbox item is empty " + response.response
            )
            requestId = response.response.log_id ?: ""
            body = response.response.body?.get_conversation_info_list_v2_body
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetworkException) {
            clientContext.taskQueue.warn(TAG, e)
        } catch (e: Exception) {
            clientContext.storage.loggerHelper.error(TAG, e)
        }

        if (body == null || body.conversation_info_list.isNullOrEmpty()) {
            clientContext.taskQueue.info(
                TAG,
                "inbox $inbox response is empty ${body?.conversation_info_list}"
            )
            return emptyList()
        } else {
            clientContext.taskQueue.info(
                TAG,
                "inbox $inbox start to save, conv size: ${body.conversation_info_list?.size ?: -1}"
            )
        }

        val shortNotifyResult = arrayListOf<Conversation>()
        for (conversationInfoItem in body.conversation_info_list) {
            // syncTime is read again for every entry, so a value changed during the loop is seen
            // by later saves.
            val syncTime = clientContext.syncTime
            // withContext suspends until each save finishes, so saves run one at a time in
            // response order.
            val result = withContext(clientContext.executor.mainScope) {
                saveSingleConversation(inbox, syncTime, conversationInfoItem, requestId)
            }
            val conversation = result?.first
            clientContext.taskQueue.info(TAG, "inbox $inbox save result for id ${conversation?.conversationId} is ${result?.second}")

            if (conversation != null) {
                shortNotifyResult.add(conversation)
                // When has_more is true, the members are fetched separately. Otherwise the first
                // page is treated as complete and saved directly, and nothing is stored when it is
                // absent or builds no members.
                if (conversationInfoItem.first_page_participants?.has_more == true) {
                    loadMemberForConversation(conversation.conversationId)
                } else {
                    val members = conversationInfoItem.first_page_participants?.let { firstPage ->
                        ConversationMemberUtils.buildMembers(
                            conversation.conversationId,
                            firstPage.participants,
                        )
                    }
                    if (!members.isNullOrEmpty()) {
                        withContext(mainDispatcher) {
                            clientContext.storage.userCache.saveMembers(conversation.conversationId, members)
                        }
                    }
                }
            }

            // This runs once per returned entry, including entries whose save gave null. Each call
            // re-sends the whole list collected so far: three successful saves produce reloads
            // with 1, 2 and then 3 conversations.
            if (shouldNotify) {
                // 未开启时切到主线程通知，否则直接在当前线程通知
                if (!clientContext.options.recoverConfig.shouldMoveOnUpdateConversationToNonMainThread) {
                    withContext(mainDispatcher) {
                        clientContext.storage.eventBus.reloadConversations(
                            true, 5,
                            *shortNotifyResult.toTypedArray()
                        )
                    }
                } else {
                    clientContext.storage.eventBus.reloadConversations(
                        true, 5,
                        *shortNotifyResult.toTypedArray()
                    )
                }
            }
        }
        return shortNotifyResult
    }

    // Null items are dropped before sending, so a list of only nulls still sends a request with an
    // empty item list. The same command value keys the body and the common request.
    private fun buildRequest(inbox: Int, requestBodyList: List<ConversationRequestItem?>): CommonRequest {
        val request = ConversationRequest2.Builder()
            .putBody(
                getConversationInfoCmd, GetConversationInfoListV2Request.ADAPTER,
                GetConversationInfoListV2Request(requestBodyList.filterNotNull())
            ).build()
        return RequestBuilder.buildCommonRequest(clientContext, inbox, getConversationInfoCmd, request)
    }

    companion object {
        private const val TAG = "GetConversationInfoListWithoutMsgUseCase"
    }
}
