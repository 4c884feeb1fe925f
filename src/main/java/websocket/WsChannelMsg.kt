/*
 * Read-only view of a received message; only the topic may be null.
 */
package websocket

interface WsChannelMsg {
    fun getTopic(): String?
    fun getServiceName(): String
    fun getMethod(): Int
    fun getPayload(): ByteArray
}
