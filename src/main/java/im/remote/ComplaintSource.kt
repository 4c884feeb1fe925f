package im.remote

import app.codec.PayloadCodec
import codec.CodecException
import com.bytedance.im.core.proto.CommonRequest
import im.client.ClientContext
import proto.CommonResponse

/**
 * How the client's requests go on the websocket and its answers come off it: the payload codec
 * (protobuf, LZ4 above the options' batch size).
 */
internal class ComplaintSource(private val clientContext: ClientContext) {

    /** A request as the socket carries it: its encoding ("pb" or "__lz4") and bytes. */
    class EncodeResult(val encodeType: String, val payload: ByteArray?)

    @Throws(CodecException::class)
    fun encode(request: CommonRequest): EncodeResult {
        val encoded = PayloadCodec.encode(request, clientContext)
        return EncodeResult(encoded.first, encoded.second)
    }

    @Throws(CodecException::class)
    fun decode(encodeType: String, payload: ByteArray): CommonResponse =
        PayloadCodec.decode(encodeType, payload, clientContext)
}
