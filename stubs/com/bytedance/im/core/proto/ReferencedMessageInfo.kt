// Stand-in for the IM SDK's protocol: the quoted message a sent message refers to (SendMessageRequestBody.ref_msg_info), built through its Builder.
package com.bytedance.im.core.proto

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class ReferencedMessageInfo(
    @JvmField val referenced_message_id: Long? = null,
    @JvmField val hint: String? = null,
    @JvmField val root_message_id: Long? = null,
    @JvmField val root_message_conv_index: Long? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ReferencedMessageInfo, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw UnsupportedOperationException("use Builder")

    private fun fields() = listOf(referenced_message_id, hint, root_message_id, root_message_conv_index)

    override fun equals(other: Any?): Boolean =
        other is ReferencedMessageInfo && unknownFields == other.unknownFields && fields() == other.fields()

    override fun hashCode(): Int = (fields() + unknownFields).hashCode()

    class Builder {
        private var referencedMessageId: Long? = null
        private var hint: String? = null
        private var rootMessageId: Long? = null
        private var rootMessageConvIndex: Long? = null

        fun referenced_message_id(value: Long?) = apply { referencedMessageId = value }
        fun hint(value: String?) = apply { hint = value }
        fun root_message_id(value: Long?) = apply { rootMessageId = value }
        fun root_message_conv_index(value: Long?) = apply { rootMessageConvIndex = value }
        fun build() = ReferencedMessageInfo(referencedMessageId, hint, rootMessageId, rootMessageConvIndex)
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ReferencedMessageInfo> = object : ProtoAdapter<ReferencedMessageInfo>(
            FieldEncoding.LENGTH_DELIMITED, ReferencedMessageInfo::class, null, Syntax.PROTO_2, null, null
        ) {
            override fun encodedSize(value: ReferencedMessageInfo): Int = value.unknownFields.size +
                INT64.encodedSizeWithTag(1, value.referenced_message_id) + STRING.encodedSizeWithTag(2, value.hint) +
                INT64.encodedSizeWithTag(3, value.root_message_id) + INT64.encodedSizeWithTag(4, value.root_message_conv_index)

            override fun encode(writer: ProtoWriter, value: ReferencedMessageInfo) {
                INT64.encodeWithTag(writer, 1, value.referenced_message_id)
                STRING.encodeWithTag(writer, 2, value.hint)
                INT64.encodeWithTag(writer, 3, value.root_message_id)
                INT64.encodeWithTag(writer, 4, value.root_message_conv_index)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): ReferencedMessageInfo {
                val builder = Builder()
                val unknown = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> builder.referenced_message_id(INT64.decode(reader))
                        2 -> builder.hint(STRING.decode(reader))
                        3 -> builder.root_message_id(INT64.decode(reader))
                        4 -> builder.root_message_conv_index(INT64.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                val info = builder.build()
                return ReferencedMessageInfo(info.referenced_message_id, info.hint, info.root_message_id, info.root_message_conv_index, unknown)
            }

            // Wire-generated adapters redact by clearing unknown fields; this stub returns the
            // message unchanged, unknown fields included.
            override fun redact(value: ReferencedMessageInfo): ReferencedMessageInfo = value
        }
    }
}
