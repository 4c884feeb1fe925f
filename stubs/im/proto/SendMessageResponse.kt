// Stand-in for the IM SDK's protocol: the answer to SEND_MESSAGE, what the server did with a sent message
// (the fields its callers read).
package im.proto

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class SendMessageResponse(
    @JvmField val server_message_id: Long? = null,
    @JvmField val extra_info: String? = null,
    @JvmField val check_code: Long? = null,
    @JvmField val check_message: String? = null,
    @JvmField val filtered_content: String? = null,
    @JvmField val status: Int? = null,
    @JvmField val is_async_send: Boolean? = null,
    @JvmField val filter_reason: Code? = null,
    @JvmField val inboxPageCategory: Code? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<SendMessageResponse, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw UnsupportedOperationException("no builder; use the constructor")

    private fun fields() = listOf(server_message_id, extra_info, check_code, check_message, filtered_content, status, is_async_send, filter_reason?.getValue(), inboxPageCategory?.getValue())

    override fun equals(other: Any?): Boolean =
        other is SendMessageResponse && unknownFields == other.unknownFields && fields() == other.fields()

    override fun hashCode(): Int = (fields() + unknownFields).hashCode()

    /** An enum field's wire value (why the content was filtered, the inbox page the message went to). */
    class Code(private val value: Int) {
        fun getValue(): Int = value
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<SendMessageResponse> = object : ProtoAdapter<SendMessageResponse>(
            FieldEncoding.LENGTH_DELIMITED, SendMessageResponse::class, null, Syntax.PROTO_2, null, null
        ) {
            override fun encodedSize(value: SendMessageResponse): Int = value.unknownFields.size +
                INT64.encodedSizeWithTag(1, value.server_message_id) + STRING.encodedSizeWithTag(2, value.extra_info) +
                INT64.encodedSizeWithTag(3, value.check_code) + STRING.encodedSizeWithTag(4, value.check_message) +
                STRING.encodedSizeWithTag(5, value.filtered_content) + INT32.encodedSizeWithTag(6, value.status) +
                BOOL.encodedSizeWithTag(7, value.is_async_send) + INT32.encodedSizeWithTag(8, value.filter_reason?.getValue()) +
                INT32.encodedSizeWithTag(9, value.inboxPageCategory?.getValue())

            override fun encode(writer: ProtoWriter, value: SendMessageResponse) {
                INT64.encodeWithTag(writer, 1, value.server_message_id)
                STRING.encodeWithTag(writer, 2, value.extra_info)
                INT64.encodeWithTag(writer, 3, value.check_code)
                STRING.encodeWithTag(writer, 4, value.check_message)
                STRING.encodeWithTag(writer, 5, value.filtered_content)
                INT32.encodeWithTag(writer, 6, value.status)
                BOOL.encodeWithTag(writer, 7, value.is_async_send)
                INT32.encodeWithTag(writer, 8, value.filter_reason?.getValue())
                INT32.encodeWithTag(writer, 9, value.inboxPageCategory?.getValue())
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): SendMessageResponse {
                var id: Long? = null
                var extra: String? = null
                var checkCode: Long? = null
                var checkMessage: String? = null
                var filtered: String? = null
                var status: Int? = null
                var async: Boolean? = null
                var filterReason: Code? = null
                var pageCategory: Code? = null
                val unknown = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> id = INT64.decode(reader)
                        2 -> extra = STRING.decode(reader)
                        3 -> checkCode = INT64.decode(reader)
                        4 -> checkMessage = STRING.decode(reader)
                        5 -> filtered = STRING.decode(reader)
                        6 -> status = INT32.decode(reader)
                        7 -> async = BOOL.decode(reader)
                        8 -> filterReason = Code(INT32.decode(reader))
                        9 -> pageCategory = Code(INT32.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return SendMessageResponse(id, extra, checkCode, checkMessage, filtered, status, async, filterReason, pageCategory, unknown)
            }

            // Returns the response unchanged, with its unknown fields kept, whereas the redact of
            // a Wire-generated adapter returns a copy whose unknown fields are cleared.
            override fun redact(value: SendMessageResponse): SendMessageResponse = value
        }
    }
}
