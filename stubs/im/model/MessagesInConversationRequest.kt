// Stand-in for the IM SDK's protocol: the body of GET_MESSAGES_BY_CONVERSATION, a page of one conversation's messages
// (its id, type and short id; the anchor index the page starts from, none for the newest page; the page size; the ext
// the caller sends along).
package im.model

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class MessagesInConversationRequest(
    @JvmField val conversation_id: String? = null,
    @JvmField val conversation_type: Int? = null,
    @JvmField val conversation_short_id: Long? = null,
    @JvmField val anchor_index: Long? = null,
    @JvmField val limit: Int? = null,
    @JvmField val ext: Map<String, String> = emptyMap(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<MessagesInConversationRequest, Nothing>(ADAPTER, unknownFields) {
    /**
     * Wire-generated messages return a Builder filled with the message's fields from newBuilder().
     * This stub throws UnsupportedOperationException instead, so a changed copy has to be built
     * field by field through Builder() and its setters.
     */
    override fun newBuilder(): Nothing = throw UnsupportedOperationException("use Builder()")

    override fun equals(other: Any?): Boolean = other is MessagesInConversationRequest && unknownFields == other.unknownFields &&
        conversation_id == other.conversation_id && conversation_type == other.conversation_type &&
        conversation_short_id == other.conversation_short_id && anchor_index == other.anchor_index && limit == other.limit && ext == other.ext

    override fun hashCode(): Int = listOf(unknownFields, conversation_id, conversation_type, conversation_short_id, anchor_index, limit, ext).hashCode()

    class Builder {
        private var conversationId: String? = null
        private var conversationType: Int? = null
        private var conversationShortId: Long? = null
        private var anchorIndex: Long? = null
        private var limit: Int? = null
        private var ext: Map<String, String> = emptyMap()

        fun setConversationId(value: String) = apply { conversationId = value }
        fun setConversationType(value: Int) = apply { conversationType = value }
        fun setConversationShortId(value: Long) = apply { conversationShortId = value }
        fun setAnchorIndex(value: Long) = apply { anchorIndex = value }
        fun setLimit(value: Int) = apply { limit = value }
        fun setExt(value: Map<String, String>) = apply { ext = value }
        fun build() = MessagesInConversationRequest(conversationId, conversationType, conversationShortId, anchorIndex, limit, ext)
    }

    companion object {
        private val EXT = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING)

        @JvmField
        val ADAPTER: ProtoAdapter<MessagesInConversationRequest> = object : ProtoAdapter<MessagesInConversationRequest>(
            FieldEncoding.LENGTH_DELIMITED, MessagesInConversationRequest::class, null, Syntax.PROTO_2, null, null
        ) {
            override fun encodedSize(value: MessagesInConversationRequest): Int = value.unknownFields.size +
                STRING.encodedSizeWithTag(1, value.conversation_id) + INT32.encodedSizeWithTag(2, value.conversation_type) +
                INT64.encodedSizeWithTag(3, value.conversation_short_id) + INT64.encodedSizeWithTag(4, value.anchor_index) +
                INT32.encodedSizeWithTag(5, value.limit) + EXT.encodedSizeWithTag(6, value.ext)

            override fun encode(writer: ProtoWriter, value: MessagesInConversationRequest) {
                STRING.encodeWithTag(writer, 1, value.conversation_id)
                INT32.encodeWithTag(writer, 2, value.conversation_type)
                INT64.encodeWithTag(writer, 3, value.conversation_short_id)
                INT64.encodeWithTag(writer, 4, value.anchor_index)
                INT32.encodeWithTag(writer, 5, value.limit)
                EXT.encodeWithTag(writer, 6, value.ext)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): MessagesInConversationRequest {
                var id: String? = null
                var type: Int? = null
                var shortId: Long? = null
                var anchor: Long? = null
                var limit: Int? = null
                val ext = mutableMapOf<String, String>()
                val unknown = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> id = STRING.decode(reader)
                        2 -> type = INT32.decode(reader)
                        3 -> shortId = INT64.decode(reader)
                        4 -> anchor = INT64.decode(reader)
                        5 -> limit = INT32.decode(reader)
                        6 -> ext += EXT.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return MessagesInConversationRequest(id, type, shortId, anchor, limit, ext, unknown)
            }

            // Wire-generated redact gives back a copy with unknownFields cleared. This stub
            // returns the same object, so unknown fields read by decode stay on it.
            override fun redact(value: MessagesInConversationRequest): MessagesInConversationRequest = value
        }
    }
}
