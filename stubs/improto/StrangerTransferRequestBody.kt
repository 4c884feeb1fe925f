// Stand-in for the IM SDK's protocol: the body of TRANSFER_STRANGER_CONVERSATION, a stranger conversation the user
// accepted (it leaves the message requests), with the transfer's mode and the message that moved it (0: none).
package improto

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class StrangerTransferRequestBody(
    @JvmField val conversation_id: String? = null,
    @JvmField val conversation_short_id: Long? = null,
    @JvmField val conversation_type: Int? = null,
    @JvmField val mode: Int? = null,
    @JvmField val message_id: Long? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<StrangerTransferRequestBody, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw UnsupportedOperationException("no builder; use the constructor")

    override fun equals(other: Any?): Boolean = other is StrangerTransferRequestBody && unknownFields == other.unknownFields &&
        conversation_id == other.conversation_id && conversation_short_id == other.conversation_short_id &&
        conversation_type == other.conversation_type && mode == other.mode && message_id == other.message_id

    override fun hashCode(): Int =
        listOf(unknownFields, conversation_id, conversation_short_id, conversation_type, mode, message_id).hashCode()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<StrangerTransferRequestBody> = object : ProtoAdapter<StrangerTransferRequestBody>(
            FieldEncoding.LENGTH_DELIMITED, StrangerTransferRequestBody::class, null, Syntax.PROTO_2, null, null
        ) {
            override fun encodedSize(value: StrangerTransferRequestBody): Int = value.unknownFields.size +
                STRING.encodedSizeWithTag(1, value.conversation_id) + INT64.encodedSizeWithTag(2, value.conversation_short_id) +
                INT32.encodedSizeWithTag(3, value.conversation_type) + INT32.encodedSizeWithTag(4, value.mode) +
                INT64.encodedSizeWithTag(5, value.message_id)

            override fun encode(writer: ProtoWriter, value: StrangerTransferRequestBody) {
                STRING.encodeWithTag(writer, 1, value.conversation_id)
                INT64.encodeWithTag(writer, 2, value.conversation_short_id)
                INT32.encodeWithTag(writer, 3, value.conversation_type)
                INT32.encodeWithTag(writer, 4, value.mode)
                INT64.encodeWithTag(writer, 5, value.message_id)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): StrangerTransferRequestBody {
                var id: String? = null
                var shortId: Long? = null
                var type: Int? = null
                var mode: Int? = null
                var messageId: Long? = null
                val unknown = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> id = STRING.decode(reader)
                        2 -> shortId = INT64.decode(reader)
                        3 -> type = INT32.decode(reader)
                        4 -> mode = INT32.decode(reader)
                        5 -> messageId = INT64.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return StrangerTransferRequestBody(id, shortId, type, mode, messageId, unknown)
            }

            // Returns the body unchanged, with its unknown fields kept, whereas the redact of a
            // Wire-generated adapter returns a copy whose unknown fields are cleared.
            override fun redact(value: StrangerTransferRequestBody): StrangerTransferRequestBody = value
        }
    }
}
