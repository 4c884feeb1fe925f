// Stand-in for the IM SDK's protocol: the answer to GET_MESSAGES_CHECK_INFO_V2, the messages the server holds in
// the range asked for, or a demoted answer (the server skipping the check) (the fields its callers read).
package proto

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class MessagesCheckInfoResponseBody(
    @JvmField val check_infos: List<MessageCheckInfo> = emptyList(),
    @JvmField val demoted: Boolean? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<MessagesCheckInfoResponseBody, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw UnsupportedOperationException("no builder; use the constructor")

    override fun equals(other: Any?): Boolean = other is MessagesCheckInfoResponseBody &&
        unknownFields == other.unknownFields && check_infos == other.check_infos && demoted == other.demoted

    override fun hashCode(): Int = listOf(unknownFields, check_infos, demoted).hashCode()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<MessagesCheckInfoResponseBody> = object : ProtoAdapter<MessagesCheckInfoResponseBody>(
            FieldEncoding.LENGTH_DELIMITED, MessagesCheckInfoResponseBody::class, null, Syntax.PROTO_2, null, null
        ) {
            override fun encodedSize(value: MessagesCheckInfoResponseBody): Int = value.unknownFields.size +
                MessageCheckInfo.ADAPTER.asRepeated().encodedSizeWithTag(1, value.check_infos) +
                BOOL.encodedSizeWithTag(2, value.demoted)

            override fun encode(writer: ProtoWriter, value: MessagesCheckInfoResponseBody) {
                MessageCheckInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.check_infos)
                BOOL.encodeWithTag(writer, 2, value.demoted)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): MessagesCheckInfoResponseBody {
                val checkInfos = mutableListOf<MessageCheckInfo>()
                var demoted: Boolean? = null
                val unknown = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> checkInfos += MessageCheckInfo.ADAPTER.decode(reader)
                        2 -> demoted = BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return MessagesCheckInfoResponseBody(checkInfos, demoted, unknown)
            }

            // The redact returns the value unchanged, check infos and unknown fields included,
            // whereas a Wire-generated adapter clears unknown fields and redacts each listed
            // message.
            override fun redact(value: MessagesCheckInfoResponseBody): MessagesCheckInfoResponseBody = value
        }
    }
}
