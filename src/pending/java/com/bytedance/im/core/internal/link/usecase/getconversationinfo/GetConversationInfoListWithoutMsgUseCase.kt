/*
 * Fetches conversation info for a batch of conversations of one inbox in a single remote request,
 * then stores each returned item through the injected saver on the IO scope. After each save it
 * either triggers a member load or caches the members carried in the response. Saved conversations
 * are collected in response order and returned. When useMainDisp is set, the list so far is passed
 * to a notify continuation on the main dispatcher after every item. Any failure other than
 * cancellation ends in an empty list.
 */
package com.bytedance.im.core.internal.link.usecase.getconversationinfo

import android.util.Pair
import im.client.ClientContext
import com.bytedance.im.core.internal.fetcher.RemoteFetcherException
import com.bytedance.im.core.internal.utils.LongParseUtils
import com.bytedance.im.core.internal.utils.MemberUtils
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.proto.IMCMD
import handler.ConversationSaver
import handler.MemberFetcher
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import protocol.ConvInfoRequest
import protocol.ConvInfoRequestList
import protocol.ConvInfoResponse
import com.bytedance.im.core.proto.ConversationInfoV2 as ConversationInfo
import protocol.ProtocolRequest
import protocol.RequestWrapper
import remote.FetchParams
import remote.RemoteFetcher

/**
 * Saving and member loading are function parameters that default to ConversationSaver.save and
 * MemberFetcher.fetch, so callers can swap either one, and the main dispatcher too, without
 * changing the loop.
 */
internal class GetConversationInfoListWithoutMsgUseCase(
    private val remoteFetcher: RemoteFetcher,
    internal val clientContext: ClientContext,
    internal val saveSingleConversation: (Int, Long, ConversationInfo, String) -> Pair<Conversation, Boolean>? = { inboxType, uid, convInfo, logId ->
        ConversationSaver.save(
            clientContext,
            inboxType,
            uid,
            convInfo,
            logId
        )
    },
    private val loadMemberForConversation: (String) -> Unit = { convId ->
        MemberFetcher(clientContext).fetch(convId, null)
    },
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) {
    private val cmd = IMCMD.GET_CONVERSATION_INFO_LIST_V2.value

    // Wraps the request list in a ConvInfoRequestList inside a RequestWrapper, then lets
    // LongParseUtils.buildCommonRequest attach the client context, inbox and the
    // GET_CONVERSATION_INFO_LIST_V2 command.
    private fun buildRequest(inbox: Int, convInfos: List<ConvInfoRequest>): ProtocolRequest {
        val request = RequestWrapper.Builder()
            .setConvInfoList(
                ConvInfoRequestList.Builder()
                    .setList(convInfos)
                    .build()
            ).build()
        return LongParseUtils.buildCommonRequest(
            clientContext,
            inbox,
            cmd,
            request
        )
    }

    suspend fun getAndSave(
        inbox: Int,
        requestList: List<ConvInfoRequest>,
        useMainDisp: Boolean
    ): List<Conversation> {
        // An empty request list returns at once, without a network call.
        if (requestList.isEmpty()) {
            return emptyList()
        }
        val request = buildRequest(inbox, requestList)
        // Holds the inbox id from the response body, with null replaced by an empty string, and is
        // handed to every save continuation.
        val inboxId = AtomicReference<String?>("")
        // A failed fetch falls through to the empty-response path below.
        val response: ConvInfoResponse? = try {
            val fetchResult = remoteFetcher.fetch(FetchParams(request), true)
            clientContext.taskQueue.info(TAG, "inbox $inbox item is empty ${fetchResult.body}")
            inboxId.set(fetchResult.body.inboxId ?: "")
            val convInfoRespData = fetchResult.body.data
            convInfoRespData?.convInfoResponse
        } catch (cause: CancellationException) {
            throw cause
        } catch (cause: RemoteFetcherException) {
            clientContext.taskQueue.error(TAG, cause)
            null
        } catch (cause: Exception) {
            clientContext.storage.reportHandler.report(TAG, cause)
            null
        }
        // A null response and a null or empty info list are treated alike and give an empty
        // result.
        if (response == null || response.conversation_info_list.isNullOrEmpty()) {
            clientContext.taskQueue.info(
                TAG, "inbox $inbox response is empty ${response?.conversation_info_list}"
            )
            return emptyList()
        }
        clientContext.taskQueue.info(
            TAG, "inbox $inbox start to save, conv size: ${response.conversation_info_list?.size ?: -1}"
        )
        val convs = mutableListOf<Conversation>()
        for (ci in response.conversation_info_list) {
            val uid = clientContext.config.uid
            // A null save result means the item is skipped, both for the returned list and for
            // member handling.
            val saveResult: Pair<Conversation, Boolean>? = withContext(
                clientContext.executor.ioScope,
                LoadConversationPairContinuation(this, inbox, uid, ci, inboxId)
            )
            val savedConv = saveResult?.first
            clientContext.taskQueue.info(
                TAG,
                "inbox $inbox save result for id ${savedConv?.conversationId} is ${saveResult?.second}"
            )
            if (savedConv != null) {
                convs.add(savedConv)
                // A true extra flag asks for members to be loaded separately; otherwise members
                // listed in extra are cached on the main dispatcher, and only when at least one
                // was found.
                if (ci.extra?.flag == true) {
                    loadMemberForConversation(savedConv.conversationId)
                } else {
                    val members = ci.extra?.let { MemberUtils.getMembers(savedConv.conversationId, it.memberList) }
                    if (!members.isNullOrEmpty()) {
                        withContext(mainDispatcher) {
                            clientContext.storage.userCache.saveMembers(savedConv.conversationId, members)
                        }
                    }
                }
            }
            // This sits inside the loop, so three response items with all saves succeeding notify
            // three times, with lists of size 1, 2 and 3.
            if (useMainDisp) {
                withContext(mainDispatcher, NotifyConversationsContinuation(this, convs))
            }
        }
        return convs
    }

    companion object {
        private const val TAG = "GetConversationInfoListWithoutMsgUseCase"
    }
}
