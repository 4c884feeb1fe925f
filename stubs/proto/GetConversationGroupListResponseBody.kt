// Stand-in for the IM SDK's protocol: the answer to GET_CONVERSATION_GROUP_LIST, one page per group asked for.
package proto

import com.bytedance.im.core.proto.GroupListData
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * Carries one GroupListData page per queried group under tag 1; ADAPTER appends each occurrence in
 * wire order and keeps other tags as unknown bytes.
 */
class GetConversationGroupListResponseBody(
    @JvmField val data: List<GroupListData> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetConversationGroupListResponseBody, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw UnsupportedOperationException("no builder; use the constructor")

    override fun equals(other: Any?): Boolean = other is GetConversationGroupListResponseBody && unknownFields == other.unknownFields && data == other.data

    override fun hashCode(): Int = listOf(unknownFields, data).hashCode()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<GetConversationGroupListResponseBody> = object : ProtoAdapter<GetConversationGroupListResponseBody>(
            FieldEncoding.LENGTH_DELIMITED, GetConversationGroupListResponseBody::class, null, Syntax.PROTO_2, null, null
        ) {
            override fun encodedSize(value: GetConversationGroupListResponseBody): Int = value.unknownFields.size +
                GroupListData.ADAPTER.asRepeated().encodedSizeWithTag(1, value.data)

            override fun encode(writer: ProtoWriter, value: GetConversationGroupListResponseBody) {
                GroupListData.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.data)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): GetConversationGroupListResponseBody {
                val data = mutableListOf<GroupListData>()
                val unknown = reader.forEachTag { tag ->
                    if (tag == 1) data += GroupListData.ADAPTER.decode(reader) else reader.readUnknownField(tag)
                }
                return GetConversationGroupListResponseBody(data, unknown)
            }

            // Returns the message unchanged, unlike Wire-generated redact, which clears unknown
            // fields.
            override fun redact(value: GetConversationGroupListResponseBody): GetConversationGroupListResponseBody = value
        }
    }
}
