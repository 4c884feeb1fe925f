// Stand-in for the IM server's HTTP API (/v1/<command>): answers the IM's protobuf commands from the messages it keeps.
package standin.server

import app.im.init.InboxInitResponseBody
import com.bytedance.im.core.proto.CommonRequest
import com.bytedance.im.core.proto.IMCMD
import com.bytedance.im.core.proto.MessageBody
import com.bytedance.im.core.proto.StatusCode
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import proto.CommonResponse
import proto.ResponseBody

/**
 * Keeps the IM's messages and answers each command that the IM posts (a CommonRequest, answered by a
 * CommonResponse of the same command and sequence): the inbox init (GET_MESSAGES_BY_USER_INIT_V2) gets the kept
 * messages of the asked inbox in one page; a command it doesn't serve is refused (INVALID_CMD).
 */
class ImStandIn {
    private val messages = mutableListOf<MessageBody>()

    /**
     * Takes the messages of a start data file v1/messages.json, a list of messages by their protocol names
     * (conversation_id, conversation_short_id, conversation_type, server_message_id, index_in_conversation,
     * message_type, sender, content, create_time); false for any other path.
     */
    @Synchronized
    fun seed(path: String, data: JsonElement): Boolean {
        if (path != "/v1/messages") return false
        data.asJsonArray.forEach { messages.add(message(it.asJsonObject)) }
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
            else -> CommonResponse(cmd = cmd, sequence_id = asked.request_id ?: 0L, status_code = StatusCode.INVALID_CMD.value, error_desc = "command $cmd not served")
        }
        return CommonResponse.ADAPTER.encode(answer)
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
        .build()
}
