// Stand-in for the IM SDK's protocol: the answer to GET_CONVERSATIONS_CHECK_INFO_V2, the conversations of an inbox
// the server holds, or a demoted answer (the server skipping the check) (the fields its callers read).
package proto

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString
import protocol.ConversationKey

/**
 * Carries the inbox's conversation keys under tag 1 and the demoted flag under tag 2; ADAPTER does
 * not write a null demoted.
 */
class ConversationsCheckInfoResponseBody(
    @JvmField val conversation_keys: List<ConversationKey> = emptyList(),
    @JvmField val demoted: Boolean? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ConversationsCheckInfoResponseBody, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw UnsupportedOperationException("no builder; use the constructor")

    override fun equals(other: Any?): Boolean = other is ConversationsCheckInfoResponseBody &&
        unknownFields == other.unknownFields && conversation_keys == other.conversation_keys && demoted == other.demoted

    override fun hashCode(): Int = listOf(unknownFields, conversation_keys, demoted).hashCode()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ConversationsCheckInfoResponseBody> = object : ProtoAdapter<ConversationsCheckInfoResponseBody>(
            FieldEncoding.LENGTH_DELIMITED, ConversationsCheckInfoResponseBody::class, null, Syntax.PROTO_2, null, null
        ) {
            override fun encodedSize(value: ConversationsCheckInfoResponseBody): Int = value.unknownFields.size +
                ConversationKey.ADAPTER.asRepeated().encodedSizeWithTag(1, value.conversation_keys) +
                BOOL.encodedSizeWithTag(2, value.demoted)

            override fun encode(writer: ProtoWriter, value: ConversationsCheckInfoResponseBody) {
                ConversationKey.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.conversation_keys)
                BOOL.encodeWithTag(writer, 2, value.demoted)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): ConversationsCheckInfoResponseBody {
                val keys = mutableListOf<ConversationKey>()
                var demoted: Boolean? = null
                val unknown = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> keys += ConversationKey.ADAPTER.decode(reader)
                        2 -> demoted = BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ConversationsCheckInfoResponseBody(keys, demoted, unknown)
            }

            // Returns the message unchanged, whereas Wire-generated redact clears unknown fields
            // and redacts each nested key.
            override fun redact(value: ConversationsCheckInfoResponseBody): ConversationsCheckInfoResponseBody = value
        }
    }
}
