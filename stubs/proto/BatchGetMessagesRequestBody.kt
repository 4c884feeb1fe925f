// Stand-in for the IM SDK's protocol: the BATCH_GET_MESSAGES request body, the messages of one conversation
// asked for by id (the fields its callers set).
package proto

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * Holds one conversation id (tag 1) and its fetch entries (tag 2), encoded and decoded through
 * ADAPTER, which nests each entry through MessageFetchEntry.ADAPTER.
 */
class BatchGetMessagesRequestBody(
    @JvmField val conversation_id: String? = null,
    @JvmField val entries: List<MessageFetchEntry> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<BatchGetMessagesRequestBody, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw UnsupportedOperationException("no builder; use the constructor")

    override fun equals(other: Any?): Boolean = other is BatchGetMessagesRequestBody &&
        unknownFields == other.unknownFields && conversation_id == other.conversation_id && entries == other.entries

    override fun hashCode(): Int = listOf(unknownFields, conversation_id, entries).hashCode()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<BatchGetMessagesRequestBody> = object : ProtoAdapter<BatchGetMessagesRequestBody>(
            FieldEncoding.LENGTH_DELIMITED, BatchGetMessagesRequestBody::class, null, Syntax.PROTO_2, null, null
        ) {
            override fun encodedSize(value: BatchGetMessagesRequestBody): Int = value.unknownFields.size +
                STRING.encodedSizeWithTag(1, value.conversation_id) +
                MessageFetchEntry.ADAPTER.asRepeated().encodedSizeWithTag(2, value.entries)

            override fun encode(writer: ProtoWriter, value: BatchGetMessagesRequestBody) {
                STRING.encodeWithTag(writer, 1, value.conversation_id)
                MessageFetchEntry.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.entries)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): BatchGetMessagesRequestBody {
                var conversationId: String? = null
                val entries = mutableListOf<MessageFetchEntry>()
                val unknown = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> conversationId = STRING.decode(reader)
                        2 -> entries += MessageFetchEntry.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return BatchGetMessagesRequestBody(conversationId, entries, unknown)
            }

            // Returns the message unchanged, whereas Wire-generated redact clears unknown fields
            // and redacts each nested entry.
            override fun redact(value: BatchGetMessagesRequestBody): BatchGetMessagesRequestBody = value
        }
    }
}
