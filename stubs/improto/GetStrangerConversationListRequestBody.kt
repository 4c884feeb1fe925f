// Stand-in for the IM SDK's protocol: the body of GET_STRANGER_CONVERSATION_LIST, a page of the stranger conversations
// from a cursor (count null: the server's page size).
package improto

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class GetStrangerConversationListRequestBody(
    @JvmField val cursor: Long? = null,
    @JvmField val count: Long? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetStrangerConversationListRequestBody, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw UnsupportedOperationException("no builder; use the constructor")

    override fun equals(other: Any?): Boolean = other is GetStrangerConversationListRequestBody &&
        unknownFields == other.unknownFields && cursor == other.cursor && count == other.count

    override fun hashCode(): Int = listOf(unknownFields, cursor, count).hashCode()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<GetStrangerConversationListRequestBody> = object : ProtoAdapter<GetStrangerConversationListRequestBody>(
            FieldEncoding.LENGTH_DELIMITED, GetStrangerConversationListRequestBody::class, null, Syntax.PROTO_2, null, null
        ) {
            override fun encodedSize(value: GetStrangerConversationListRequestBody): Int = value.unknownFields.size +
                INT64.encodedSizeWithTag(1, value.cursor) + INT64.encodedSizeWithTag(2, value.count)

            override fun encode(writer: ProtoWriter, value: GetStrangerConversationListRequestBody) {
                INT64.encodeWithTag(writer, 1, value.cursor)
                INT64.encodeWithTag(writer, 2, value.count)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): GetStrangerConversationListRequestBody {
                var cursor: Long? = null
                var count: Long? = null
                val unknown = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> cursor = INT64.decode(reader)
                        2 -> count = INT64.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return GetStrangerConversationListRequestBody(cursor, count, unknown)
            }

            // Returns the body unchanged, with its unknown fields kept, whereas the redact of a
            // Wire-generated adapter returns a copy whose unknown fields are cleared.
            override fun redact(value: GetStrangerConversationListRequestBody): GetStrangerConversationListRequestBody = value
        }
    }
}
