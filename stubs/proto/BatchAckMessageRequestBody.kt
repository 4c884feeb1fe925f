// Stand-in for the IM SDK's protocol: the ACK_MESSAGE request body, the received messages the client acks
// (the fields its caller sets).
package proto

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * Holds the acked ids, server ids under tag 1 and new ids under tag 2, plus the from_ws flag under
 * tag 3, and reads and writes them through ADAPTER as a proto2 message.
 */
class BatchAckMessageRequestBody(
    @JvmField val server_message_ids: List<Long> = emptyList(),
    @JvmField val new_message_ids: List<Long> = emptyList(),
    @JvmField val from_ws: Boolean? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<BatchAckMessageRequestBody, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw UnsupportedOperationException("no builder; use the constructor")

    override fun equals(other: Any?): Boolean = other is BatchAckMessageRequestBody &&
        unknownFields == other.unknownFields && server_message_ids == other.server_message_ids &&
        new_message_ids == other.new_message_ids && from_ws == other.from_ws

    override fun hashCode(): Int = listOf(unknownFields, server_message_ids, new_message_ids, from_ws).hashCode()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<BatchAckMessageRequestBody> = object : ProtoAdapter<BatchAckMessageRequestBody>(
            FieldEncoding.LENGTH_DELIMITED, BatchAckMessageRequestBody::class, null, Syntax.PROTO_2, null, null
        ) {
            override fun encodedSize(value: BatchAckMessageRequestBody): Int = value.unknownFields.size +
                INT64.asRepeated().encodedSizeWithTag(1, value.server_message_ids) +
                INT64.asRepeated().encodedSizeWithTag(2, value.new_message_ids) + BOOL.encodedSizeWithTag(3, value.from_ws)

            override fun encode(writer: ProtoWriter, value: BatchAckMessageRequestBody) {
                INT64.asRepeated().encodeWithTag(writer, 1, value.server_message_ids)
                INT64.asRepeated().encodeWithTag(writer, 2, value.new_message_ids)
                BOOL.encodeWithTag(writer, 3, value.from_ws)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): BatchAckMessageRequestBody {
                val ids = mutableListOf<Long>()
                val newIds = mutableListOf<Long>()
                var fromWs: Boolean? = null
                val unknown = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> ids += INT64.decode(reader)
                        2 -> newIds += INT64.decode(reader)
                        3 -> fromWs = BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return BatchAckMessageRequestBody(ids, newIds, fromWs, unknown)
            }

            // Returns the same message with its unknown fields kept, whereas Wire-generated redact
            // clears them.
            override fun redact(value: BatchAckMessageRequestBody): BatchAckMessageRequestBody = value
        }
    }
}
