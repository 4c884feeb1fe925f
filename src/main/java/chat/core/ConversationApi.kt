/*
 * Declares the asynchronous conversation calls a chat client needs: fetching one conversation,
 * batch queries, paged message loads, and deleting or observing a group. The fetch calls return
 * nothing and report their results through listener callbacks.
 */
package chat.core

import app.conversation5.Conversation
import app.conversation5.ConversationMember
import app.conversation5.MessageBatch
import app.conversation5.MessageQuery
import app.pigeon.conversation2.GroupConversationListManager
import im.pigeon.api.PagedCallback
import im.pigeon.api.PigeonCallback
import chat3.Message2

interface ConversationApi {
    fun getConversation(
        inboxType: Int,
        conversationId: String,
        shortId: Long,
        conversationType: Int,
        ext: Map<String, String>,
        listener: PigeonCallback<Conversation>
    )

    /**
     * The caller gets one List of MessageBatch for the whole list of MessageQuery items.
     * onlyConversationShortId is handed to the implementation unchanged.
     */
    fun queryConversations(
        inboxType: Int,
        query: List<MessageQuery>,
        onlyConversationShortId: Boolean,
        listener: PigeonCallback<List<MessageBatch>>
    )

    /**
     * This is the only call that reports through a PagedCallback instead of a PigeonCallback.
     */
    fun loadMessages(
        inboxType: Int,
        conversationId: String,
        shortId: Long,
        conversationType: Int,
        direction: Int,
        cursor: Long,
        limit: Int,
        ext: Map<String, String>,
        listener: PagedCallback<List<Message2>>
    )

    /**
     * deleteGroup and observeGroup take no result callback, so the caller gets no completion or
     * failure signal from them.
     */
    fun deleteGroup(groupName: ConversationMember)

    fun observeGroup(groupName: ConversationMember, dataObserver: GroupConversationListManager.GroupDataObserver)
}
