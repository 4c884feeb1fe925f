// Stand-in for the IM SDK's protocol: a page of a conversation's messages, each both encoded (messages_pb) and decoded (messages), with the cursor of the next page and whether more follow (GET_MESSAGES_BY_CONVERSATION's answer).
package pb

import com.bytedance.im.core.proto.MessageBody
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class ConversationMessages(
    @JvmField val messages: List<MessageBody> = emptyList(),
    @JvmField val messages_pb: List<ByteString> = emptyList(),
    @JvmField val next_cursor: Long? = null,
    @JvmField val has_more: Boolean? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ConversationMessages, Nothing>(ADAPTER, unknownFields) {
    /**
     * Throws UnsupportedOperationException, where Wire's Kotlin-generated messages without Java
     * interop throw AssertionError; neither offers a builder.
     */
    override fun newBuilder(): Nothing = throw UnsupportedOperationException("no builder; use the constructor")

    override fun equals(other: Any?): Boolean = other is ConversationMessages && unknownFields == other.unknownFields &&
        messages == other.messages && messages_pb == other.messages_pb && next_cursor == other.next_cursor && has_more == other.has_more

    override fun hashCode(): Int = listOf(unknownFields, messages, messages_pb, next_cursor, has_more).hashCode()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ConversationMessages> = object : ProtoAdapter<ConversationMessages>(
            FieldEncoding.LENGTH_DELIMITED, ConversationMessages::class, null, Syntax.PROTO_2, null, null
        ) {
            override fun encodedSize(value: ConversationMessages): Int = value.unknownFields.size +
                MessageBody.ADAPTER.asRepeated().encodedSizeWithTag(1, value.messages) +
                BYTES.asRepeated().encodedSizeWithTag(2, value.messages_pb) +
                INT64.encodedSizeWithTag(3, value.next_cursor) + BOOL.encodedSizeWithTag(4, value.has_more)

            override fun encode(writer: ProtoWriter, value: ConversationMessages) {
                MessageBody.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.messages)
                BYTES.asRepeated().encodeWithTag(writer, 2, value.messages_pb)
                INT64.encodeWithTag(writer, 3, value.next_cursor)
                BOOL.encodeWithTag(writer, 4, value.has_more)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): ConversationMessages {
                val messages = mutableListOf<MessageBody>()
                val encoded = mutableListOf<ByteString>()
                var nextCursor: Long? = null
                var hasMore: Boolean? = null
                val unknown = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> messages += MessageBody.ADAPTER.decode(reader)
                        2 -> encoded += BYTES.decode(reader)
                        3 -> nextCursor = INT64.decode(reader)
                        4 -> hasMore = BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ConversationMessages(messages, encoded, nextCursor, hasMore, unknown)
            }

            // Returns the message unchanged, with its unknown fields and nested messages kept. A
            // Wire-generated adapter's redact instead clears the unknown fields and redacts each
            // nested message.
            override fun redact(value: ConversationMessages): ConversationMessages = value
        }
    }
}
