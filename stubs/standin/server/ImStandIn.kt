// Stand-in for the IM server's HTTP API (/v1/<command>): answers the IM's protobuf commands from the messages it keeps.
package standin.server

import app.im.init.InboxInitResponseBody
import com.bytedance.im.core.proto.CommonRequest
import com.bytedance.im.core.proto.ConversationCoreInfo
import com.bytedance.im.core.proto.ConversationInfoV2
import com.bytedance.im.core.proto.ConversationInfoWithMessage
import com.bytedance.im.core.proto.ConversationSettingInfo
import com.bytedance.im.core.proto.GroupListData
import com.bytedance.im.core.proto.IMCMD
import com.bytedance.im.core.proto.MessageBody
import com.bytedance.im.core.proto.Participant
import com.bytedance.im.core.proto.ParticipantsPage
import com.bytedance.im.core.proto.SendMessageStatus
import com.bytedance.im.core.proto.StatusCode
import im.proto.GetConversationInfoListV2Body
import im.proto.GetConversationInfoListV2Request
import im.proto.SendMessageResponse
import protocol.SendMessageRequestBody
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import proto.CommonResponse
import proto.GetConversationGroupListRequestBody
import proto.GetConversationGroupListResponseBody
import proto.ResponseBody

/**
 * Keeps the IM's messages and answers each command that the IM posts (a CommonRequest, answered by a
 * CommonResponse of the same command and sequence): the inbox init (GET_MESSAGES_BY_USER_INIT_V2) gets the kept
 * messages of the asked inbox in one page; a conversation's info (GET_CONVERSATION_INFO_LIST_V2) is made from its kept
 * messages (ids, type, and its members: the messages' senders); a conversation group's page (GET_CONVERSATION_GROUP_LIST)
 * holds the group's kept conversations, newest message first, from the asked cursor; a sent message (SEND_MESSAGE) joins its conversation
 * (and is pushed back to its sender, [push], with its index and the client id it was sent under), or is refused:
 * for a conversation it keeps no messages of (MESSAGE_TARGET_CONVERSATION_NOT_EXIST), or by the content check when
 * its content holds a blocked word (status CHECK_MSG_NOT_PASS, check code 101: a black word) or, unless the sender
 * confirmed it (ext is_confirmed = 1), a word to double-check (check code 103); a command it doesn't serve is refused
 * (INVALID_CMD).
 */
class ImStandIn(private val push: (MessageBody) -> Unit = {}) {
    private val messages = mutableListOf<MessageBody>()
    private val blockedWords = mutableListOf<String>()
    private val doubleCheckWords = mutableListOf<String>()
    private val groups = mutableMapOf<String, List<String>>()

    /**
     * Takes the messages of a start data file v1/messages.json, a list of messages by their protocol names
     * (conversation_id, conversation_short_id, conversation_type, server_message_id, index_in_conversation,
     * message_type, sender, content, create_time, ext: an object of strings); false for any other path.
     */
    @Synchronized
    fun seed(path: String, data: JsonElement): Boolean {
        when (path) {
            "/v1/messages" -> data.asJsonArray.forEach { messages.add(message(it.asJsonObject)) }
            // v1/blocked_words.json: the words that the content check refuses, a list of strings.
            "/v1/blocked_words" -> data.asJsonArray.forEach { blockedWords.add(it.asString) }
            // v1/double_check_words.json: the words whose messages the sender must confirm, a list of strings.
            "/v1/double_check_words" -> data.asJsonArray.forEach { doubleCheckWords.add(it.asString) }
            // v1/conversation_groups.json: each conversation group (its name, as starred_<shop id>) with its conversations' ids.
            "/v1/conversation_groups" -> data.asJsonObject.entrySet().forEach { (name, ids) -> groups[name] = ids.asJsonArray.map { it.asString } }
            else -> return false
        }
        return true
    }

    /** The encoded answer to the encoded [request]. */
    @Synchronized
    fun answer(request: ByteArray): ByteArray {
        val asked = CommonRequest.ADAPTER.decode(request)
        val cmd = asked.cmd ?: 0
        val answer = when (cmd) {
            IMCMD.GET_MESSAGES_BY_USER_INIT_V2.value -> CommonResponse(
                cmd = cmd, sequence_id = asked.request_id ?: 0L, status_code = StatusCode.OK.value, inbox_type = asked.inbox_type,
                body = ResponseBody.of(cmd, InboxInitResponseBody.ADAPTER, InboxInitResponseBody(messages.toList(), per_user_cursor = messages.size.toLong())),
            )
            IMCMD.SEND_MESSAGE.value -> send(asked)
            IMCMD.GET_CONVERSATION_INFO_LIST_V2.value -> conversationInfos(asked)
            IMCMD.GET_CONVERSATION_GROUP_LIST.value -> groupPages(asked)
            else -> CommonResponse(cmd = cmd, sequence_id = asked.request_id ?: 0L, status_code = StatusCode.INVALID_CMD.value, error_desc = "command $cmd not served")
        }
        return CommonResponse.ADAPTER.encode(answer)
    }

