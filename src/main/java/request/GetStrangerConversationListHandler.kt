/*
 * Fetches one page of stranger conversations on the client's IO scope. It builds the request from
 * the cursor and page size, sends it through the remote fetcher and turns each returned entry that
 * has an id into a Conversation marked stranger. Each Conversation is passed to
 * insertOrUpdateConversation, and the callback then gets the page, its next cursor and the
 * has-more flag. A NetworkException, or a response without the page body, ends in onFailure
 * instead.
 */
package request

import callback.PagedResultCallback
import com.bytedance.im.core.internal.utils.buildRequest
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.ErrorInfo
import com.bytedance.im.core.proto.ConversationRequest2
import com.bytedance.im.core.proto.IMCMD
import im.client.ClientContext
import im.remote.FetchRequest
import im.remote.NetworkException
import improto.GetStrangerConversationListRequestBody
import kotlinx.coroutines.launch

/**
 * Asks the server for the user's stranger conversations (the message requests), one page a
 * request, and keeps each in the conversation table as a stranger conversation; the callback
 * hears the page, its next cursor and whether more follow, or why it failed.
 */
class GetStrangerConversationListHandler(
    private val clientContext: ClientContext,
    private val callback: PagedResultCallback<List<Conversation>>?,
) {
    /**
     * [count] -1 leaves the page size to the server.
     */
    fun request(inboxType: Int, cursor: Long, count: Long, forceHttp: Boolean, source: String?) {
        // request returns at once, and the callback is called from this coroutine, not the
        // caller's thread.
        clientContext.scope.launch(clientContext.executor.ioScope) {
            val cmd = IMCMD.GET_STRANGER_CONVERSATION_LIST.value
            // takeIf sends no size for 0 or -1, so count -1 leaves the field null.
            val body = ConversationRequest2.Builder().putBody(
                cmd, GetStrangerConversationListRequestBody.ADAPTER,
                GetStrangerConversationListRequestBody(cursor, count.takeIf { it > 0 })
            ).build()
            val request = buildRequest(inboxType, cmd, body, clientContext.config, clientContext.options, source)
            val response = try {
                clientContext.storage.statsCollector.remoteFetcher().fetch(FetchRequest(request), forceHttp).response
            } catch (e: NetworkException) {
                callback?.onFailure(ErrorInfo.newBuilder().d(e.errorCode).g(e.message).a())
                return@launch
            }
            val page = response.body?.get_stranger_conversation_body
            // A response with no stranger list body counts as a failure carrying the server's
            // status code.
            if (page == null) {
                callback?.onFailure(ErrorInfo.newBuilder().d(response.status_code).g("no stranger conversation list").a())
                return@launch
            }
            val dao = clientContext.storage.statsCollector.coreServices.transport
            // Entries without a conversation id are dropped, so the page may be shorter than the
            // server's list.
            val conversations = page.conversation_list.mapNotNull { info ->
                val id = info.conversation_id ?: return@mapNotNull null
                Conversation().apply {
                    conversationId = id
                    conversationShortId = info.conversation_short_id ?: 0L
                    conversationType = info.conversation_type ?: 0
                    this.inboxType = inboxType
                    isStranger = true
                    unreadCount = info.unread_count ?: 0L
                    // Without a last message, lastMessageIndex and updatedTime keep what
                    // Conversation() starts with.
                    info.last_message?.let { last ->
                        lastMessageIndex = last.index_in_conversation ?: 0L
                        updatedTime = last.create_time ?: 0L
                    }
                    dao.insertOrUpdateConversation(this, true)
                }
            }
            // With no next_cursor the request's own cursor comes back, so cursor 120 yields 120.
            // has_more counts only when it is exactly true.
            callback?.onSuccess(conversations, page.next_cursor ?: cursor, page.has_more == true)
        }
    }
}
