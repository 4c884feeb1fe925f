// Stand-in for the IM SDK's protocol: the answer to GET_STRANGER_CONVERSATION_LIST, one page of the user's stranger
// conversations (the fields its callers read).
package improto

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class GetStrangerConversationBody(
    @JvmField val conversation_list: List<Conversation> = emptyList(),
    @JvmField val next_cursor: Long? = null,
    @JvmField val has_more: Boolean? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetStrangerConversationBody, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw UnsupportedOperationException("no builder; use the constructor")

    override fun equals(other: Any?): Boolean = other is GetStrangerConversationBody && unknownFields == other.unknownFields &&
        conversation_list == other.conversation_list && next_cursor == other.next_cursor && has_more == other.has_more

    override fun hashCode(): Int = listOf(unknownFields, conversation_list, next_cursor, has_more).hashCode()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<GetStrangerConversationBody> = object : ProtoAdapter<GetStrangerConversationBody>(
            FieldEncoding.LENGTH_DELIMITED, GetStrangerConversationBody::class, null, Syntax.PROTO_2, null, null
        ) {
            override fun encodedSize(value: GetStrangerConversationBody): Int = value.unknownFields.size +
                Conversation.ADAPTER.asRepeated().encodedSizeWithTag(1, value.conversation_list) +
                INT64.encodedSizeWithTag(2, value.next_cursor) + BOOL.encodedSizeWithTag(3, value.has_more)

            override fun encode(writer: ProtoWriter, value: GetStrangerConversationBody) {
                Conversation.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.conversation_list)
                INT64.encodeWithTag(writer, 2, value.next_cursor)
                BOOL.encodeWithTag(writer, 3, value.has_more)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): GetStrangerConversationBody {
                val list = mutableListOf<Conversation>()
                var nextCursor: Long? = null
                var hasMore: Boolean? = null
                val unknown = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> list += Conversation.ADAPTER.decode(reader)
                        2 -> nextCursor = INT64.decode(reader)
                        3 -> hasMore = BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return GetStrangerConversationBody(list, nextCursor, hasMore, unknown)
            }

            // Returns the page unchanged, whereas the redact of a Wire-generated adapter returns a
            // copy with unknown fields cleared and each Conversation in conversation_list
            // redacted.
            override fun redact(value: GetStrangerConversationBody): GetStrangerConversationBody = value
        }
    }
}
