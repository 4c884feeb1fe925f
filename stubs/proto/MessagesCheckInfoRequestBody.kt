// Stand-in for the IM SDK's protocol: the GET_MESSAGES_CHECK_INFO_V2 request body, the server's list of one
// conversation's messages from an index back (the fields its callers set).
package proto

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class MessagesCheckInfoRequestBody(
    @JvmField val conversation_id: String? = null,
    @JvmField val conversation_short_id: Long? = null,
    @JvmField val conversation_type: Int? = null,
    @JvmField val anchor_index: Long? = null,
    @JvmField val limit: Int? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<MessagesCheckInfoRequestBody, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw UnsupportedOperationException("no builder; use the constructor")

    override fun equals(other: Any?): Boolean = other is MessagesCheckInfoRequestBody &&
        unknownFields == other.unknownFields && conversation_id == other.conversation_id &&
        conversation_short_id == other.conversation_short_id && conversation_type == other.conversation_type &&
        anchor_index == other.anchor_index && limit == other.limit

    override fun hashCode(): Int =
        listOf(unknownFields, conversation_id, conversation_short_id, conversation_type, anchor_index, limit).hashCode()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<MessagesCheckInfoRequestBody> = object : ProtoAdapter<MessagesCheckInfoRequestBody>(
            FieldEncoding.LENGTH_DELIMITED, MessagesCheckInfoRequestBody::class, null, Syntax.PROTO_2, null, null
        ) {
            override fun encodedSize(value: MessagesCheckInfoRequestBody): Int = value.unknownFields.size +
                STRING.encodedSizeWithTag(1, value.conversation_id) + INT64.encodedSizeWithTag(2, value.conversation_short_id) +
                INT32.encodedSizeWithTag(3, value.conversation_type) + INT64.encodedSizeWithTag(4, value.anchor_index) +
                INT32.encodedSizeWithTag(5, value.limit)

            override fun encode(writer: ProtoWriter, value: MessagesCheckInfoRequestBody) {
                STRING.encodeWithTag(writer, 1, value.conversation_id)
                INT64.encodeWithTag(writer, 2, value.conversation_short_id)
                INT32.encodeWithTag(writer, 3, value.conversation_type)
                INT64.encodeWithTag(writer, 4, value.anchor_index)
                INT32.encodeWithTag(writer, 5, value.limit)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): MessagesCheckInfoRequestBody {
                var conversationId: String? = null
                var shortId: Long? = null
                var type: Int? = null
                var anchor: Long? = null
                var limit: Int? = null
                val unknown = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> conversationId = STRING.decode(reader)
                        2 -> shortId = INT64.decode(reader)
                        3 -> type = INT32.decode(reader)
                        4 -> anchor = INT64.decode(reader)
                        5 -> limit = INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return MessagesCheckInfoRequestBody(conversationId, shortId, type, anchor, limit, unknown)
            }

            // The redact hands back the same value with its unknown fields, whereas a
            // Wire-generated adapter returns a copy with the unknown fields cleared.
            override fun redact(value: MessagesCheckInfoRequestBody): MessagesCheckInfoRequestBody = value
        }
    }
}
