// Stand-in for the IM SDK's protocol: the answer to GET_CONVERSATION_INFO_V2, the conversation's info.
package proto

import com.bytedance.im.core.proto.ConversationInfoV2
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class GetConversationInfoV2ResponseBody(
    @JvmField val conversation_info: ConversationInfoV2? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetConversationInfoV2ResponseBody, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw UnsupportedOperationException("no builder; use the constructor")

    override fun equals(other: Any?): Boolean = other is GetConversationInfoV2ResponseBody && unknownFields == other.unknownFields &&
        conversation_info == other.conversation_info

    override fun hashCode(): Int = listOf(unknownFields, conversation_info).hashCode()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<GetConversationInfoV2ResponseBody> = object : ProtoAdapter<GetConversationInfoV2ResponseBody>(
            FieldEncoding.LENGTH_DELIMITED, GetConversationInfoV2ResponseBody::class, null, Syntax.PROTO_2, null, null
        ) {
            override fun encodedSize(value: GetConversationInfoV2ResponseBody): Int = value.unknownFields.size +
                ConversationInfoV2.ADAPTER.encodedSizeWithTag(1, value.conversation_info)

            override fun encode(writer: ProtoWriter, value: GetConversationInfoV2ResponseBody) {
                ConversationInfoV2.ADAPTER.encodeWithTag(writer, 1, value.conversation_info)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): GetConversationInfoV2ResponseBody {
                var info: ConversationInfoV2? = null
                val unknown = reader.forEachTag { tag ->
                    if (tag == 1) info = ConversationInfoV2.ADAPTER.decode(reader) else reader.readUnknownField(tag)
                }
                return GetConversationInfoV2ResponseBody(info, unknown)
            }

            // The redact here returns the value unchanged, with its unknown fields and nested
            // conversation info kept, whereas a Wire-generated adapter returns a copy with unknown
            // fields cleared and nested messages redacted.
            override fun redact(value: GetConversationInfoV2ResponseBody): GetConversationInfoV2ResponseBody = value
        }
    }
}
