/*
 * Turns a list of conversation ids into one GET_CONVERSATION_INFO_LIST_V2 request and runs it on
 * the client's IO scope. Each returned info goes through ProcessConversationInfoUseCase, and the
 * conversations it stored are added to the client's conversation store (storage.eventBus). Each
 * failure stage maps to its own ApiResult error. The optional callback gets that result on the
 * coroutine, after it is logged. refresh makes no request: it reloads one inbox's in-memory
 * conversations from their rows in the conversation table.
 */
package app.im

import app.message.request.InboxTrigger
import com.bytedance.im.core.internal.utils.buildRequest
import com.bytedance.im.core.model.ApiResult
import com.bytedance.im.core.model.ErrorCode
import com.bytedance.im.core.proto.ConversationRequest2
import com.bytedance.im.core.proto.IMCMD
import conversationinfo.ProcessConversationInfoUseCase
import im.client.ClientContext
import im.proto.ConversationRequestItem
import im.proto.GetConversationInfoListV2Request
import im.remote.FetchRequest
import im.remote.NetworkException
import kotlinx.coroutines.launch

/**
 * The client's conversation sync over its request layer: [sync] asks the server for the named
 * conversations' info (GET_CONVERSATION_INFO_LIST_V2), stores each one answered in the conversation
 * table and hands it to the conversation store; [refresh] reads the store's conversations of an
 * inbox again from the table.
 */
class DefaultSyncController(private val client: ClientContext) : SyncController {

    override fun sync(inbox: Int, conversationIds: List<String>, trigger: InboxTrigger, callback: ((ApiResult) -> Unit)?) {
        client.taskQueue.info(TAG, "sync ${conversationIds.size} conversations of inbox $inbox, trigger $trigger")
        // An empty id list answers success at once on the caller's thread, with no request built
        // and no coroutine started.
        if (conversationIds.isEmpty()) {
            callback?.invoke(ApiResult.Success())
            return
        }
        // The callback runs on this coroutine, not on the thread that called sync.
        client.scope.launch(client.executor.ioScope) {
            val result = fetchAndSave(inbox, conversationIds)
            client.taskQueue.info(TAG, "sync of inbox $inbox: $result")
            callback?.invoke(result)
        }
    }

    private suspend fun fetchAndSave(inbox: Int, conversationIds: List<String>): ApiResult {
        val storage = client.storage
        val table = storage.statsCollector.coreServices.transport
        val cmd = IMCMD.GET_CONVERSATION_INFO_LIST_V2.value
        // Each item carries the stored row's short id and type when the table has the
        // conversation, and nulls otherwise, so ids not yet stored are still requested.
        val items = conversationIds.map { id ->
            val stored = table.getConversation(id, false)
            ConversationRequestItem(id, stored?.conversationShortId, stored?.conversationType)
        }
        val body = ConversationRequest2.Builder()
            .putBody(cmd, GetConversationInfoListV2Request.ADAPTER, GetConversationInfoListV2Request(items)).build()
        val request = buildRequest(inbox, cmd, body, client.config, client.options)
        // Only NetworkException becomes a CLIENT_ERROR result with its message and code; any other
        // exception leaves the coroutine before the callback line is reached.
        val response = try {
            storage.statsCollector.remoteFetcher().fetch(FetchRequest(request)).response
        } catch (e: NetworkException) {
            return ApiResult.Error(ErrorCode.CLIENT_ERROR, e.message, e.code)
        }
        // A response without a body or without its info list gives ENTITY_MISSING with the
        // response's status code, and nothing is stored.
        val infos = response.body?.get_conversation_info_list_v2_body?.conversation_info_list
            ?: return ApiResult.Error(ErrorCode.ENTITY_MISSING, "no conversation info list", response.status_code)
        val process = ProcessConversationInfoUseCase(client)
        // A missing log id is passed on as an empty string; infos whose processing yields no
        // conversation are dropped here and counted as failures below.
        val saved = infos.mapNotNull { process.process(inbox, it, true, response.log_id ?: "").conversation }
        storage.eventBus.addConversations(saved)
        // Example: 5 infos with 4 stored give DB_ERROR "1 conversations not stored", although the
        // 4 have already reached the store.
        val failed = infos.size - saved.size
        return if (failed == 0) ApiResult.Success() else ApiResult.Error(ErrorCode.DB_ERROR, "$failed conversations not stored")
    }

    override fun refresh(inbox: Int, reason: Int) {
        val store = client.storage.eventBus
        val table = client.storage.statsCollector.coreServices.transport
        // Conversations of other inboxes, without an id, or no longer in the table are left out;
        // the rest are read again from their rows without full member info.
        val reloaded = store.getConversationList().filter { it.inboxType == inbox }
            .mapNotNull { table.getConversation(it.conversationId ?: return@mapNotNull null, false) }
        store.reloadConversations(false, reason, *reloaded.toTypedArray())
    }

    private companion object {
        const val TAG = "SyncController"
    }
}
