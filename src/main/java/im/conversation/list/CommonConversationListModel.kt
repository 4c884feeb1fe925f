package im.conversation.list

import callback.Callback2
import callback.PagedResultCallback
import com.bytedance.im.core.proto.MessageBody
import im.client.ClientContext
import im.conversation.Conversation
import im.conversation.ConversationGroupName
import im.conversation.ConversationGroupPushContent
import im.conversation.ConversationGroupQueryResult
import im.conversation.ImMessage
import im.conversation.toImMessage
import im.messages.GetConversationGroupListHandler
import im.messages.GetConversationInfoHandler
import im.messages.GetMessagesByConversationHandler
import org.json.JSONObject
import query.ConversationGroupQuery

/**
 * The IM core's conversation group list, which the chat kit's conversation source
 * (conversation3.ConversationRepository) runs over: pages of conversation groups, a conversation's
 * info and a page of one conversation's messages, each asked of the server (im.messages handlers)
 * and handed to the callback without being stored; and a group push read from its JSON content.
 */
class CommonConversationListModel(private val clientContext: ClientContext) {

    fun queryConversationGroups(
        inboxType: Int,
        queries: List<ConversationGroupQuery>,
        onlyConversationShortId: Boolean,
        callback: Callback2<List<ConversationGroupQueryResult>>
    ) {
        GetConversationGroupListHandler(clientContext, inboxType, callback).requestGroupList(queries, onlyConversationShortId)
    }

    /** The conversation as the server has it now, asked with the caller's ext. */
    fun updateConversation(
        inboxType: Int,
        conversationId: String,
        shortId: Long,
        conversationType: Int,
        ext: Map<String, String?>,
        callback: Callback2<Conversation>
    ) {
        GetConversationInfoHandler(clientContext, inboxType, callback).requestConversationInfo(conversationId, shortId, conversationType, ext)
    }

    fun queryMessages(
        inboxType: Int,
        conversationId: String,
        shortId: Long,
        conversationType: Int,
        direction: Int,
        cursor: Long,
        limit: Int,
        ext: Map<String, String>,
        callback: PagedResultCallback<List<ImMessage>>
    ) {
        GetMessagesByConversationHandler(clientContext, inboxType, callback)
            .requestMessages(conversationId, shortId, conversationType, direction, cursor, limit, ext)
    }

    /**
     * A group push's content: its type, the groups it concerns (user_id, custom_group_name), the
     * conversation's short id, the message (its protocol fields) and the ext; null when the content
     * is no JSON object.
     */
    fun parseGroupPushContent(json: String): ConversationGroupPushContent? {
        val content = runCatching { JSONObject(json) }.getOrNull() ?: return null
        val groups = content.optJSONArray("groups")
        return ConversationGroupPushContent(
            pushType = content.optInt("push_type"),
            groups = (0 until (groups?.length() ?: 0)).map { i ->
                val group = groups!!.getJSONObject(i)
                ConversationGroupName(group.optLong("user_id").takeIf { group.has("user_id") }, group.optString("custom_group_name").takeIf { group.has("custom_group_name") })
            },
            conversationShortId = content.optLong("conversation_short_id"),
            message = content.optJSONObject("message")?.let(::messageBody)?.toImMessage(),
            ext = strings(content.optJSONObject("ext")),
        )
    }

    private fun messageBody(message: JSONObject): MessageBody = MessageBody.Builder()
        .conversation_id(message.optString("conversation_id"))
        .conversation_type(message.optInt("conversation_type"))
        .conversation_short_id(message.optLong("conversation_short_id"))
        .server_message_id(message.optLong("server_message_id"))
        .index_in_conversation(message.optLong("index_in_conversation"))
        .order_in_conversation(message.optLong("order_in_conversation"))
        .message_type(message.optInt("message_type"))
        .sender(message.optLong("sender"))
        .content(message.optString("content"))
        .create_time(message.optLong("create_time"))
        .status(message.optInt("status"))
        .ext(strings(message.optJSONObject("ext")))
        .build()

    private fun strings(json: JSONObject?): Map<String, String> =
        json?.keys()?.asSequence()?.associateWith { json.optString(it) }.orEmpty()
}
