/*
 * Declares a contract that exposes nine read-only collaborators, a clear operation and an inbox
 * query returning a ReceiveBuffer.
 */
package app.conversation.api

import app.conversation.completeness.ContinuityCheckResultSaver
import app.conversation.completeness.MessagePullCallback
import app.conversation.read.MarkConversationReadUseCase
import app.ralrotra.RalroTraHandler
import app.pull.GetMsgByUserWithBufferUseCase
import conversation4.CreateConversationUseCase as ReadStatusStore
import im.receivebuffer.ReceiveBuffer
import selsarix.resolve.MessageRepairer
import kotlin.Function4
import config.SendingMessages as PendingList
import recall.RecallMsgUseCase
import startup.metrics.PullRecord

interface ConversationApi {
    val messageSender: ContinuityCheckResultSaver
    val syncState: MessageRepairer
    val conversationStore: GetMsgByUserWithBufferUseCase
    val unreadStore: RecallMsgUseCase
    val draftStore: MarkConversationReadUseCase
    val messageCache: RalroTraHandler
    /**
     * ReadStatusStore is an import alias for CreateConversationUseCase, and PendingList below
     * aliases config.SendingMessages.
     */
    val readStatusStore: ReadStatusStore
    val eventBus: MessagePullCallback
    val pendingList: PendingList

    fun clear()
    /**
     * The callback takes two Ints, a Boolean and a PullRecord; when and how often it runs is up to
     * each implementation.
     */
    fun queryMessagesByInbox(
        inbox: Int,
        getMsgByUser: Function4<Int, Int, Boolean, PullRecord, Unit>
    ): ReceiveBuffer
}
