package websocket

/**
 * Outgoing message fields passed to WsClient.sendMessage.
 */
interface WsMessageInfo {
    fun getTimestamp(): Long
    fun getMessageType(): Int
    fun getCmd(): Int
    fun getSeq(): Int
    fun getBody(): ByteArray?
    fun getMsgId(): Long
    fun getRoute(): String?
    fun getFlags(): Int
    fun getTag(): String?
}
