// Stand-in for the IM SDK's protocol: the body of a SEND_MESSAGE request (the message's conversation, content, type, client id, ext maps, mentions, quoted message and attachments as media infos), built through its Builder.
package protocol

import com.bytedance.im.core.proto.MediaInfo
import com.bytedance.im.core.proto.ReferencedMessageInfo
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class SendMessageRequestBody(
    @JvmField val conversation_id: String? = null,
    @JvmField val conversation_short_id: Long? = null,
    @JvmField val conversation_type: Int? = null,
    @JvmField val content: String? = null,
    @JvmField val content_pb: ByteString? = null,
    @JvmField val scene: String? = null,
    @JvmField val ext: Map<String, String> = emptyMap(),
    @JvmField val message_type: Int? = null,
    @JvmField val client_message_id: String? = null,
    @JvmField val persistent_extra: Map<String, String> = emptyMap(),
    @JvmField val transient_ext: Map<String, String> = emptyMap(),
    @JvmField val mention_ids: List<Long> = emptyList(),
    @JvmField val ref_msg_info: ReferencedMessageInfo? = null,
    @JvmField val attachments: List<MediaInfo> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<SendMessageRequestBody, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw UnsupportedOperationException("use Builder")

    private fun fields() = listOf(
        conversation_id, conversation_short_id, conversation_type, content, content_pb, scene, ext, message_type,
        client_message_id, persistent_extra, transient_ext, mention_ids, ref_msg_info, attachments
    )

    override fun equals(other: Any?): Boolean =
        other is SendMessageRequestBody && unknownFields == other.unknownFields && fields() == other.fields()

    override fun hashCode(): Int = (fields() + unknownFields).hashCode()

    class Builder {
        private var conversationId: String? = null
        private var conversationShortId: Long? = null
        private var conversationType: Int? = null
        private var content: String? = null
        private var contentPb: ByteString? = null
        private var scene: String? = null
        private var ext: Map<String, String> = emptyMap()
        private var messageType: Int? = null
        private var clientMessageId: String? = null
        private var persistentExtra: Map<String, String> = emptyMap()
        private var transientExt: Map<String, String> = emptyMap()
        private var mentionIds: List<Long> = emptyList()
        private var refMsgInfo: ReferencedMessageInfo? = null
        // Attachments are set by assigning this property, since the stub's builder has no
        // attachments method, unlike a Wire-generated builder, which offers one.
        var attachments: List<MediaInfo> = emptyList()

        fun conversation_id(value: String?) = apply { conversationId = value }
        fun conversation_short_id(value: Long?) = apply { conversationShortId = value }
        fun conversation_type(value: Int?) = apply { conversationType = value }
        fun content(value: String?) = apply { content = value }
        fun content_pb(value: ByteString?) = apply { contentPb = value }
        fun scene(value: String?) = apply { scene = value }
        // A null map here becomes an empty map, whereas a Wire-generated Java builder throws
        // NullPointerException on a null map. The same holds for persistent_extra and
        // transient_ext.
        fun ext(value: Map<String, String>?) = apply { ext = value.orEmpty() }
        fun message_type(value: Int?) = apply { messageType = value }
        fun client_message_id(value: String?) = apply { clientMessageId = value }
        fun persistent_extra(value: Map<String, String>?) = apply { persistentExtra = value.orEmpty() }
        fun transient_ext(value: Map<String, String>?) = apply { transientExt = value.orEmpty() }
        // A null list here becomes an empty list, whereas a Wire-generated Java builder throws
        // NullPointerException on a null list.
        fun mention_ids(value: List<Long>?) = apply { mentionIds = value.orEmpty() }
        fun ref_msg_info(value: ReferencedMessageInfo?) = apply { refMsgInfo = value }

        fun build() = SendMessageRequestBody(
            conversationId, conversationShortId, conversationType, content, contentPb, scene, ext, messageType,
            clientMessageId, persistentExtra, transientExt, mentionIds, refMsgInfo, attachments
        )
    }

    companion object {
        private val MAP = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING)

        @JvmField
        val ADAPTER: ProtoAdapter<SendMessageRequestBody> = object : ProtoAdapter<SendMessageRequestBody>(
            FieldEncoding.LENGTH_DELIMITED, SendMessageRequestBody::class, null, Syntax.PROTO_2, null, null
        ) {
            override fun encodedSize(value: SendMessageRequestBody): Int = value.unknownFields.size +
                STRING.encodedSizeWithTag(1, value.conversation_id) + INT64.encodedSizeWithTag(2, value.conversation_short_id) +
                INT32.encodedSizeWithTag(3, value.conversation_type) + STRING.encodedSizeWithTag(4, value.content) +
                BYTES.encodedSizeWithTag(5, value.content_pb) + STRING.encodedSizeWithTag(6, value.scene) +
                MAP.encodedSizeWithTag(7, value.ext) + INT32.encodedSizeWithTag(8, value.message_type) +
                STRING.encodedSizeWithTag(9, value.client_message_id) + MAP.encodedSizeWithTag(10, value.persistent_extra) +
                MAP.encodedSizeWithTag(11, value.transient_ext) + INT64.asRepeated().encodedSizeWithTag(12, value.mention_ids) +
                ReferencedMessageInfo.ADAPTER.encodedSizeWithTag(13, value.ref_msg_info) +
                MediaInfo.ADAPTER.asRepeated().encodedSizeWithTag(14, value.attachments)

            override fun encode(writer: ProtoWriter, value: SendMessageRequestBody) {
                STRING.encodeWithTag(writer, 1, value.conversation_id)
                INT64.encodeWithTag(writer, 2, value.conversation_short_id)
                INT32.encodeWithTag(writer, 3, value.conversation_type)
                STRING.encodeWithTag(writer, 4, value.content)
                BYTES.encodeWithTag(writer, 5, value.content_pb)
                STRING.encodeWithTag(writer, 6, value.scene)
                MAP.encodeWithTag(writer, 7, value.ext)
                INT32.encodeWithTag(writer, 8, value.message_type)
                STRING.encodeWithTag(writer, 9, value.client_message_id)
                MAP.encodeWithTag(writer, 10, value.persistent_extra)
                MAP.encodeWithTag(writer, 11, value.transient_ext)
                INT64.asRepeated().encodeWithTag(writer, 12, value.mention_ids)
                ReferencedMessageInfo.ADAPTER.encodeWithTag(writer, 13, value.ref_msg_info)
                MediaInfo.ADAPTER.asRepeated().encodeWithTag(writer, 14, value.attachments)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): SendMessageRequestBody {
                val builder = Builder()
                val ext = mutableMapOf<String, String>()
                val persistent = mutableMapOf<String, String>()
                val transient = mutableMapOf<String, String>()
                val mentions = mutableListOf<Long>()
                val attachments = mutableListOf<MediaInfo>()
                val unknown = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> builder.conversation_id(STRING.decode(reader))
                        2 -> builder.conversation_short_id(INT64.decode(reader))
                        3 -> builder.conversation_type(INT32.decode(reader))
                        4 -> builder.content(STRING.decode(reader))
                        5 -> builder.content_pb(BYTES.decode(reader))
                        6 -> builder.scene(STRING.decode(reader))
                        7 -> ext.putAll(MAP.decode(reader))
                        8 -> builder.message_type(INT32.decode(reader))
                        9 -> builder.client_message_id(STRING.decode(reader))
                        10 -> persistent.putAll(MAP.decode(reader))
                        11 -> transient.putAll(MAP.decode(reader))
                        12 -> mentions += INT64.decode(reader)
                        13 -> builder.ref_msg_info(ReferencedMessageInfo.ADAPTER.decode(reader))
                        14 -> attachments += MediaInfo.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                val body = builder.ext(ext).persistent_extra(persistent).transient_ext(transient).mention_ids(mentions).build()
                return SendMessageRequestBody(
                    body.conversation_id, body.conversation_short_id, body.conversation_type, body.content, body.content_pb,
                    body.scene, body.ext, body.message_type, body.client_message_id, body.persistent_extra, body.transient_ext,
                    body.mention_ids, body.ref_msg_info, attachments, unknown
                )
            }

            // The redact returns the value unchanged, whereas a Wire-generated adapter returns a
            // copy with unknown fields cleared and the nested referenced message and media infos
            // redacted.
            override fun redact(value: SendMessageRequestBody): SendMessageRequestBody = value
        }
    }
}
