// Stand-in for the IM SDK's protocol: the answer to CREATE_CONVERSATION_V2, the created (or already
// existing) conversation and the server's check message (the fields its callers read).
package proto

import com.bytedance.im.core.proto.ConversationInfoV2
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * Carries the created or existing conversation (tag 1), the server's check message (tag 2) and
 * is_existed (tag 3); equals and hashCode compare these through fields() plus the unknown bytes.
 */
class CreateConversationBody(
    @JvmField val conversation: ConversationInfoV2? = null,
    @JvmField val check_message: String? = null,
    @JvmField val is_existed: Boolean? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<CreateConversationBody, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw UnsupportedOperationException("no builder; use the constructor")

    private fun fields() = listOf(conversation, check_message, is_existed)

    override fun equals(other: Any?): Boolean =
        other is CreateConversationBody && unknownFields == other.unknownFields && fields() == other.fields()

    override fun hashCode(): Int = (fields() + unknownFields).hashCode()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CreateConversationBody> = object : ProtoAdapter<CreateConversationBody>(
            FieldEncoding.LENGTH_DELIMITED, CreateConversationBody::class, null, Syntax.PROTO_2, null, null
        ) {
            override fun encodedSize(value: CreateConversationBody): Int = value.unknownFields.size +
                ConversationInfoV2.ADAPTER.encodedSizeWithTag(1, value.conversation) +
                STRING.encodedSizeWithTag(2, value.check_message) + BOOL.encodedSizeWithTag(3, value.is_existed)

            override fun encode(writer: ProtoWriter, value: CreateConversationBody) {
                ConversationInfoV2.ADAPTER.encodeWithTag(writer, 1, value.conversation)
                STRING.encodeWithTag(writer, 2, value.check_message)
                BOOL.encodeWithTag(writer, 3, value.is_existed)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): CreateConversationBody {
                var conversation: ConversationInfoV2? = null
                var checkMessage: String? = null
                var existed: Boolean? = null
                val unknown = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> conversation = ConversationInfoV2.ADAPTER.decode(reader)
                        2 -> checkMessage = STRING.decode(reader)
                        3 -> existed = BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return CreateConversationBody(conversation, checkMessage, existed, unknown)
            }

            // Returns the message unchanged, whereas Wire-generated redact clears unknown fields
            // and redacts the nested conversation.
            override fun redact(value: CreateConversationBody): CreateConversationBody = value
        }
    }
}
