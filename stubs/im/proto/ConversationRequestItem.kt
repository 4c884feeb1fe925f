// Stand-in for the IM SDK's protocol: one conversation asked for in GET_CONVERSATION_INFO_LIST_V2 (its id, with its
// short id and type when the client knows them).
package im.proto

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class ConversationRequestItem(
    @JvmField val conversation_id: String? = null,
    @JvmField val conversation_short_id: Long? = null,
    @JvmField val conversation_type: Int? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ConversationRequestItem, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw UnsupportedOperationException("no builder; use the constructor")

    private fun fields() = listOf(conversation_id, conversation_short_id, conversation_type)

    override fun equals(other: Any?): Boolean =
        other is ConversationRequestItem && unknownFields == other.unknownFields && fields() == other.fields()

    override fun hashCode(): Int = (fields() + unknownFields).hashCode()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ConversationRequestItem> = object : ProtoAdapter<ConversationRequestItem>(
            FieldEncoding.LENGTH_DELIMITED, ConversationRequestItem::class, null, Syntax.PROTO_2, null, null
        ) {
            override fun encodedSize(value: ConversationRequestItem): Int = value.unknownFields.size +
                STRING.encodedSizeWithTag(1, value.conversation_id) + INT64.encodedSizeWithTag(2, value.conversation_short_id) +
                INT32.encodedSizeWithTag(3, value.conversation_type)

            override fun encode(writer: ProtoWriter, value: ConversationRequestItem) {
                STRING.encodeWithTag(writer, 1, value.conversation_id)
                INT64.encodeWithTag(writer, 2, value.conversation_short_id)
                INT32.encodeWithTag(writer, 3, value.conversation_type)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): ConversationRequestItem {
                var id: String? = null
                var shortId: Long? = null
                var type: Int? = null
                val unknown = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> id = STRING.decode(reader)
                        2 -> shortId = INT64.decode(reader)
                        3 -> type = INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ConversationRequestItem(id, shortId, type, unknown)
            }

            // Returns the message unchanged, with its unknown fields kept, whereas the redact of a
            // Wire-generated adapter returns a copy whose unknown fields are cleared.
            override fun redact(value: ConversationRequestItem): ConversationRequestItem = value
        }
    }
}
