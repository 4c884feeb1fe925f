/*
 * Callback for received messages, keyed by receive type and inbox type, plus queue and count
 * limits.
 */
package startup.metrics

interface ReceiveListener {

    fun onReceive(
        receiveType: String,
        inboxType: Int
    )

    fun onQueueSizes(
        receiveType: String,
        inboxType: Int,
        msgCount: Int,
        maxWsQueueSize:Int,
        maxHttpQueueSize: Int,
        maxMessageRequestCount:Int,
        maxInMemoryConversationCount:Int
    )
}
