// Stand-in for the websocket SDK's client: one socket over okhttp's WebSocket to the first of the client info's
// urls, with its headers and its ids and token as query parameters; each frame is a small protobuf envelope
// (1 seq id, 2 log id, 3 service, 4 method, 5 payload type, 6 payload encoding, 7 payload). Frames received
// reach the listener with the payload encoding as their service name (what the IM client decodes them by);
// the socket's state reaches the listener and the IM client (WsConnectionAdapter).
package unnamed

import android.app.Application
import android.content.Context
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import connection.WsConnectionAdapter
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.Buffer
import okio.ByteString
import okio.ByteString.Companion.toByteString
import org.json.JSONObject
import websocket.WsChannelListener
import websocket.WsChannelMsg
import websocket.WsClient
import websocket.WsClientInfo
import websocket.WsConnectionState
import websocket.WsConnectionStateProvider
import websocket.WsMessageInfo

class WsClientImpl(private val connection: WsConnectionAdapter) : WsClient {

    private val http = OkHttpClient()

    private var listener: WsChannelListener? = null

    @Volatile
    private var socket: WebSocket? = null

    @Volatile
    private var connected = false

    override fun init(application: Application, listener: WsChannelListener) {
        this.listener = listener
    }

    override fun isWsConnected(): Boolean = connected

    /** False when the info names no url the socket can open. */
    override fun connect(context: Context, channelId: Int, clientInfo: WsClientInfo): Boolean {
        val url = clientInfo.urls?.firstOrNull()
            ?.replaceFirst(Regex("^ws", RegexOption.IGNORE_CASE), "http")?.toHttpUrlOrNull() ?: return false
        val query = url.newBuilder()
            .addQueryParameter("app_id", clientInfo.appId.toString())
            .addQueryParameter("device_id", clientInfo.deviceId)
            .addQueryParameter("session_id", clientInfo.sessionId)
            .addQueryParameter("platform", clientInfo.platform.toString())
            .addQueryParameter("version", clientInfo.version)
            .addQueryParameter("token", clientInfo.token)
        clientInfo.extra.forEach { (key, value) -> query.addQueryParameter(key, value) }
        val request = Request.Builder().url(query.build())
        clientInfo.headers.forEach { (key, value) -> request.header(key, value) }
        close()
        state(WsConnectionState.CONNECTING, null)
        socket = http.newWebSocket(request.build(), object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                connected = true
                state(WsConnectionState.CONNECTED, null)
                connection.onConnected()
            }

            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                listener?.onMessage(FRAME.decode(bytes))
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                connected = false
                state(WsConnectionState.CONNECT_CLOSED, null)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                connected = false
                state(WsConnectionState.CONNECT_FAILED, JSONObject().put("error", t.toString()))
                connection.onFailed()
            }
        })
        return true
    }

    /** Dropped while no socket is open. */
    override fun sendMessage(messageInfo: WsMessageInfo) {
        socket?.send(FRAME.encodeByteString(Frame(messageInfo.mService, messageInfo.mMethod, messageInfo.mPayloadEncoding, messageInfo.mPayload ?: ByteArray(0), messageInfo)))
    }

    override fun close() {
        socket?.close(1000, null)
        socket = null
        connected = false
    }

    private fun state(state: WsConnectionState, json: JSONObject?) {
        listener?.onConnectStateChanged(object : WsConnectionStateProvider {
            override fun getState(): WsConnectionState = state
        }, json)
    }

    private class Frame(
        val service: Int,
        private val methodId: Int,
        val encoding: String?,
        private val bytes: ByteArray,
        val sent: WsMessageInfo? = null
    ) : WsChannelMsg {
        override fun getTopic(): String? = null
        override fun getServiceName(): String = encoding.orEmpty()
        override fun getMethod(): Int = methodId
        override fun getPayload(): ByteArray = bytes
    }

    private companion object {
        val FRAME = object : ProtoAdapter<Frame>(FieldEncoding.LENGTH_DELIMITED, Frame::class) {
            override fun encodedSize(value: Frame): Int = Buffer().also { encode(ProtoWriter(it), value) }.size.toInt()

            override fun encode(writer: ProtoWriter, value: Frame) {
                value.sent?.let {
                    INT64.encodeWithTag(writer, 1, it.mSeqid)
                    INT64.encodeWithTag(writer, 2, it.mLogid)
                    STRING.encodeWithTag(writer, 5, it.mPayloadType)
                }
                INT32.encodeWithTag(writer, 3, value.service)
                INT32.encodeWithTag(writer, 4, value.getMethod())
                STRING.encodeWithTag(writer, 6, value.encoding)
                BYTES.encodeWithTag(writer, 7, value.getPayload().toByteString())
            }

            override fun decode(reader: ProtoReader): Frame {
                var service = 0
                var method = 0
                var encoding: String? = null
                var payload = ByteString.EMPTY
                reader.forEachTag { tag ->
                    when (tag) {
                        3 -> service = INT32.decode(reader)
                        4 -> method = INT32.decode(reader)
                        6 -> encoding = STRING.decode(reader)
                        7 -> payload = BYTES.decode(reader)
                        else -> reader.skip()
                    }
                }
                return Frame(service, method, encoding, payload.toByteArray())
            }

            override fun redact(value: Frame): Frame = value
        }
    }
}
