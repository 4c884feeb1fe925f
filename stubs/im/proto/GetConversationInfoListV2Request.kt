// Stand-in for the IM SDK's protocol: the body of GET_CONVERSATION_INFO_LIST_V2, the conversations whose info is asked for.
package im.proto

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class GetConversationInfoListV2Request(
    @JvmField val request_body_list: List<ConversationRequestItem> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetConversationInfoListV2Request, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw UnsupportedOperationException("no builder; use the constructor")

    override fun equals(other: Any?): Boolean = other is GetConversationInfoListV2Request &&
        unknownFields == other.unknownFields && request_body_list == other.request_body_list

    override fun hashCode(): Int = listOf(unknownFields, request_body_list).hashCode()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<GetConversationInfoListV2Request> = object : ProtoAdapter<GetConversationInfoListV2Request>(
            FieldEncoding.LENGTH_DELIMITED, GetConversationInfoListV2Request::class, null, Syntax.PROTO_2, null, null
        ) {
            override fun encodedSize(value: GetConversationInfoListV2Request): Int = value.unknownFields.size +
                ConversationRequestItem.ADAPTER.asRepeated().encodedSizeWithTag(1, value.request_body_list)

            override fun encode(writer: ProtoWriter, value: GetConversationInfoListV2Request) {
                ConversationRequestItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.request_body_list)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): GetConversationInfoListV2Request {
                val items = mutableListOf<ConversationRequestItem>()
                val unknown = reader.forEachTag { tag ->
                    if (tag == 1) items += ConversationRequestItem.ADAPTER.decode(reader) else reader.readUnknownField(tag)
                }
                return GetConversationInfoListV2Request(items, unknown)
            }

            // Returns the request unchanged, whereas the redact of a Wire-generated adapter
            // returns a copy with unknown fields cleared and each ConversationRequestItem in the
            // list redacted.
            override fun redact(value: GetConversationInfoListV2Request): GetConversationInfoListV2Request = value
        }
    }
}
