package startup.metrics

/**
 * A receive listener that ignores every report; the client bridge's default network monitor.
 */
class NoopReceiveListener : ReceiveListener {
    override fun onReceive(receiveType: String, inboxType: Int) {}

    override fun onQueueSizes(
        receiveType: String,
        inboxType: Int,
        msgCount: Int,
        maxWsQueueSize: Int,
        maxHttpQueueSize: Int,
        maxMessageRequestCount: Int,
        maxInMemoryConversationCount: Int
    ) {}
}
