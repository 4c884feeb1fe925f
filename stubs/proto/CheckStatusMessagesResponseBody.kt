// Stand-in for the IM SDK's protocol: the answer to CHECK_STATUS_MESSAGES, one page of the status messages
// between two cursors (the fields its callers read).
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
 * Carries one page of MessageBody status messages (tag 1), the next start cursor (tag 2) and
 * has_more (tag 3); ADAPTER leaves fields that are not on the wire null rather than defaulting
 * them.
 */
class CheckStatusMessagesResponseBody(
    @JvmField val messages: List<MessageBody> = emptyList(),
    @JvmField val new_start_cursor: Long? = null,
    @JvmField val has_more: Boolean? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<CheckStatusMessagesResponseBody, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw UnsupportedOperationException("no builder; use the constructor")

    override fun equals(other: Any?): Boolean = other is CheckStatusMessagesResponseBody &&
        unknownFields == other.unknownFields && messages == other.messages &&
        new_start_cursor == other.new_start_cursor && has_more == other.has_more

    override fun hashCode(): Int = listOf(unknownFields, messages, new_start_cursor, has_more).hashCode()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CheckStatusMessagesResponseBody> = object : ProtoAdapter<CheckStatusMessagesResponseBody>(
            FieldEncoding.LENGTH_DELIMITED, CheckStatusMessagesResponseBody::class, null, Syntax.PROTO_2, null, null
        ) {
            override fun encodedSize(value: CheckStatusMessagesResponseBody): Int = value.unknownFields.size +
                MessageBody.ADAPTER.asRepeated().encodedSizeWithTag(1, value.messages) +
                INT64.encodedSizeWithTag(2, value.new_start_cursor) + BOOL.encodedSizeWithTag(3, value.has_more)

            override fun encode(writer: ProtoWriter, value: CheckStatusMessagesResponseBody) {
                MessageBody.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.messages)
                INT64.encodeWithTag(writer, 2, value.new_start_cursor)
                BOOL.encodeWithTag(writer, 3, value.has_more)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): CheckStatusMessagesResponseBody {
                val messages = mutableListOf<MessageBody>()
                var newStartCursor: Long? = null
                var hasMore: Boolean? = null
                val unknown = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> messages += MessageBody.ADAPTER.decode(reader)
                        2 -> newStartCursor = INT64.decode(reader)
                        3 -> hasMore = BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return CheckStatusMessagesResponseBody(messages, newStartCursor, hasMore, unknown)
            }

            // Returns the message unchanged, whereas Wire-generated redact clears unknown fields
            // and redacts each nested MessageBody.
            override fun redact(value: CheckStatusMessagesResponseBody): CheckStatusMessagesResponseBody = value
        }
    }
}
