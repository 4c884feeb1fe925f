// Stand-in for the IM SDK's protocol: one message the server holds in a conversation, as GET_MESSAGES_CHECK_INFO_V2
// lists it (the fields its callers read: the server message id and the entry's extra, which a fetch by id hands back).
package proto

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class MessageCheckInfo(
    @JvmField val msg_id: Long? = null,
    @JvmField val extra: String? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<MessageCheckInfo, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw UnsupportedOperationException("no builder; use the constructor")

    override fun equals(other: Any?): Boolean = other is MessageCheckInfo && unknownFields == other.unknownFields &&
        msg_id == other.msg_id && extra == other.extra

    override fun hashCode(): Int = listOf(unknownFields, msg_id, extra).hashCode()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<MessageCheckInfo> = object : ProtoAdapter<MessageCheckInfo>(
            FieldEncoding.LENGTH_DELIMITED, MessageCheckInfo::class, null, Syntax.PROTO_2, null, null
        ) {
            override fun encodedSize(value: MessageCheckInfo): Int = value.unknownFields.size +
                INT64.encodedSizeWithTag(1, value.msg_id) + STRING.encodedSizeWithTag(2, value.extra)

            override fun encode(writer: ProtoWriter, value: MessageCheckInfo) {
                INT64.encodeWithTag(writer, 1, value.msg_id)
                STRING.encodeWithTag(writer, 2, value.extra)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): MessageCheckInfo {
                var msgId: Long? = null
                var extra: String? = null
                val unknown = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> msgId = INT64.decode(reader)
                        2 -> extra = STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return MessageCheckInfo(msgId, extra, unknown)
            }

            // The redact returns the value unchanged, unknown fields kept, whereas a
            // Wire-generated adapter returns a copy with its unknown fields cleared.
            override fun redact(value: MessageCheckInfo): MessageCheckInfo = value
        }
    }
}
