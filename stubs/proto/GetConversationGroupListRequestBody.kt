// Stand-in for the IM SDK's protocol: the body of GET_CONVERSATION_GROUP_LIST, the conversation groups asked for (one
// query each: group, cursor, direction, page size) in an inbox, with whether only the conversations' short ids come back.
package proto

import com.bytedance.im.core.proto.GroupListReqParam
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * Carries the inbox type (tag 1), the short-id-only flag (tag 2) and the group queries (tag 3);
 * callers build it with Builder, and fields left unset stay null and are not written.
 */
class GetConversationGroupListRequestBody(
    @JvmField val inbox_type: Int? = null,
    @JvmField val only_conversation_short_id: Boolean? = null,
    @JvmField val queries: List<GroupListReqParam> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetConversationGroupListRequestBody, Nothing>(ADAPTER, unknownFields) {
    /**
     * Throws here, whereas Wire messages generated with builders return one filled from this
     * message's fields.
     */
    override fun newBuilder(): Nothing = throw UnsupportedOperationException("use Builder()")

    override fun equals(other: Any?): Boolean = other is GetConversationGroupListRequestBody && unknownFields == other.unknownFields &&
        inbox_type == other.inbox_type && only_conversation_short_id == other.only_conversation_short_id && queries == other.queries

    override fun hashCode(): Int = listOf(unknownFields, inbox_type, only_conversation_short_id, queries).hashCode()

    class Builder {
        private var inboxType: Int? = null
        private var onlyConversationShortId: Boolean? = null
        private var queries: List<GroupListReqParam> = emptyList()

        fun inboxType(value: Int) = apply { inboxType = value }
        fun onlyConversationShortId(value: Boolean) = apply { onlyConversationShortId = value }
        fun queries(value: List<GroupListReqParam>) = apply { queries = value }
        fun build() = GetConversationGroupListRequestBody(inboxType, onlyConversationShortId, queries)
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<GetConversationGroupListRequestBody> = object : ProtoAdapter<GetConversationGroupListRequestBody>(
            FieldEncoding.LENGTH_DELIMITED, GetConversationGroupListRequestBody::class, null, Syntax.PROTO_2, null, null
        ) {
            override fun encodedSize(value: GetConversationGroupListRequestBody): Int = value.unknownFields.size +
                INT32.encodedSizeWithTag(1, value.inbox_type) + BOOL.encodedSizeWithTag(2, value.only_conversation_short_id) +
                GroupListReqParam.ADAPTER.asRepeated().encodedSizeWithTag(3, value.queries)

            override fun encode(writer: ProtoWriter, value: GetConversationGroupListRequestBody) {
                INT32.encodeWithTag(writer, 1, value.inbox_type)
                BOOL.encodeWithTag(writer, 2, value.only_conversation_short_id)
                GroupListReqParam.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.queries)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): GetConversationGroupListRequestBody {
                var inboxType: Int? = null
                var onlyShortId: Boolean? = null
                val queries = mutableListOf<GroupListReqParam>()
                val unknown = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> inboxType = INT32.decode(reader)
                        2 -> onlyShortId = BOOL.decode(reader)
                        3 -> queries += GroupListReqParam.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return GetConversationGroupListRequestBody(inboxType, onlyShortId, queries, unknown)
            }

            // Returns the message unchanged, whereas Wire-generated redact clears unknown fields.
            override fun redact(value: GetConversationGroupListRequestBody): GetConversationGroupListRequestBody = value
        }
    }
}
