// Stand-in for the IM SDK's new-message notify body: the push message a receive buffer queues; the SDK's long connection fills it.
package protocol

import com.bytedance.im.core.proto.CursorType
import com.bytedance.im.core.proto.MessageBody
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * One pushed message on its cursor chain: the chain's cursor before it and after it, and the conversation's
 * badge (count and version) with it.
 */
class Logger2(
    @JvmField val message: MessageBody? = null,
    @JvmField val previous_cursor: Long? = null,
    @JvmField val next_cursor: Long? = null,
    @JvmField val cursor_type: CursorType? = null,
    @JvmField val badge_count: Int? = null,
    @JvmField val badge_version: Long? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<Logger2, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw UnsupportedOperationException("no builder; use the constructor")

    override fun equals(other: Any?): Boolean = other is Logger2 && unknownFields == other.unknownFields &&
        message == other.message && previous_cursor == other.previous_cursor && next_cursor == other.next_cursor &&
        cursor_type == other.cursor_type && badge_count == other.badge_count && badge_version == other.badge_version

    override fun hashCode(): Int =
        listOf(unknownFields, message, previous_cursor, next_cursor, cursor_type, badge_count, badge_version).hashCode()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<Logger2> = object : ProtoAdapter<Logger2>(
            FieldEncoding.LENGTH_DELIMITED, Logger2::class, null, Syntax.PROTO_2, null, null
        ) {
            override fun encodedSize(value: Logger2): Int = value.unknownFields.size +
                MessageBody.ADAPTER.encodedSizeWithTag(1, value.message) + INT64.encodedSizeWithTag(2, value.previous_cursor) +
                INT64.encodedSizeWithTag(3, value.next_cursor) + CursorType.ADAPTER.encodedSizeWithTag(4, value.cursor_type) +
                INT32.encodedSizeWithTag(5, value.badge_count) + INT64.encodedSizeWithTag(6, value.badge_version)

            override fun encode(writer: ProtoWriter, value: Logger2) {
                MessageBody.ADAPTER.encodeWithTag(writer, 1, value.message)
                INT64.encodeWithTag(writer, 2, value.previous_cursor)
                INT64.encodeWithTag(writer, 3, value.next_cursor)
                CursorType.ADAPTER.encodeWithTag(writer, 4, value.cursor_type)
                INT32.encodeWithTag(writer, 5, value.badge_count)
                INT64.encodeWithTag(writer, 6, value.badge_version)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): Logger2 {
                var message: MessageBody? = null
                var previous: Long? = null
                var next: Long? = null
                var cursorType: CursorType? = null
                var badgeCount: Int? = null
                var badgeVersion: Long? = null
                val unknown = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> message = MessageBody.ADAPTER.decode(reader)
                        2 -> previous = INT64.decode(reader)
                        3 -> next = INT64.decode(reader)
                        // A cursor type number that CursorType does not define makes the enum
                        // adapter throw, and here that exception leaves decode, whereas
                        // Wire-generated decoding catches it and keeps the number as an unknown
                        // field.
                        4 -> cursorType = CursorType.ADAPTER.decode(reader)
                        5 -> badgeCount = INT32.decode(reader)
                        6 -> badgeVersion = INT64.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return Logger2(message, previous, next, cursorType, badgeCount, badgeVersion, unknown)
            }

            // The redact returns the value unchanged, whereas a Wire-generated adapter returns a
            // copy with unknown fields cleared and the nested message body redacted.
            override fun redact(value: Logger2): Logger2 = value
        }
    }
}
