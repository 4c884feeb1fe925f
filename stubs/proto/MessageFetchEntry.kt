// Stand-in for the IM SDK's protocol: one message asked for by id in BATCH_GET_MESSAGES (the fields its
// callers set: the server message id and the entry's extra).
package proto

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class MessageFetchEntry(
    @JvmField val msg_id: Long? = null,
    @JvmField val extra: String? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<MessageFetchEntry, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw UnsupportedOperationException("no builder; use the constructor")

    override fun equals(other: Any?): Boolean = other is MessageFetchEntry && unknownFields == other.unknownFields &&
        msg_id == other.msg_id && extra == other.extra

    override fun hashCode(): Int = listOf(unknownFields, msg_id, extra).hashCode()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<MessageFetchEntry> = object : ProtoAdapter<MessageFetchEntry>(
            FieldEncoding.LENGTH_DELIMITED, MessageFetchEntry::class, null, Syntax.PROTO_2, null, null
        ) {
            override fun encodedSize(value: MessageFetchEntry): Int = value.unknownFields.size +
                INT64.encodedSizeWithTag(1, value.msg_id) + STRING.encodedSizeWithTag(2, value.extra)

            override fun encode(writer: ProtoWriter, value: MessageFetchEntry) {
                INT64.encodeWithTag(writer, 1, value.msg_id)
                STRING.encodeWithTag(writer, 2, value.extra)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): MessageFetchEntry {
                var msgId: Long? = null
                var extra: String? = null
                val unknown = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> msgId = INT64.decode(reader)
                        2 -> extra = STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return MessageFetchEntry(msgId, extra, unknown)
            }

            // The redact returns the value unchanged, unknown fields kept, whereas a
            // Wire-generated adapter returns a copy with its unknown fields cleared.
            override fun redact(value: MessageFetchEntry): MessageFetchEntry = value
        }
    }
}
