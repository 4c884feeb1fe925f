/*
 * Wraps one page cursor as a proto2 message through Wire. The companion's ADAPTER writes the
 * cursor as field 1, then any unknown fields. It reads the message back and keeps the fields it
 * does not know, so they travel on with the body. There is no builder, so instances come only from
 * the constructor.
 */
package app.im.init

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * The inbox init request (GET_MESSAGES_BY_USER_INIT_V2): one page of the inbox's conversations,
 * from [cursor] (0 for the first page).
 */
class InboxInitRequestBody(
    @JvmField val cursor: Long = 0L,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<InboxInitRequestBody, Nothing>(ADAPTER, unknownFields) {
    /**
     * Throws on every call, so a changed copy has to be made with the constructor.
     */
    override fun newBuilder(): Nothing = throw UnsupportedOperationException("no builder; use the constructor")

    override fun equals(other: Any?): Boolean =
        other is InboxInitRequestBody && unknownFields == other.unknownFields && cursor == other.cursor

    override fun hashCode(): Int = unknownFields.hashCode() * 31 + cursor.hashCode()

    override fun toString(): String = "InboxInitRequestBody{cursor=$cursor}"

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<InboxInitRequestBody> = object : ProtoAdapter<InboxInitRequestBody>(
            FieldEncoding.LENGTH_DELIMITED, InboxInitRequestBody::class, null, Syntax.PROTO_2, null, null
        ) {
            override fun encodedSize(value: InboxInitRequestBody): Int =
                value.unknownFields.size + INT64.encodedSizeWithTag(1, value.cursor)

            override fun encode(writer: ProtoWriter, value: InboxInitRequestBody) {
                INT64.encodeWithTag(writer, 1, value.cursor)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): InboxInitRequestBody {
                var cursor = 0L
                // forEachTag hands over each field tag in turn and returns the bytes of the fields
                // passed to readUnknownField. If field 1 repeats, the last value wins. A body
                // without field 1 decodes to cursor 0.
                val unknown = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> cursor = INT64.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return InboxInitRequestBody(cursor, unknown)
            }

            // Keeps the cursor and drops the unknown fields.
            override fun redact(value: InboxInitRequestBody): InboxInitRequestBody = InboxInitRequestBody(value.cursor)
        }
    }
}
