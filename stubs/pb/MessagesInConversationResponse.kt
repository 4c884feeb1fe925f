// Stand-in for the IM SDK's protocol: the messages of a conversation range, encoded (messages_pb), and the answer's
// cursor to read on from and whether more remain (the GET_MESSAGES_BY_CONVERSATION_WITH_RANGE answer's fields its
// callers read).
package pb

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class MessagesInConversationResponse(
    @JvmField val messages_pb: List<ByteString>? = null,
    @JvmField val next_cursor: Long? = null,
    @JvmField val has_more: Boolean? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<MessagesInConversationResponse, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw UnsupportedOperationException("no builder; use the constructor")

    override fun equals(other: Any?): Boolean = other is MessagesInConversationResponse &&
        unknownFields == other.unknownFields && messages_pb == other.messages_pb &&
        next_cursor == other.next_cursor && has_more == other.has_more

    override fun hashCode(): Int = listOf(unknownFields, messages_pb, next_cursor, has_more).hashCode()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<MessagesInConversationResponse> = object : ProtoAdapter<MessagesInConversationResponse>(
            FieldEncoding.LENGTH_DELIMITED, MessagesInConversationResponse::class, null, Syntax.PROTO_2, null, null
        ) {
            override fun encodedSize(value: MessagesInConversationResponse): Int = value.unknownFields.size +
                BYTES.asRepeated().encodedSizeWithTag(1, value.messages_pb.orEmpty()) +
                INT64.encodedSizeWithTag(2, value.next_cursor) + BOOL.encodedSizeWithTag(3, value.has_more)

            override fun encode(writer: ProtoWriter, value: MessagesInConversationResponse) {
                BYTES.asRepeated().encodeWithTag(writer, 1, value.messages_pb.orEmpty())
                INT64.encodeWithTag(writer, 2, value.next_cursor)
                BOOL.encodeWithTag(writer, 3, value.has_more)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): MessagesInConversationResponse {
                val messages = mutableListOf<ByteString>()
                var nextCursor: Long? = null
                var hasMore: Boolean? = null
                val unknown = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> messages += BYTES.decode(reader)
                        2 -> nextCursor = INT64.decode(reader)
                        3 -> hasMore = BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return MessagesInConversationResponse(messages, nextCursor, hasMore, unknown)
            }

            // Returns the message unchanged, with its unknown fields kept, unlike Wire's generated
            // adapters, which return a copy with unknown fields cleared.
            override fun redact(value: MessagesInConversationResponse): MessagesInConversationResponse = value
        }
    }
}
