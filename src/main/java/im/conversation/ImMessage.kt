/*
 * Carries one chat message copied from a MessageBody proto by toImMessage, keeping the proto
 * itself in rawMessage.
 */
package im.conversation

import com.bytedance.im.core.model.Attachment
import com.bytedance.im.core.model.r1_2
import com.bytedance.im.core.model.t0_2
import okio.ByteString
import com.bytedance.im.core.proto.MessageBody

/**
 * Fields are mutable except ext, localExt and rawMessage. Numeric and string fields hold defaults
 * rather than null when the proto left them unset, so only the fields declared nullable can be
 * null.
 */
class ImMessage(
    // order_in_conversation
    var orderIndex: Long,
    // server_message_id
    var msgId: Long,
    // message_type
    var msgType: Int,
    // conversation_id
    var conversationId: String,
    // conversation_short_id
    var conversationShortId: Long,
    // conversation_type
    var conversationType: Int,
    // ext s:client_message_id
    var uuid: String,
    // sender
    var sender: Long,
    // create_time
    var createdAt: Long,
    // content
    var content: String,
    // content_pb
    var contentPB: ByteString?,
    // scene
    var scene: String?,
    var source: String?,
    // index_in_conversation
    var index: Long,
    // index_in_conversation_v2
    var indexInConversationV2: Long,
    // version
    var version: Long,
    // status
    var svrStatus: Int,
    // ext
    val ext: Map<String, String>,
    val localExt: Map<String, String>,
    // sec_sender
    var secSender: String,
    // ttl
    var ttl: Long,
    // local property
    var propertyItemListMap: Map<String, List<t0_2>>?,
    // 附件
    var attachments: List<Attachment>,
    // 补充信息
    var senderInfo: r1_2?,

    val rawMessage: MessageBody
)