    /** The info of each asked conversation that it keeps messages of; one it keeps none of is left out. */
    private fun conversationInfos(asked: CommonRequest): CommonResponse {
        val cmd = IMCMD.GET_CONVERSATION_INFO_LIST_V2.value
        val items = asked.body?.getBody(cmd, GetConversationInfoListV2Request.ADAPTER)?.request_body_list.orEmpty()
        val infos = items.mapNotNull { item -> info(item.conversation_id, asked.inbox_type) }
        return CommonResponse(
            cmd = cmd, sequence_id = asked.request_id ?: 0L, status_code = StatusCode.OK.value, inbox_type = asked.inbox_type,
            body = ResponseBody.of(cmd, GetConversationInfoListV2Body.ADAPTER, GetConversationInfoListV2Body(infos)),
        )
    }

    private fun info(conversationId: String?, inbox: Int?): ConversationInfoV2? {
        val kept = messages.filter { it.conversation_id == conversationId }
        val first = kept.firstOrNull() ?: return null
        val members = kept.mapNotNull { it.sender }.distinct().map { Participant.Builder().user_id(it).build() }
        return ConversationInfoV2.Builder()
            .conversation_id(first.conversation_id)
            .conversation_short_id(first.conversation_short_id)
            .conversation_type(first.conversation_type)
            .inbox_type(inbox)
            .participants_count(members.size)
            .conversation_core_info(ConversationCoreInfo.Builder().conversation_id(first.conversation_id).status(0).build())
            .conversation_setting_info(ConversationSettingInfo.Builder().build())
            .first_page_participants(ParticipantsPage.Builder().participants(members).has_more(false).build())
            .build()
    }

    /**
     * One page per asked group: of the group's conversations that it keeps messages of, newest last message first, the
     * [limit] from the cursor (an offset) on, each with its last message; the page's cursor is where the next begins.
     */
    private fun groupPages(asked: CommonRequest): CommonResponse {
        val cmd = IMCMD.GET_CONVERSATION_GROUP_LIST.value
        val queries = asked.body?.getBody(690, GetConversationGroupListRequestBody.ADAPTER)?.queries.orEmpty()
        val pages = queries.map { query ->
            val latest = groups[query.group_name?.custom_group_name].orEmpty()
                .mapNotNull { id -> messages.filter { it.conversation_id == id }.maxByOrNull { it.create_time ?: 0L } }
                .sortedByDescending { it.create_time ?: 0L }
            val from = (query.cursor ?: 0L).toInt().coerceIn(0, latest.size)
            val page = latest.drop(from).take(query.limit ?: latest.size)
            GroupListData.Builder()
                .group_name(query.group_name)
                .cursor((from + page.size).toLong())
                .has_more(from + page.size < latest.size)
                .total_count(latest.size)
                .conversations(page.map { ConversationInfoWithMessage.Builder().conversation_info(info(it.conversation_id, asked.inbox_type)).messages(listOf(it)).build() })
                .build()
        }
        return CommonResponse(
            cmd = cmd, sequence_id = asked.request_id ?: 0L, status_code = StatusCode.OK.value, inbox_type = asked.inbox_type,
            body = ResponseBody.of(690, GetConversationGroupListResponseBody.ADAPTER, GetConversationGroupListResponseBody(pages)),
        )
    }

    /** A sent message: kept as the next message of its conversation, with a new server id, unless refused. */
    private fun send(asked: CommonRequest): CommonResponse {
        val cmd = IMCMD.SEND_MESSAGE.value
        val sent = asked.body?.getBody(cmd, SendMessageRequestBody.ADAPTER)
        val conversation = messages.filter { it.conversation_id == sent?.conversation_id }
        if (sent == null || conversation.isEmpty()) {
            return CommonResponse(
                cmd = cmd, sequence_id = asked.request_id ?: 0L, status_code = StatusCode.MESSAGE_TARGET_CONVERSATION_NOT_EXIST.value,
                error_desc = "no conversation ${sent?.conversation_id}",
            )
        }
        val content = sent.content.orEmpty()
        val blocked = blockedWords.firstOrNull { it.isNotEmpty() && content.contains(it, ignoreCase = true) }
        val unconfirmed = doubleCheckWords.firstOrNull { it.isNotEmpty() && content.contains(it, ignoreCase = true) }
            ?.takeIf { sent.ext["is_confirmed"] != "1" }
        val answer = if (blocked != null) {
            SendMessageResponse(check_code = 101L, check_message = "blocked word: $blocked", status = SendMessageStatus.CHECK_MSG_NOT_PASS.value)
        } else if (unconfirmed != null) {
            SendMessageResponse(check_code = 103L, check_message = "confirm: $unconfirmed", status = SendMessageStatus.CHECK_MSG_NOT_PASS.value)
        } else {
            val id = (messages.maxOfOrNull { it.server_message_id ?: 0L } ?: 0L) + 1
            messages.add(
                MessageBody.Builder()
                    .conversation_id(sent.conversation_id)
                    .conversation_short_id(sent.conversation_short_id)
                    .conversation_type(sent.conversation_type)
                    .server_message_id(id)
                    .index_in_conversation(conversation.maxOf { it.index_in_conversation ?: 0L } + 1)
                    .message_type(sent.message_type)
                    .content(content)
                    .ext(sent.ext + listOfNotNull(sent.client_message_id?.let { "s:client_message_id" to it }))
                    .create_time(System.currentTimeMillis())
                    .build()
            )
            push(messages.last())
            SendMessageResponse(server_message_id = id, status = SendMessageStatus.SEND_SUCCEED.value)
        }
        return CommonResponse(
            cmd = cmd, sequence_id = asked.request_id ?: 0L, status_code = StatusCode.OK.value, inbox_type = asked.inbox_type,
            body = ResponseBody.of(cmd, SendMessageResponse.ADAPTER, answer),
        )
    }

