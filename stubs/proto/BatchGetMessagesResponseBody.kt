// Stand-in for the IM SDK's protocol: the answer to BATCH_GET_MESSAGES, the messages found for the ids
// asked for (the field its callers read).
package proto

import com.bytedance.im.core.proto.MessageBody
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * Carries the fetched MessageBody list under tag 1; ADAPTER decodes each repeated occurrence into
 * one list element and keeps any other tag as unknown bytes.
 */
class BatchGetMessagesResponseBody(
    @JvmField val messages: List<MessageBody> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<BatchGetMessagesResponseBody, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw UnsupportedOperationException("no builder; use the constructor")

    override fun equals(other: Any?): Boolean = other is BatchGetMessagesResponseBody &&
        unknownFields == other.unknownFields && messages == other.messages

    override fun hashCode(): Int = listOf(unknownFields, messages).hashCode()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<BatchGetMessagesResponseBody> = object : ProtoAdapter<BatchGetMessagesResponseBody>(
            FieldEncoding.LENGTH_DELIMITED, BatchGetMessagesResponseBody::class, null, Syntax.PROTO_2, null, null
        ) {
            override fun encodedSize(value: BatchGetMessagesResponseBody): Int = value.unknownFields.size +
                MessageBody.ADAPTER.asRepeated().encodedSizeWithTag(1, value.messages)

            override fun encode(writer: ProtoWriter, value: BatchGetMessagesResponseBody) {
                MessageBody.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.messages)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): BatchGetMessagesResponseBody {
                val messages = mutableListOf<MessageBody>()
                val unknown = reader.forEachTag { tag ->
                    if (tag == 1) messages += MessageBody.ADAPTER.decode(reader) else reader.readUnknownField(tag)
                }
                return BatchGetMessagesResponseBody(messages, unknown)
            }

            // Returns the message unchanged, unlike Wire-generated redact, which clears unknown
            // fields.
            override fun redact(value: BatchGetMessagesResponseBody): BatchGetMessagesResponseBody = value
        }
    }
}
