/*
 * Hand-written Wire message with one repeated string field at tag 1, encoded length-delimited
 * under proto2. encode writes the ids first and then copies the unknown fields back byte for byte.
 * decode collects the tag-1 strings in order and keeps every other tag as unknown fields, so a
 * decode-encode round trip keeps fields this type does not model. There is no builder; instances
 * come from the constructor or ADAPTER.decode.
 */
package app.conversation4

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

/** A status message's value naming conversations by id (conversation_ids, repeated string, tag 1). */
class ConversationIdsValue(
    @JvmField val conversation_ids: List<String> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ConversationIdsValue, Nothing>(ADAPTER, unknownFields) {
    /**
     * Throws on every call, so any code that copies a message through newBuilder fails for this
     * type.
     */
    override fun newBuilder(): Nothing = throw UnsupportedOperationException("no builder; use the constructor")

    override fun equals(other: Any?): Boolean =
        other is ConversationIdsValue && unknownFields == other.unknownFields && conversation_ids == other.conversation_ids

    /**
     * Hashes the same two values that equals compares, so equal messages hash alike.
     */
    override fun hashCode(): Int = listOf(unknownFields, conversation_ids).hashCode()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ConversationIdsValue> = object : ProtoAdapter<ConversationIdsValue>(
            FieldEncoding.LENGTH_DELIMITED, ConversationIdsValue::class, null, Syntax.PROTO_2, null, null
        ) {
            override fun encodedSize(value: ConversationIdsValue): Int =
                value.unknownFields.size + STRING.asRepeated().encodedSizeWithTag(1, value.conversation_ids)

            override fun encode(writer: ProtoWriter, value: ConversationIdsValue) {
                STRING.asRepeated().encodeWithTag(writer, 1, value.conversation_ids)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): ConversationIdsValue {
                val ids = mutableListOf<String>()
                val unknown = reader.forEachTag { tag -> if (tag == 1) ids += STRING.decode(reader) else reader.readUnknownField(tag) }
                return ConversationIdsValue(ids, unknown)
            }

            override fun redact(value: ConversationIdsValue): ConversationIdsValue = value
        }
    }
}
