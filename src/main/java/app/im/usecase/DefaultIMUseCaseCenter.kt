/*
 * Serves as the single entry point for instant-messaging operations. Each overridden TaskRunner
 * method logs, launches work on the client context's coroutine scope, and hands it to one of four
 * places: the ConversationApiImpl held in retryManager, the per-inbox pull buffer (syncManager),
 * the send queue, or the remote fetcher. retryManager shares this class's remote fetcher and retry
 * scheduler, and the pull buffer asks it for message buffers per inbox. Incoming websocket bytes
 * are decoded and either handled here or forwarded to the request queue manager. onLogin registers
 * retry commands and starts syncing, while onLogout clears every collaborator.
 */
package app.im.usecase

import app.conversation.api.ConversationApi
import app.conversation.api.ConversationApiImpl
import app.im.dao.RetryRequestDao2
import app.im.init.InboxInitUseCase
import app.retry.CreateGroupConversationRetryCommand
import app.retry.MarkConversationReadRetryCommand
import app.retry.RetryCommandRegistry
import im.request.ComplaintSource
import callback.Callback2
import com.bytedance.im.core.internal.utils.CursorChainType
import com.bytedance.im.core.internal.utils.ImLogUtils
import com.bytedance.im.core.internal.utils.InboxUtils
import com.bytedance.im.core.model.ApiResult
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.Message2
import com.bytedance.im.core.model.WsCallback
import com.bytedance.im.core.proto.IMCMD
import im.client.ClientContext
import im.client.ErrorCode
import im.client.Result as ClientResult
import im.client.SendMessageQueue
import im.getmsgbyuser.GetMsgByUserIntent
import im.getmsgbyuser.GetMsgByUserRequestBuffer
import im.remote.RemoteFetcher
import im.retry.ImRetryRequestStoreImpl
import im.sendmsg.SendMsgUseCase
import kotlinx.coroutines.launch
import network.retry.NetworkRequestRetryScheduler
import network.retry.RetryFailureTracker
import network.retry.RetryScheduler
import proto.CommonResponse as ImResponse
import im.proto.SendMessageResponse
import startup.metrics.MetricEvent
import startup.metrics.PullRecord

/**
 * Takes its collaborators directly, while create2 builds them from the client context.
 */
