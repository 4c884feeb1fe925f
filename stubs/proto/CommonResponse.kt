// Stand-in for the IM SDK's protocol: the wire Response message that answers each command (fields its callers read).
package proto

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * Carries the response envelope for a command over ten tags, with the command's ResponseBody
 * nested at tag 6; sequence_id and status_code are non-null and default to 0, so ADAPTER always
 * writes them.
 */
class CommonResponse(
    @JvmField val cmd: Int? = null,
    @JvmField val sequence_id: Long = 0L,
    @JvmField val status_code: Int = 0,
    @JvmField val error_desc: String? = null,
    @JvmField val log_id: String? = null,
    @JvmField val body: ResponseBody? = null,
    @JvmField val inbox_type: Int? = null,
    /** The server region that answered (the IM cloud's region header). */
    @JvmField val region: String? = null,
    /** The server's stamps (ms) of when the request arrived and when its execution ended. */
    @JvmField val request_arrived_time: Long? = null,
    @JvmField val server_execution_end_time: Long? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<CommonResponse, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw UnsupportedOperationException("no builder; use the constructor")

    override fun equals(other: Any?): Boolean = other is CommonResponse && unknownFields == other.unknownFields &&
        cmd == other.cmd && sequence_id == other.sequence_id && status_code == other.status_code &&
        error_desc == other.error_desc && log_id == other.log_id && body == other.body && inbox_type == other.inbox_type && region == other.region &&
        request_arrived_time == other.request_arrived_time && server_execution_end_time == other.server_execution_end_time

    override fun hashCode(): Int = listOf(unknownFields, cmd, sequence_id, status_code, error_desc, log_id, body, inbox_type, region, request_arrived_time, server_execution_end_time).hashCode()

    /**
     * Lists only five fields, whereas a Wire-generated toString lists every field that is set.
     */
    override fun toString(): String =
        "CommonResponse{cmd=$cmd, sequence_id=$sequence_id, status_code=$status_code, error_desc=$error_desc, log_id=$log_id}"

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CommonResponse> = object : ProtoAdapter<CommonResponse>(
            FieldEncoding.LENGTH_DELIMITED, CommonResponse::class, null, Syntax.PROTO_2, null, null
        ) {
            override fun encodedSize(value: CommonResponse): Int = value.unknownFields.size +
                INT32.encodedSizeWithTag(1, value.cmd) + INT64.encodedSizeWithTag(2, value.sequence_id) +
                INT32.encodedSizeWithTag(3, value.status_code) + STRING.encodedSizeWithTag(4, value.error_desc) +
                STRING.encodedSizeWithTag(5, value.log_id) + ResponseBody.ADAPTER.encodedSizeWithTag(6, value.body) +
                INT32.encodedSizeWithTag(7, value.inbox_type) + STRING.encodedSizeWithTag(8, value.region) +
                INT64.encodedSizeWithTag(9, value.request_arrived_time) + INT64.encodedSizeWithTag(10, value.server_execution_end_time)

            override fun encode(writer: ProtoWriter, value: CommonResponse) {
                INT32.encodeWithTag(writer, 1, value.cmd)
                INT64.encodeWithTag(writer, 2, value.sequence_id)
                INT32.encodeWithTag(writer, 3, value.status_code)
                STRING.encodeWithTag(writer, 4, value.error_desc)
                STRING.encodeWithTag(writer, 5, value.log_id)
                ResponseBody.ADAPTER.encodeWithTag(writer, 6, value.body)
                INT32.encodeWithTag(writer, 7, value.inbox_type)
                STRING.encodeWithTag(writer, 8, value.region)
                INT64.encodeWithTag(writer, 9, value.request_arrived_time)
                INT64.encodeWithTag(writer, 10, value.server_execution_end_time)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): CommonResponse {
                var cmd: Int? = null
                var sequenceId = 0L
                var statusCode = 0
                var errorDesc: String? = null
                var logId: String? = null
                var body: ResponseBody? = null
                var inboxType: Int? = null
                var region: String? = null
                var arrived: Long? = null
                var executed: Long? = null
                val unknown = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> cmd = INT32.decode(reader)
                        2 -> sequenceId = INT64.decode(reader)
                        3 -> statusCode = INT32.decode(reader)
                        4 -> errorDesc = STRING.decode(reader)
                        5 -> logId = STRING.decode(reader)
                        6 -> body = ResponseBody.ADAPTER.decode(reader)
                        7 -> inboxType = INT32.decode(reader)
                        8 -> region = STRING.decode(reader)
                        9 -> arrived = INT64.decode(reader)
                        10 -> executed = INT64.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return CommonResponse(cmd, sequenceId, statusCode, errorDesc, logId, body, inboxType, region, arrived, executed, unknown)
            }

            // Drops unknown fields but passes body through as is, whereas Wire-generated redact
            // also redacts the nested body.
            override fun redact(value: CommonResponse): CommonResponse =
                CommonResponse(value.cmd, value.sequence_id, value.status_code, value.error_desc, value.log_id, value.body, value.inbox_type, value.region, value.request_arrived_time, value.server_execution_end_time)
        }
    }
}
