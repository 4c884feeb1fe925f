package app.im.command

import com.bytedance.im.core.proto.MessageBody
import com.google.gson.annotations.SerializedName
import im.client.ClientContext
import json.GsonProvider

/**
 * A command message's content: the command type that picks its updater, the conversation it acts on,
 * and the fields of each command (status_message.CmdMsg*): the setting and core-info versions, the
 * read index, the deleted message, the new minimum index, the participants added and removed.
 */
data class CommandPayload(
    @SerializedName("command_type") val commandType: Int = 0,
    @SerializedName("conversation_id") val conversationId: String = "",
    @SerializedName("conversation_type") val conversationType: Int = 0,
    @SerializedName("inbox_type") val inboxType: Int = 0,
    @SerializedName("conversation_version") val conversationVersion: Long = 0,
    @SerializedName("group_version") val groupVersion: Long = 0,
    @SerializedName("read_index") val readIndex: Long = 0,
    @SerializedName("read_badge_count_v2") val readBadgeCountV2: Int = 0,
    @SerializedName("conversation_min_index") val conversationMinIndex: Long = 0,
    @SerializedName("message_id") val messageId: Long = 0,
    @SerializedName("added_participant") val addedParticipants: List<Long>? = null,
    @SerializedName("removed_participant") val removedParticipants: List<Long>? = null
)

/** The command in a command message's JSON content; null for an empty content. */
internal fun decodeCommand(messageBody: MessageBody, clientContext: ClientContext): Result<CommandPayload?> =
    runCatching { GsonProvider.getGson().fromJson(messageBody.content, CommandPayload::class.java) }
        .onFailure { clientContext.taskQueue.error("CommandMessageHandler", "decode command", it) }