    /**
     * The chat search (POST .../conversation/search_es, body search_es_from_type, content, page_no, page_size): for the
     * asked scope (ALL asks all three) the kept conversations that match the content, ignoring case: messages, by a
     * message's content (the matching messages, newest first); customers, by a member's id; orders, by a message's ext
     * order_id. Each list is a page (page_no counts from 0, the whole list without page_size) with has_more.
     */
    @Synchronized
    fun search(asked: JsonObject): JsonObject {
        val scope = asked.get("search_es_from_type")?.asString.orEmpty()
        val content = asked.get("content")?.asString.orEmpty()
        val size = asked.get("page_size")?.asInt
        val from = (asked.get("page_no")?.asInt ?: 0) * (size ?: 0)
        fun matches(name: String, value: Int, found: (List<MessageBody>) -> List<MessageBody>): JsonObject? {
            if (content.isEmpty() || scope !in listOf("ALL", "1", name, value.toString())) return null
            val hits = messages.groupBy { it.conversation_id }.values
                .map { kept -> kept to found(kept).sortedByDescending { it.create_time ?: 0L } }
                .filter { it.second.isNotEmpty() }
            val page = hits.drop(from).take(size ?: hits.size)
            return JsonObject().apply {
                add("convs", JsonArray().apply { page.forEach { (kept, found) -> add(matchConversation(kept, found)) } })
                addProperty("has_more", from + page.size < hits.size)
            }
        }
        return JsonObject().apply {
            add("messages", matches("MSG", 2) { kept -> kept.filter { it.content.orEmpty().contains(content, ignoreCase = true) } })
            add("customers", matches("CUSTOMER", 3) { kept -> if (members(kept).any { it.contains(content, ignoreCase = true) }) kept else emptyList() })
            add("orders", matches("ORDER", 4) { kept -> kept.filter { it.ext["order_id"].orEmpty().equals(content, ignoreCase = true) } })
        }
    }

    /** A conversation's members: its messages' senders, then the ids that its id names after its inbox and type (0:1:a:b). */
    private fun members(kept: List<MessageBody>): List<String> =
        (kept.mapNotNull { it.sender?.toString() } + kept.first().conversation_id.orEmpty().split(':').drop(2)).distinct()

    private fun matchConversation(kept: List<MessageBody>, found: List<MessageBody>) = JsonObject().apply {
        val first = kept.first()
        addProperty("conv_short_id", first.conversation_short_id?.toString() ?: first.conversation_id)
        addProperty("conv_type", first.conversation_type ?: 0)
        add("curParticipants", JsonArray().apply { members(kept).forEach { add(it) } })
        add("msgs", JsonArray().apply {
            found.forEach { message ->
                add(JsonObject().apply {
                    addProperty("server_msg_id", message.server_message_id?.toString().orEmpty())
                    addProperty("content", message.content.orEmpty())
                    addProperty("msg_type", message.message_type ?: 0)
                    addProperty("sender", message.sender?.toString().orEmpty())
                    // the search answers times in seconds
                    addProperty("create_time", ((message.create_time ?: 0L) / 1000).toString())
                    addProperty("update_time", ((message.create_time ?: 0L) / 1000).toString())
                    addProperty("conversation_index", message.index_in_conversation?.toString().orEmpty())
                })
            }
        })
    }

    private fun message(row: JsonObject): MessageBody = MessageBody.Builder()
        .conversation_id(row.get("conversation_id")?.asString)
        .conversation_short_id(row.get("conversation_short_id")?.asLong)
        .conversation_type(row.get("conversation_type")?.asInt)
        .server_message_id(row.get("server_message_id")?.asLong)
        .index_in_conversation(row.get("index_in_conversation")?.asLong)
        .message_type(row.get("message_type")?.asInt)
        .sender(row.get("sender")?.asLong)
        .content(row.get("content")?.asString)
        .create_time(row.get("create_time")?.asLong)
        .ext(row.getAsJsonObject("ext")?.entrySet()?.associate { (key, value) -> key to value.asString }.orEmpty())
        .build()
}