class DefaultIMUseCaseCenter(
    internal val clientContext: ClientContext,
    private val remoteFetcher: RemoteFetcher,
    private val requestQueueManager: ComplaintSource,
    internal val retryScheduler: RetryScheduler
) : TaskRunner {

    companion object {
        /**
         * Only responses whose cmd is in this set are dispatched by receiveWs to the notify
         * handlers or to remoteFetcher.handleResponse; any other cmd goes straight to
         * requestQueueManager.
         */
        private val retryCommands = setOf(
            IMCMD.GET_MESSAGES_BY_USER.value,
            IMCMD.GET_MESSAGES_BY_CONVERSATION_WITH_RANGE.value,
            IMCMD.GET_MESSAGES_BY_USER_INIT_V2.value,
            IMCMD.GET_MESSAGES_BY_USER_COMBO.value,
            IMCMD.SEND_MESSAGE.value,
            IMCMD.ACK_MESSAGE.value,
            IMCMD.NEW_MSG_NOTIFY.value,
            IMCMD.GET_CONVERSATIONS_CHECK_INFO_V2.value,
            IMCMD.GET_MESSAGES_CHECK_INFO_V2.value,
            IMCMD.CREATE_CONVERSATION_V2.value,
            IMCMD.RECALL_MESSAGE.value,
            IMCMD.ADD_CONVERSATION_PARTICIPANTS.value,
            IMCMD.REMOVE_CONVERSATION_PARTICIPANTS.value,
            IMCMD.UPDATE_CONVERSATION_PARTICIPANT.value,
            IMCMD.DISSOLVE_CONVERSATION.value,
            IMCMD.LEAVE_CONVERSATION.value,
            IMCMD.GET_MEDIA_STATUS.value,
            IMCMD.GET_MEDIA_UPLOAD_CONFIG.value,
            IMCMD.BATCH_GET_MESSAGES.value,
            IMCMD.MARK_CONVERSATION_READ_V3.value
        )

        /**
         * One RetryCommandRegistry instance serves as both the scheduler's command registry and
         * the failure tracker's schedule strategy, so registered commands and scheduling decisions
         * come from the same object. Stored requests go through ImRetryRequestStoreImpl over
         * RetryRequestDao2, and limits come from recoverConfig.networkRetryConfiguration.
         */
        private fun createRetryScheduler(clientContext: ClientContext): RetryScheduler {
            val retryCommadRegistry = RetryCommandRegistry(clientContext)
            return NetworkRequestRetryScheduler(
                clientContext = clientContext,
                networkRequestStorage = ImRetryRequestStoreImpl(
                    RetryRequestDao2(
                        clientContext = clientContext,
                    )
                ),
                retryCommandRegistry = retryCommadRegistry,
                requestOperationDelegate = RetryFailureTracker(
                    clientContext = clientContext,
                    scheduleStrategy = retryCommadRegistry
                ),
                retryConfig =  clientContext.options.recoverConfig.networkRetryConfiguration,
            )
        }

        /**
         * Pulls the remote fetcher and request queue manager from the storage's stats collector
         * and builds a fresh retry scheduler for this center.
         */
        fun create2(clientContext: ClientContext): DefaultIMUseCaseCenter {
            return DefaultIMUseCaseCenter(
                clientContext = clientContext,
                remoteFetcher = clientContext.storage.statsCollector.remoteFetcher(),
                requestQueueManager = clientContext.storage.statsCollector.requestQueueManager(),
                retryScheduler = createRetryScheduler(clientContext))
        }
    }

    /**
     * Every launch in this class runs in this scope, some with clientContext.executor.mainScope
     * added as extra context.
     */
    private val scope = clientContext.scope

    /**
     * checkAndRepairConversations only visits these inbox types, and only those also reported
     * active by InboxUtils.
     */
    private val supportedInboxes = intArrayOf(
        0,
        1,
        4,
        5)

    /**
     * A null response or a null cmd counts as not handled here, so the caller forwards it to
     * requestQueueManager.
     */
    private fun isRetryCommand(response: ImResponse?): Boolean {
        val cmd = response?.cmd ?: return false
        return retryCommands.contains(cmd)
    }

    /**
     * Must be declared before syncManager, because syncManager's constructor reads
     * retryManager.messageCache eagerly during property initialization.
     */
    internal val retryManager: ConversationApi = ConversationApiImpl(
        remoteFetcher = remoteFetcher,
        clientContext = clientContext,
        retryScheduler = retryScheduler)

    /**
     * Runs on every login. The mark-read command is built from draftStore and the group-creation
     * command from readStatusStore.
     */
    private suspend fun initializeRetryCommands() {
        retryScheduler.registerRetryCommand(MarkConversationReadRetryCommand.create(retryManager.draftStore))
        retryScheduler.registerRetryCommand(CreateGroupConversationRetryCommand.create(retryManager.readStatusStore))
        clientContext.taskQueue.debug("IMUseCaseCenter", "Retry commands initialized successfully")
    }
    /**
     * Shared by sendMessage, retrySendMessages and stopMessageSending, and cleared on logout.
     */
    private val sendQueue = SendMessageQueue.create<SendMessageResponse?>(clientContext, scope)

    /**
     * The getReceiveBuffer lambda runs only when the buffer asks for an inbox, and it creates a
     * new MessageBufferCallback bound to this center each time.
     */
    private val syncManager = GetMsgByUserRequestBuffer(
        clientContext = clientContext,
        comboGetMsgByUserUseCase = retryManager.messageCache,
        getReceiveBuffer = { inboxType ->
            retryManager.queryMessagesByInbox(inboxType, MessageBufferCallback(this))
        }
    )

    /**
     * Records the result per inbox in pendingReads, which checkAndRepairConversations later
     * replays, before telling the buffer about it.
     */
    override fun finishInboxPull(inboxType: Int, isSuccess: Boolean) {
        clientContext.storage.messageSender.pendingReads[inboxType] = isSuccess
        syncManager.onPullResult(inboxType, isSuccess)
    }

    /**
     * Resumes retries only if the user is still logged in when the coroutine runs.
     */
    override fun onInitPullEnd() {
        scope.launch {
            if ((clientContext.isLoggedIn())) {
                retryScheduler.resumeIfNetworkAvailable()
            }
        }
    }

    /**
     * Only drops the inbox from the buffer's pending set; no fetch is started here.
     */
    override fun pullInbox(inboxType: Int) {
        syncManager.removeFromPending(inboxType)
    }

    /**
     * Builds the inbox's message buffer and passes it to InboxInitUseCase, both inside one
     * coroutine so initialization sees the buffer it needs.
     */
    override fun initInbox(inboxType: Int) {
        scope.launch(clientContext.executor.mainScope) {
            val messageBuffer = retryManager.queryMessagesByInbox(inboxType, MessageBufferCallback(this@DefaultIMUseCaseCenter))
            InboxInitUseCase(clientContext, remoteFetcher).init(inboxType, messageBuffer)
        }
    }

    override fun createSingleConversation(
        inboxType: Int,
        shortId: Long,
        callback: Callback2<Conversation>?
    ) {
        scope.launch {
            retryManager.readStatusStore.createSingleConversation(inboxType, shortId, callback)
        }
    }

    /**
     * forcePull and tracker reach the pull only through the combo path; the direct path ignores
     * them.
     */
    override fun getMessagesByUser(
        inboxType: Int,
        reason: Int,
        forcePull: Boolean,
        tracker: PullRecord?,
        etParams: Map<String, Any>?
    ) {
        clientContext.taskQueue.info(
            "IMUseCaseCenter",
            "getByUser calls $inboxType with reason $reason"
        )

        // With combo enabled, the request becomes a queued intent for the buffer to merge and
        // issue. Otherwise a buffer is fetched and conversationStore.pull runs immediately.
        if (clientContext.options.recoverConfig.comboGetByUserConfig.useComboGetByUser) {
            scope.launch(clientContext.executor.mainScope)  {
                val pullIntent = GetMsgByUserIntent(
                    pullReason = reason,
                    etParams = etParams,
                    tracker = tracker,
                    forcePull = forcePull
                )
                syncManager.addPullIntent(inboxType, pullIntent)
            }
        } else {
            scope.launch {
                val messageBuffer =
                    retryManager.queryMessagesByInbox(
                        inboxType,
                        MessageBufferCallback(this@DefaultIMUseCaseCenter)
                    )
                retryManager.conversationStore.pull(
                    inboxType,
                    reason,
                    messageBuffer,
                    etParams,
                )
            }
        }
    }

    /**
     * Readiness is reported as whether the pull buffer currently holds a request for this inbox.
     */
    override fun isInboxReady(inbox: Int): Boolean {
        return syncManager.hasRequest(inbox)
    }

    override fun sendMessage(
        message: Message2,
        useQueue: Boolean,
        callback: Callback2<Message2>?
    ) {
        // The metric starts and the message is marked sending synchronously, so the message counts
        // as in flight before the coroutine is scheduled.
        clientContext.storage.reportHandler.begin(MetricEvent.Type.SEND_MSG)
        clientContext.storage.messageSender.markSending(message.uuid)
        scope.launch(clientContext.executor.mainScope) {
            clientContext.taskQueue.info(
                "IMUseCaseCenter",
                "sendMessage with msg ${message.uuid}"
            )
            // Stamps the current wall-clock time into the message's local cache before any send
            // path runs.
            message.putLocalCache(2003, System.currentTimeMillis())
            try {
                // A null callback selects the fire-and-forget send. Otherwise sendWithCallback
                // reports the outcome to the caller.
                if (callback == null) {
                    SendMsgUseCase.send(
                        remoteFetcher,
                        clientContext,
                        message,
                        sendQueue,
                        useQueue
                    )
                } else {
                    SendMsgUseCase.sendWithCallback(
                        remoteFetcher,
                        clientContext,
                        message,
                        callback,
                        sendQueue,
                        useQueue
                    )
                }
            } finally {
                // The finally block ends the metric and clears the sending mark even if the send
                // throws or the coroutine is cancelled.
                clientContext.storage.reportHandler.end(MetricEvent.Type.SEND_MSG)
                clientContext.storage.messageSender.markSent(message.uuid)
            }
        }
    }

    /**
     * Delegates to draftStore, whose mark-read work the MarkConversationReadRetryCommand
     * registered on login is built from.
     */
    override fun markConversationRead(conversationId: String, mutationID: Long?) {
        scope.launch {
            retryManager.draftStore.markConversationRead(
                conversationId,
                mutationID,
            )
        }
    }

    override fun resolveMessagesGapsAndCheckMissing(
        conversationId: String,
        inboxType: Int,
        messageList: List<Message2>,
        enableCompletenessCheck: Boolean,
        enableResolve: Boolean,
        resetCheckedRange: Boolean
    ) {
        // With the continuity check disabled, nothing is resolved. A completeness request still
        // saves a null result for the messages so the conversation has a stored outcome.
        if (!clientContext.options.pullConfig.enableMessageContinuityCheck) {
            if (enableCompletenessCheck) {
                scope.launch(clientContext.executor.mainScope) {
                    retryManager.messageSender.saveContinuityCheckResult(
                        conversationId = conversationId,
                        msgList = messageList,
                        continuityCheckResult = null
                    )
                }
            }
            return
        }

        // The range bound is read on the calling thread before the coroutine launches.
        val checkRange = clientContext.options.pullConfig.segmentGlobalMinIndex
        scope.launch(clientContext.executor.mainScope) {
            resolveMessagesGapsWithRange(
                resetCheckedRangeConfig = resetCheckedRange,
                useCaseCenter = this@DefaultIMUseCaseCenter,
                conversationId = conversationId,
                inboxType = inboxType,
                messageList = messageList,
                checkRange = checkRange,
                actionCompletenessCheck = enableCompletenessCheck,
                actionResolve = enableResolve
            )
        }
    }

    /**
     * Resubmits the messages through the same shared send queue as new sends.
     */
    override fun retrySendMessages(messages: List<Message2>) {
        scope.launch(clientContext.executor.mainScope){
            SendMsgUseCase.retrySendMessages(remoteFetcher, clientContext, messages, sendQueue)
        }
    }

    override fun stopMessageSending(msg: Message2) {
        val uuid = msg.uuid
        // A message without a uuid cannot match a queued job, so it is only logged.
        if (uuid == null) {
            clientContext.taskQueue.debug("IMUseCaseCenter", "IMUseCaseClient#stopMessageSending msg.uuid is NULL")
        } else sendQueue.cancelJob(uuid)
    }

    /**
     * The result is delivered inside the launched coroutine, and a null onResult simply discards
     * it.
     */
    override fun recallReceivedMessage(
        msgToRecall: Message2,
        recallUid: String,
        onResult: ((ApiResult) -> Unit)?
    ) {
        clientContext.taskQueue.debug(
            "RecallMsgFeature",
            "IMUseCaseClient#recallReceivedMessage"
        )
        scope.launch(clientContext.executor.mainScope) {
            val result = retryManager.unreadStore.recallReceivedMessage(msgToRecall, recallUid)
            onResult?.invoke(result)
        }
    }

    /**
     * Runs the check with this center passed in so the task can call back into it.
     */
    override fun checkConversationShortIds(convShortIds: List<Long>) {
        clientContext.scope.launch {
            checkConversationShortIdsTask(convShortIds, this@DefaultIMUseCaseCenter)
        }
    }

    /**
     * For each supported inbox that is also active, fires a pull-finished event with the last
     * recorded result, or false if none was recorded. Example: if active is [0, 2, 4], events fire
     * for 0 and 4 only. A null inbox list yields no events.
     */
    override fun checkAndRepairConversations() {
        scope.launch {
            val activeInboxes = InboxUtils.getInboxIds(clientContext) ?: IntArray(0)
            for (inboxType in supportedInboxes) {
                if (inboxType in activeInboxes) {
                    retryManager.eventBus.onConversationPullFinished(inboxType, clientContext.storage.messageSender.pendingReads[inboxType] ?: false)
                }
            }
        }
    }

    /**
     * Collaborators are cleared synchronously in this order. The scheduler cleanup is launched
     * because it suspends, so it may finish after this method returns.
     */
    override fun onLogout() {
        clientContext.taskQueue.debug("IMUseCaseCenter", "on logout")
        remoteFetcher.clear()
        retryManager.clear()
        sendQueue.clear()
        syncManager.clearState()
        retryManager.syncState.stop()
        scope.launch {  retryScheduler.cleanUp()  }
    }

    /**
     * Retry commands are registered before syncing starts. In legacy mode the sync state is not
     * started, and gap resolution runs only when the continuity check is enabled.
     */
    override fun onLogin() {
        scope.launch(clientContext.executor.mainScope) {
            initializeRetryCommands()
            if (!clientContext.options.legacyMode) {
                retryManager.syncState.start()
            }
            if (clientContext.options.pullConfig.enableMessageContinuityCheck) {
                retryManager.syncState.resolveGaps()
            }
        }
    }

    /**
     * Decoding runs inside the coroutine, so the caller never blocks on parsing.
     */
    override fun receiveWs(encodeType: String, bytes: ByteArray, callback: WsCallback?) {
        scope.launch {
            val result = remoteFetcher.decodeResponse(encodeType, bytes)
            val response = result.getOrNull()
            clientContext.taskQueue.debug(
                "IMUseCaseCenter",
                "receiveWs response cmd ${response?.cmd} logId is ${response?.log_id} encode type is $encodeType length is ${bytes.size}"
            )
            // A decode failure is reported with the exception message, and the null response is
            // then still forwarded to requestQueueManager below.
            if (response == null) {
                clientContext.storage.reportHandler.reporter().reportInvalid(
                    CursorChainType.UNKNOWN,
                    ClientResult.of(
                        ErrorCode.RESPONSE_DECODE_FAILED,
                        "ws response decode failed ${result.exceptionOrNull()?.message}}"
                    ),
                    null
                )
            }
            // Null responses and commands outside retryCommands go straight to the request queue
            // manager and stop here.
            if (response == null || !isRetryCommand(response)) {
                requestQueueManager.onResponse(response, callback)
                return@launch
            }
            ImLogUtils.logCmd(
                clientContext, response.cmd,
                "On Receive Ws with cmd:" + response.cmd,
                response
            )
            when (response.cmd) {
                IMCMD.NEW_MSG_NOTIFY.value -> {
                    // New-message notifications with an inbox type use the per-inbox handler, and
                    // those without use the general one. Each runs in a child coroutine, so this
                    // block finishes without waiting for it.
                    if (response.inbox_type != null) {
                        launch {
                            handleNewMsgNotifyWithInbox(this@DefaultIMUseCaseCenter, response)
                        }
                    } else {
                        launch {
                            handleNewMsgNotify(this@DefaultIMUseCaseCenter, response)
                        }
                    }
                }

                else -> {
                    // If the remote fetcher does not accept the response, it falls back to the
                    // request queue manager with the original callback.
                    if (!remoteFetcher.handleResponse(response)) {
                        requestQueueManager.onResponse(response, callback)
                    }
                }
            }
        }
    }
}
