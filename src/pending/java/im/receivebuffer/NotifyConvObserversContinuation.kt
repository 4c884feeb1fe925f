package im.receivebuffer

import kotlinx.coroutines.CoroutineScope

// Notifies observers once for every conversation that has messages to notify
internal class NotifyConvObserversContinuation(
    private val messagesByConversation: Map<String, List<MessageToNotifyItem>>,
    private val buffer: SingleInboxMessageReceiveBuffer,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only the keys are used; a conversation with several messages is notified once.
        for (entry in messagesByConversation.entries) {
            buffer.notifyConvObserver(entry.key)
        }
    }
}
