package websocket

/**
 * Outgoing message fields passed to WsClient.sendMessage: the socket frame's sequence and log ids,
 * service and method, payload type, encoding and bytes, and the command with its business id.
 */
interface WsMessageInfo {
    val mSeqid: Long
    val mLogid: Long
    val mService: Int
    val mMethod: Int
    val mPayloadType: String?
    val mPayloadEncoding: String?
    val mPayload: ByteArray?
    val cmd: Int
    val businessID: Int
}
