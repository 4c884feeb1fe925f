/*
 * Carries one page of the inbox init answer as a proto2 message through Wire. Field 1 repeats once
 * per MessageBody. Fields 2 to 4 hold the next cursor, the more-pages flag and the per-user
 * cursor. The companion's ADAPTER sizes, writes and reads these fields and keeps any fields it
 * does not read as unknown bytes. Instances are made only with the constructor, because newBuilder
 * throws.
 */
package app.im.init

import com.bytedance.im.core.proto.MessageBody
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * The answer to the inbox init request: a page of [messages] (each conversation's recent ones),
 * the cursor of the next page with [has_more], and [per_user_cursor], the user message chain's
 * cursor that the inbox's later pulls start from.
 */
class InboxInitResponseBody(
    @JvmField val messages: List<MessageBody> = emptyList(),
    @JvmField val next_cursor: Long = 0L,
    @JvmField val has_more: Boolean = false,
    @JvmField val per_user_cursor: Long = 0L,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<InboxInitResponseBody, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw UnsupportedOperationException("no builder; use the constructor")

    override fun equals(other: Any?): Boolean = other is InboxInitResponseBody && unknownFields == other.unknownFields &&
        messages == other.messages && next_cursor == other.next_cursor && has_more == other.has_more &&
        per_user_cursor == other.per_user_cursor

    /**
     * Hashes all five values through a list, so it agrees with equals, which compares the same
     * five.
     */
    override fun hashCode(): Int = listOf(unknownFields, messages, next_cursor, has_more, per_user_cursor).hashCode()

    /**
     * Prints the number of messages, not their contents.
     */
    override fun toString(): String =
        "InboxInitResponseBody{messages=${messages.size}, next_cursor=$next_cursor, has_more=$has_more, per_user_cursor=$per_user_cursor}"

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<InboxInitResponseBody> = object : ProtoAdapter<InboxInitResponseBody>(
            FieldEncoding.LENGTH_DELIMITED, InboxInitResponseBody::class, null, Syntax.PROTO_2, null, null
        ) {
            // Has to match encode byte for byte: the unknown bytes plus each tagged field. The
            // repeated adapter counts one tag-1 entry per message, so an empty list adds nothing.
            override fun encodedSize(value: InboxInitResponseBody): Int = value.unknownFields.size +
                MessageBody.ADAPTER.asRepeated().encodedSizeWithTag(1, value.messages) +
                INT64.encodedSizeWithTag(2, value.next_cursor) + BOOL.encodedSizeWithTag(3, value.has_more) +
                INT64.encodedSizeWithTag(4, value.per_user_cursor)

            override fun encode(writer: ProtoWriter, value: InboxInitResponseBody) {
                MessageBody.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.messages)
                INT64.encodeWithTag(writer, 2, value.next_cursor)
                BOOL.encodeWithTag(writer, 3, value.has_more)
                INT64.encodeWithTag(writer, 4, value.per_user_cursor)
                // Unknown fields are written after the known ones, as decode gathered them.
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): InboxInitResponseBody {
                val messages = mutableListOf<MessageBody>()
                var nextCursor = 0L
                var hasMore = false
                var perUserCursor = 0L
                // Each tag-1 occurrence decodes one MessageBody and appends it, so the list keeps
                // its order on the wire. For tags 2 to 4 the last occurrence wins, and an absent
                // field leaves 0 or false.
                val unknown = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> messages.add(MessageBody.ADAPTER.decode(reader))
                        2 -> nextCursor = INT64.decode(reader)
                        3 -> hasMore = BOOL.decode(reader)
                        4 -> perUserCursor = INT64.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return InboxInitResponseBody(messages, nextCursor, hasMore, perUserCursor, unknown)
            }

            // Keeps every known field, the messages included as they are, and drops only the
            // unknown fields.
            override fun redact(value: InboxInitResponseBody): InboxInitResponseBody =
                InboxInitResponseBody(value.messages, value.next_cursor, value.has_more, value.per_user_cursor)
        }
    }
}
