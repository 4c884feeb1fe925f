// Stand-in for the IM SDK's protocol: the CHECK_STATUS_MESSAGES request body, the status messages asked for
// between two cursors of an inbox (the fields its callers set).
package im.proto

import com.bytedance.im.core.proto.CursorType
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class InstructionResult(
    @JvmField val inbox: Int? = null,
    @JvmField val start_cursor: Long? = null,
    @JvmField val end_cursor: Long? = null,
    @JvmField val limit: Int? = null,
    @JvmField val cursor_type: CursorType? = null,
    @JvmField val expected_ids: List<Long> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<InstructionResult, InstructionResult.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder = Builder().inbox(inbox).startCursor(start_cursor).endCursor(end_cursor)
        .limit(limit).cursorType(cursor_type).expectedIds(expected_ids)

    override fun equals(other: Any?): Boolean = other is InstructionResult && unknownFields == other.unknownFields &&
        inbox == other.inbox && start_cursor == other.start_cursor && end_cursor == other.end_cursor &&
        limit == other.limit && cursor_type == other.cursor_type && expected_ids == other.expected_ids

    override fun hashCode(): Int = listOf(unknownFields, inbox, start_cursor, end_cursor, limit, cursor_type, expected_ids).hashCode()

    class Builder : Message.Builder<InstructionResult, Builder>() {
        private var inbox: Int? = null
        private var startCursor: Long? = null
        private var endCursor: Long? = null
        private var limit: Int? = null
        private var cursorType: CursorType? = null
        private var expectedIds: List<Long> = emptyList()

        fun inbox(inbox: Int?) = apply { this.inbox = inbox }
        fun startCursor(cursor: Long?) = apply { startCursor = cursor }
        fun endCursor(cursor: Long?) = apply { endCursor = cursor }
        fun limit(limit: Int?) = apply { this.limit = limit }
        fun cursorType(type: CursorType?) = apply { cursorType = type }
        fun expectedIds(ids: List<Long>) = apply { expectedIds = ids }

        override fun build() = InstructionResult(inbox, startCursor, endCursor, limit, cursorType, expectedIds, buildUnknownFields())
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<InstructionResult> = object : ProtoAdapter<InstructionResult>(
            FieldEncoding.LENGTH_DELIMITED, InstructionResult::class, null, Syntax.PROTO_2, null, null
        ) {
            override fun encodedSize(value: InstructionResult): Int = value.unknownFields.size +
                INT32.encodedSizeWithTag(1, value.inbox) + INT64.encodedSizeWithTag(2, value.start_cursor) +
                INT64.encodedSizeWithTag(3, value.end_cursor) + INT32.encodedSizeWithTag(4, value.limit) +
                CursorType.ADAPTER.encodedSizeWithTag(5, value.cursor_type) +
                INT64.asRepeated().encodedSizeWithTag(6, value.expected_ids)

            override fun encode(writer: ProtoWriter, value: InstructionResult) {
                INT32.encodeWithTag(writer, 1, value.inbox)
                INT64.encodeWithTag(writer, 2, value.start_cursor)
                INT64.encodeWithTag(writer, 3, value.end_cursor)
                INT32.encodeWithTag(writer, 4, value.limit)
                CursorType.ADAPTER.encodeWithTag(writer, 5, value.cursor_type)
                INT64.asRepeated().encodeWithTag(writer, 6, value.expected_ids)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): InstructionResult {
                val builder = Builder()
                val ids = mutableListOf<Long>()
                val unknown = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> builder.inbox(INT32.decode(reader))
                        2 -> builder.startCursor(INT64.decode(reader))
                        3 -> builder.endCursor(INT64.decode(reader))
                        4 -> builder.limit(INT32.decode(reader))
                        5 -> builder.cursorType(CursorType.ADAPTER.decode(reader))
                        6 -> ids += INT64.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                val value = builder.expectedIds(ids).build()
                return InstructionResult(value.inbox, value.start_cursor, value.end_cursor, value.limit, value.cursor_type, ids, unknown)
            }

            // Returns the message unchanged, with its unknown fields kept, whereas the redact of a
            // Wire-generated adapter returns a copy whose unknown fields are cleared.
            override fun redact(value: InstructionResult): InstructionResult = value
        }
    }
}
