package app.im.usecase

import startup.metrics.PullRecord

/**
 * How an inbox's receive buffer asks for its messages again (ConversationApi.queryMessagesByInbox's
 * getMsgByUser): a pull through the use-case center, with the buffer's reason, force flag and tracker.
 */
internal class MessageBufferCallback(private val center: TaskRunner) : (Int, Int, Boolean, PullRecord) -> Unit {
    override fun invoke(inboxType: Int, reason: Int, forcePull: Boolean, tracker: PullRecord) {
        center.getMessagesByUser(inboxType, reason, forcePull, tracker, null)
    }
}
