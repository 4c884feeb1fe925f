// Stand-in for the IM SDK's protocol: the answer to GET_CONVERSATION_INFO_LIST_V2, the info of each conversation asked for.
package im.proto

import com.bytedance.im.core.proto.ConversationInfoV2
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class GetConversationInfoListV2Body(
    @JvmField val conversation_info_list: List<ConversationInfoV2> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetConversationInfoListV2Body, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw UnsupportedOperationException("no builder; use the constructor")

    override fun equals(other: Any?): Boolean = other is GetConversationInfoListV2Body &&
        unknownFields == other.unknownFields && conversation_info_list == other.conversation_info_list

    override fun hashCode(): Int = listOf(unknownFields, conversation_info_list).hashCode()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<GetConversationInfoListV2Body> = object : ProtoAdapter<GetConversationInfoListV2Body>(
            FieldEncoding.LENGTH_DELIMITED, GetConversationInfoListV2Body::class, null, Syntax.PROTO_2, null, null
        ) {
            override fun encodedSize(value: GetConversationInfoListV2Body): Int = value.unknownFields.size +
                ConversationInfoV2.ADAPTER.asRepeated().encodedSizeWithTag(1, value.conversation_info_list)

            override fun encode(writer: ProtoWriter, value: GetConversationInfoListV2Body) {
                ConversationInfoV2.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.conversation_info_list)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): GetConversationInfoListV2Body {
                val items = mutableListOf<ConversationInfoV2>()
                val unknown = reader.forEachTag { tag ->
                    if (tag == 1) items += ConversationInfoV2.ADAPTER.decode(reader) else reader.readUnknownField(tag)
                }
                return GetConversationInfoListV2Body(items, unknown)
            }

            // Returns the body unchanged, whereas the redact of a Wire-generated adapter returns a
            // copy with unknown fields cleared and each ConversationInfoV2 in the list redacted by
            // its own adapter.
            override fun redact(value: GetConversationInfoListV2Body): GetConversationInfoListV2Body = value
        }
    }
}
