// Stand-in for the IM SDK's protocol: a conversation as the server lists it (a stranger conversation list's entry; the
// fields its callers read).
package improto

import com.bytedance.im.core.proto.MessageBody
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class Conversation(
    @JvmField val conversation_id: String? = null,
    @JvmField val conversation_short_id: Long? = null,
    @JvmField val conversation_type: Int? = null,
    @JvmField val unread_count: Long? = null,
    @JvmField val last_message: MessageBody? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<Conversation, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw UnsupportedOperationException("no builder; use the constructor")

    override fun equals(other: Any?): Boolean = other is Conversation && unknownFields == other.unknownFields &&
        conversation_id == other.conversation_id && conversation_short_id == other.conversation_short_id &&
        conversation_type == other.conversation_type && unread_count == other.unread_count && last_message == other.last_message

    override fun hashCode(): Int =
        listOf(unknownFields, conversation_id, conversation_short_id, conversation_type, unread_count, last_message).hashCode()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<Conversation> = object : ProtoAdapter<Conversation>(
            FieldEncoding.LENGTH_DELIMITED, Conversation::class, null, Syntax.PROTO_2, null, null
        ) {
            override fun encodedSize(value: Conversation): Int = value.unknownFields.size +
                STRING.encodedSizeWithTag(1, value.conversation_id) + INT64.encodedSizeWithTag(2, value.conversation_short_id) +
                INT32.encodedSizeWithTag(3, value.conversation_type) + INT64.encodedSizeWithTag(4, value.unread_count) +
                MessageBody.ADAPTER.encodedSizeWithTag(5, value.last_message)

            override fun encode(writer: ProtoWriter, value: Conversation) {
                STRING.encodeWithTag(writer, 1, value.conversation_id)
                INT64.encodeWithTag(writer, 2, value.conversation_short_id)
                INT32.encodeWithTag(writer, 3, value.conversation_type)
                INT64.encodeWithTag(writer, 4, value.unread_count)
                MessageBody.ADAPTER.encodeWithTag(writer, 5, value.last_message)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): Conversation {
                var id: String? = null
                var shortId: Long? = null
                var type: Int? = null
                var unread: Long? = null
                var lastMessage: MessageBody? = null
                val unknown = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> id = STRING.decode(reader)
                        2 -> shortId = INT64.decode(reader)
                        3 -> type = INT32.decode(reader)
                        4 -> unread = INT64.decode(reader)
                        5 -> lastMessage = MessageBody.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return Conversation(id, shortId, type, unread, lastMessage, unknown)
            }

            // Returns the conversation unchanged, whereas the redact of a Wire-generated adapter
            // returns a copy with unknown fields cleared and last_message redacted by the
            // MessageBody adapter.
            override fun redact(value: Conversation): Conversation = value
        }
    }
}
