/*
 * Adapts constructor values to WsChannelMsg, where the getters map payload type to topic and
 * payload encoding to service name.
 */
package im.conn

import websocket.WsChannelMsg

internal class PayloadFrame(
    private val method: Int,
    private val payloadType: String?,
    private val payload: ByteArray,
    private val payloadEncoding: String
) : WsChannelMsg {
    override fun getMethod() = method
    override fun getTopic() = payloadType
    override fun getPayload() = payload
    override fun getServiceName() = payloadEncoding
}
