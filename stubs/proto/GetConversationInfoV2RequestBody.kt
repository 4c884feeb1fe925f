// Stand-in for the IM SDK's protocol: the body of GET_CONVERSATION_INFO_V2, the conversation asked for (id, short id,
// type) with the ext the caller sends along.
package proto

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * Carries the conversation's id, short id and type (tags 1 to 3) and a string map ext (tag 4),
 * which EXT writes as map entries; callers fill it through Builder.
 */
class GetConversationInfoV2RequestBody(
    @JvmField val conversation_id: String? = null,
    @JvmField val conversation_short_id: Long? = null,
    @JvmField val conversation_type: Int? = null,
    @JvmField val ext: Map<String, String> = emptyMap(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetConversationInfoV2RequestBody, Nothing>(ADAPTER, unknownFields) {
    /**
     * Throws here, whereas Wire messages generated with builders return one filled from this
     * message's fields.
     */
    override fun newBuilder(): Nothing = throw UnsupportedOperationException("use Builder()")

    override fun equals(other: Any?): Boolean = other is GetConversationInfoV2RequestBody && unknownFields == other.unknownFields &&
        conversation_id == other.conversation_id && conversation_short_id == other.conversation_short_id &&
        conversation_type == other.conversation_type && ext == other.ext

    override fun hashCode(): Int = listOf(unknownFields, conversation_id, conversation_short_id, conversation_type, ext).hashCode()

    class Builder {
        private var conversationId: String? = null
        private var conversationShortId: Long? = null
        private var conversationType: Int? = null
        private var ext: Map<String, String> = emptyMap()

        fun conversationId(value: String) = apply { conversationId = value }
        fun conversationShortId(value: Long) = apply { conversationShortId = value }
        fun conversationType(value: Int) = apply { conversationType = value }

        /** Entries without a value are not sent. */
        fun ext(value: Map<String, String?>) = apply { ext = value.filterValues { it != null }.mapValues { it.value!! } }
        fun build() = GetConversationInfoV2RequestBody(conversationId, conversationShortId, conversationType, ext)
    }

    companion object {
        private val EXT = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING)

        @JvmField
        val ADAPTER: ProtoAdapter<GetConversationInfoV2RequestBody> = object : ProtoAdapter<GetConversationInfoV2RequestBody>(
            FieldEncoding.LENGTH_DELIMITED, GetConversationInfoV2RequestBody::class, null, Syntax.PROTO_2, null, null
        ) {
            override fun encodedSize(value: GetConversationInfoV2RequestBody): Int = value.unknownFields.size +
                STRING.encodedSizeWithTag(1, value.conversation_id) + INT64.encodedSizeWithTag(2, value.conversation_short_id) +
                INT32.encodedSizeWithTag(3, value.conversation_type) + EXT.encodedSizeWithTag(4, value.ext)

            override fun encode(writer: ProtoWriter, value: GetConversationInfoV2RequestBody) {
                STRING.encodeWithTag(writer, 1, value.conversation_id)
                INT64.encodeWithTag(writer, 2, value.conversation_short_id)
                INT32.encodeWithTag(writer, 3, value.conversation_type)
                EXT.encodeWithTag(writer, 4, value.ext)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): GetConversationInfoV2RequestBody {
                var id: String? = null
                var shortId: Long? = null
                var type: Int? = null
                val ext = mutableMapOf<String, String>()
                val unknown = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> id = STRING.decode(reader)
                        2 -> shortId = INT64.decode(reader)
                        3 -> type = INT32.decode(reader)
                        4 -> ext += EXT.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return GetConversationInfoV2RequestBody(id, shortId, type, ext, unknown)
            }

            // Returns the message unchanged, whereas Wire-generated redact clears unknown fields.
            override fun redact(value: GetConversationInfoV2RequestBody): GetConversationInfoV2RequestBody = value
        }
    }
}
