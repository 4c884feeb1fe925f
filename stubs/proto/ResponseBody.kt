// Stand-in for the IM SDK's protocol: a Response's body, each command's answer under that command's number (as
// ConversationRequest2 holds a request's body); the bodies its callers read.
package proto

import com.bytedance.im.core.proto.IMCMD
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import okio.Buffer
import okio.ByteString

class ResponseBody(unknownFields: ByteString = ByteString.EMPTY) : Message<ResponseBody, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw UnsupportedOperationException("no builder; use of()")

    /** The body held under field number tag, or null. */
    fun <M : Any> body(tag: Int, adapter: ProtoAdapter<M>): M? {
        val reader = ProtoReader(Buffer().write(unknownFields))
        var found: M? = null
        reader.forEachTag { t -> if (t == tag) found = adapter.decode(reader) else reader.skip() }
        return found
    }

    val messages_per_user_body: com.bytedance.im.core.proto.MessagePerUserInboxResponse?
        get() = body(IMCMD.GET_MESSAGES_BY_USER.value, com.bytedance.im.core.proto.MessagePerUserInboxResponse.ADAPTER)

    val messages_per_user_combo_body: com.bytedance.im.core.proto.MessagesPerUserComboResponseBody?
        get() = body(IMCMD.GET_MESSAGES_BY_USER_COMBO.value, com.bytedance.im.core.proto.MessagesPerUserComboResponseBody.ADAPTER)

    val check_status_message_body: CheckStatusMessagesResponseBody?
        get() = body(IMCMD.CHECK_STATUS_MESSAGES.value, CheckStatusMessagesResponseBody.ADAPTER)

    val send_message_body: im.proto.SendMessageResponse?
        get() = body(IMCMD.SEND_MESSAGE.value, im.proto.SendMessageResponse.ADAPTER)

    /** A NEW_MSG_NOTIFY's pushed message on its cursor chain. */
    val has_new_message_notify: protocol.Logger2?
        get() = body(IMCMD.NEW_MSG_NOTIFY.value, protocol.Logger2.ADAPTER)

    val create_conversation_v2_body: CreateConversationBody?
        get() = body(IMCMD.CREATE_CONVERSATION_V2.value, CreateConversationBody.ADAPTER)

    val batch_get_messages_body: BatchGetMessagesResponseBody?
        get() = body(IMCMD.BATCH_GET_MESSAGES.value, BatchGetMessagesResponseBody.ADAPTER)

    val messages_check_info_body: MessagesCheckInfoResponseBody?
        get() = body(IMCMD.GET_MESSAGES_CHECK_INFO_V2.value, MessagesCheckInfoResponseBody.ADAPTER)

    val conversations_check_info_body: ConversationsCheckInfoResponseBody?
        get() = body(IMCMD.GET_CONVERSATIONS_CHECK_INFO_V2.value, ConversationsCheckInfoResponseBody.ADAPTER)

    val messages_in_conversation_with_range: pb.MessagesInConversationResponse?
        get() = body(IMCMD.GET_MESSAGES_BY_CONVERSATION_WITH_RANGE.value, pb.MessagesInConversationResponse.ADAPTER)

    val get_stranger_conversation_body: improto.GetStrangerConversationBody?
        get() = body(IMCMD.GET_STRANGER_CONVERSATION_LIST.value, improto.GetStrangerConversationBody.ADAPTER)

    val get_conversation_info_list_v2_body: im.proto.GetConversationInfoListV2Body?
        get() = body(IMCMD.GET_CONVERSATION_INFO_LIST_V2.value, im.proto.GetConversationInfoListV2Body.ADAPTER)

    /** GET_CONVERSATION_GROUP_LIST's answer, held under 690. */
    val get_conversation_group_list_body: GetConversationGroupListResponseBody?
        get() = body(690, GetConversationGroupListResponseBody.ADAPTER)

    val get_conversation_info_v2_body: GetConversationInfoV2ResponseBody?
        get() = body(IMCMD.GET_CONVERSATION_INFO_V2.value, GetConversationInfoV2ResponseBody.ADAPTER)

    val messages_in_conversation_body: pb.ConversationMessages?
        get() = body(IMCMD.GET_MESSAGES_BY_CONVERSATION.value, pb.ConversationMessages.ADAPTER)

    /**
     * Equality here compares only the raw held bytes, so the same answers written in another field
     * order count as different, whereas a Wire-generated message compares its decoded fields.
     */
    override fun equals(other: Any?): Boolean = other is ResponseBody && unknownFields == other.unknownFields

    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String = "ResponseBody{${unknownFields.size} bytes}"

    companion object {
        /** A body holding one command's answer under the command's number. */
        fun <M> of(tag: Int, adapter: ProtoAdapter<M>, body: M): ResponseBody {
            val buffer = Buffer()
            adapter.encodeWithTag(ProtoWriter(buffer), tag, body)
            return ResponseBody(buffer.readByteString())
        }

        @JvmField
        val ADAPTER: ProtoAdapter<ResponseBody> = object : ProtoAdapter<ResponseBody>(
            FieldEncoding.LENGTH_DELIMITED, ResponseBody::class, null, Syntax.PROTO_2, null, null
        ) {
            override fun encodedSize(value: ResponseBody): Int = value.unknownFields.size

            override fun encode(writer: ProtoWriter, value: ResponseBody) = writer.writeBytes(value.unknownFields)

            override fun decode(reader: ProtoReader): ResponseBody =
                ResponseBody(reader.forEachTag { tag -> reader.readUnknownField(tag) })

            // The redact returns the value unchanged, whereas a Wire-generated adapter returns a
            // copy with unknown fields cleared and nested bodies redacted.
            override fun redact(value: ResponseBody): ResponseBody = value
        }
    }
}
