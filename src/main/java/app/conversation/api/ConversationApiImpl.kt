/*
 * Builds the conversation use cases once, in the constructor, from one RemoteFetcher and
 * ClientContext, and exposes them as ConversationApi's properties. processMessageBodyUseCase is
 * built first and shared: the range pull inside syncState and every inbox's receive buffer use the
 * same instance. syncState is also handed messageSender, and it works only because Kotlin runs
 * property initializers in declaration order. Receive buffers live in a concurrent map keyed by
 * inbox; queryMessagesByInbox creates them lazily and clear() drops them.
 */
package app.conversation.api

import app.conversation.completeness.ConversationCompletenessCheckAndRepairUseCaseImpl
import app.conversation.completeness.ContinuityCheckResultSaver
import app.conversation.completeness.MessagePullCallback
import app.conversation.read.MarkConversationReadUseCase
import ack.BatchAckUseCase
import app.pull.GetMsgByUserWithBufferUseCase
import app.pull.PullTimer
import app.ralrotra.DefaultComboGetMsgByUserUseCase
import app.ralrotra.RalroTraHandler
import com.bytedance.im.core.internal.link.usecase.processmessage.ProcessMessageBodyUseCase
import com.bytedance.im.core.internal.receivebuffer.SingleInboxMessageReceiveBuffer
import com.bytedance.im.core.repair.completeness.MessageCompletenessCheckAndRepairUseCaseImpl
import config.SendingMessages
import conversation.ConversationController
import conversation4.CreateConversationUseCase
import conversationinfo.ProcessConversationInfoUseCase
import im.client.ClientContext
import im.receivebuffer.ReceiveBuffer
import im.remote.RemoteFetcher
import network.retry.RetryScheduler
import recall.RecallMsgUseCase
import selsarix.resolve.MergingResolveMessageInConvGapWorkManager
import selsarix.resolve.MessageRepairer
import startup.metrics.PullRecord
import usecase.getmsgbyconvrange.GetMsgByConvWithRangeUseCase
import java.util.concurrent.ConcurrentHashMap

/**
 * The use case center's use cases over the client's request layer, one each per client, and each inbox's receive
 * buffer (built on its first query, kept until clear()).
 */
class ConversationApiImpl(
    private val remoteFetcher: RemoteFetcher,
    private val clientContext: ClientContext,
    retryScheduler: RetryScheduler
) : ConversationApi {
    /**
     * Must stay declared before syncState and queryMessagesByInbox's buffers, which both take this
     * instance as it stands.
     */
    private val processMessageBodyUseCase = ProcessMessageBodyUseCase(clientContext)
    /**
     * Keyed by inbox type; an entry stays until clear(), so repeated queries for one inbox get the
     * same buffer back.
     */
    private val receiveBuffers = ConcurrentHashMap<Int, ReceiveBuffer>()

    override val messageSender: ContinuityCheckResultSaver =
        MessageCompletenessCheckAndRepairUseCaseImpl.newInstance(remoteFetcher, clientContext)
    /**
     * Initialized after messageSender on purpose; moving it above would hand the factory a null.
     */
    override val syncState: MessageRepairer = MergingResolveMessageInConvGapWorkManager.create(
        clientContext,
        GetMsgByConvWithRangeUseCase.create(remoteFetcher, clientContext, processMessageBodyUseCase),
        messageSender
    )
    override val conversationStore = GetMsgByUserWithBufferUseCase(remoteFetcher, clientContext)
    override val unreadStore = RecallMsgUseCase(clientContext, remoteFetcher)
    override val draftStore = MarkConversationReadUseCase(clientContext, remoteFetcher, retryScheduler)
    override val messageCache: RalroTraHandler = DefaultComboGetMsgByUserUseCase(remoteFetcher, clientContext)
    /**
     * One ProcessConversationInfoUseCase is passed both to CreateConversationUseCase and to the
     * ConversationController it receives, so the two share it.
     */
    override val readStatusStore: CreateConversationUseCase = ProcessConversationInfoUseCase(clientContext).let {
        CreateConversationUseCase(remoteFetcher, clientContext, it, retryScheduler, ConversationController(clientContext, it))
    }
    override val eventBus: MessagePullCallback = ConversationCompletenessCheckAndRepairUseCaseImpl.create(remoteFetcher, clientContext)
    /**
     * Not built here but taken from the client's storage, so it is whatever instance that storage
     * holds.
     */
    override val pendingList: SendingMessages = clientContext.storage.messageSender

    /**
     * Each buffer is cleared before the map is emptied, so a buffer still referenced elsewhere is
     * emptied too; the next query for that inbox builds a fresh one.
     */
    override fun clear() {
        receiveBuffers.values.forEach { it.clear() }
        receiveBuffers.clear()
    }

    /**
     * On a later call for an inbox that already has a buffer, getMsgByUser is ignored. Only the
     * callback from the first query, or the first after clear(), is captured by the buffer's pull
     * lambda.
     */
    override fun queryMessagesByInbox(inbox: Int, getMsgByUser: (Int, Int, Boolean, PullRecord) -> Unit): ReceiveBuffer =
        receiveBuffers.getOrPut(inbox) {
            // the buffer asks for a pull again by inbox and reason; the center's pull takes a fresh tracker
            SingleInboxMessageReceiveBuffer.newInstance(
                clientContext,
                inbox,
                { inboxType, reason -> getMsgByUser(inboxType, reason, false, PullTimer(reason, clientContext.storage.attachmentHelper)) },
                clientContext.scope,
                processMessageBodyUseCase,
                BatchAckUseCase(remoteFetcher, clientContext)
            )
        }
}
