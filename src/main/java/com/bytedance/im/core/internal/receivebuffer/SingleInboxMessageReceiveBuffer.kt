/*
 * Buffers incoming message data for one inbox from two sources: per-cursor-type pages of a pull
 * response, and websocket new-message notifications. Both are processed by a single coroutine at a
 * time. The public entry points wrap each input in an event, and consumeEvent queues it under a
 * mutex and starts or reuses the processing job. processQueueAndNotify then drains pull pages
 * before notifications; it saves messages, moves the stored cursor, builds or updates
 * conversations and notifies observers on the main dispatcher. processingStates tracks each pull
 * so that either the next page is requested or the end of the pull is reported, and a broken
 * notification chain triggers a new pull once the queues are drained.
 */
package com.bytedance.im.core.internal.receivebuffer

import ack.BatchAckUseCase
import androidx.annotation.VisibleForTesting
import im.receivebuffer.ChainType as TooltipBundle
import im.receivebuffer.MessageToNotifyItem as BatchAckItem
import im.receivebuffer.PerCursorTypeModel
import im.receivebuffer.PullStep as ProcessResultKind
import im.receivebuffer.ReceiveBuffer
import im.receivebuffer.ReceiveBuffer.GetByUserBufferItem
import im.receivebuffer.ReceiveBuffer.NewMsgNotifyBufferItem as WsNotify
import im.receivebuffer.isCursorRecoverable
import im.client.ClientContext
import im.client.ErrorCode as IMEnum
import im.client.CursorStatus as ProcessReason
import im.client.Result as ResultCode
import com.bytedance.im.core.internal.link.handler.ConversationSyncHandler
import com.bytedance.im.core.internal.link.handler.ConversationUpdater
import com.bytedance.im.core.internal.link.usecase.processmessage.ProcessMessageBodyUseCase
import com.bytedance.im.core.internal.link.usecase.processmessage.ProcessMessageBodyUseCase.MessageBodyKind
import com.bytedance.im.core.internal.link.usecase.processmessage.ProcessMessageBodyUseCase.MessageResult
import com.bytedance.im.core.internal.utils.CursorChainType as ChainType
import com.bytedance.im.core.internal.utils.LocalPushUtils
import com.bytedance.im.core.internal.utils.MessageUtils
import com.bytedance.im.core.internal.utils.ObserverUtils
import com.bytedance.im.core.internal.utils.ImLocalStore as SpUtils
import com.bytedance.im.core.internal.utils.Tracer
import startup.metrics.ImMetricsReporter as ReceiverSendMsgMetricsHelper
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.ConversationBadgeInfo
import com.bytedance.im.core.model.Message2
import com.bytedance.im.core.model.MsgListParams
import com.bytedance.im.core.proto.CursorType
import app.conversation7.OptionsStore as InternalConversationListModel
import cursor.CursorModel
import im.client.MessageFilterUtils as ConversationListModel
import startup.metrics.PullRecord as InboxState
import java.util.PriorityQueue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import protocol.Logger2 as MsgNotifyBody
import com.bytedance.im.core.proto.MessageBody as ServerMessage

/**
 * Holds queues, a two-value state flag and the current job for one inboxType. Every outside effect
 * goes through the delegate: storage of cursors, saving, acking, conversations, observers and
 * pulls.
 */
internal class SingleInboxMessageReceiveBuffer(
    private val clientContext: ClientContext,
    private val inboxType: Int,
    private val delegate: ReceiveBufferDelegate,
) : ReceiveBuffer {
    /**
     * The coroutine draining the queues. It is replaced in moveToProcessingStateFrom, joined there
     * in page mode, and cancelled by clear().
     */
    private var processingJob: Job? = null
    // per pull (its logId and inbox): each cursor type's (processed, has more)
    private val processingStates = ConcurrentHashMap<String, ConcurrentHashMap<Int, Pair<Boolean, Boolean>>>()
    /**
     * Holds STATE_EMPTY or STATE_PROCESSING. consumeEvent reads it to pick the from-state,
     * moveToProcessingStateFrom sets PROCESSING by compare-and-set, and moveToEmptyState sets it
     * back only if it is still PROCESSING.
     */
    private val state = AtomicInteger(STATE_EMPTY)
    /**
     * Example: inbox 0 logs under "ReceiveBuffer0".
     */
    private val logTag = "ReceiveBuffer$inboxType"
    /**
     * Set the first time a websocket notification advances a cursor. Only clear() resets it, so
     * the timeout time is written once per lifetime of this buffer between clears.
     */
    private val timeoutScheduled = AtomicBoolean(false)

    // 按 nextCursor 升序处理；开启多链时不做比较
    private val userResponseQueue = PriorityQueue<GetMsgByUserResponse>(
        11
    ) { a, b ->
        if (clientContext.getOptions().multiCursorEnabled) {
            1
        } else {
            // With a single chain, the page with the smaller nextCursor is polled first. For
            // example, pages with nextCursor 120 and 100 are processed as 100 then 120, so the
            // stored cursor climbs in order, and a page below the local cursor can be dropped as
            // too old.
            a.body.nextCursor.compareTo(b.body.nextCursor)
        }
    }
    /**
     * Guards every add and poll on userResponseQueue, and is also taken by clearUnderLock.
     */
    private val userResponseMutex = Mutex()

    // WS 通知之间不排序
    private val wsNotifyQueue = PriorityQueue<WsNotify>(
        11
    ) { _, _ ->
        0
    }
    /**
     * Guards every add and poll on wsNotifyQueue, and is also taken by clearUnderLock.
     */
    private val wsMutex = Mutex()

    /**
     * Entry point for a websocket notification. It only logs and hands the wrapped event to
     * consumeEvent, which does the queuing. The private overload with a Tracer is the one that
     * actually processes a polled notification.
     */
    override suspend fun processNewMsgNotify(event: WsNotify) {
        clientContext.taskQueue
            .info(
                logTag,
                "enqueueWsNotify logId ${event.logId}"
            )
        consumeEvent(
            TooltipBundle.OnWsMessageReceived(event)
        )
    }

    /**
     * Entry point for a pull response. The processing-state entry must exist before the pages are
     * queued, because finishCursorProcessing only records into an existing entry. A second
     * response with the same logId replaces the entry and resets every cursor type to (false,
     * false).
     */
    override suspend fun processGetByUser(
        response: GetByUserBufferItem
    ) {
        clientContext.taskQueue
            .info(
                logTag,
                "enqueueGetMsgByUserResponse logId ${response.logId} cursorTypes ${response.perCursorTypeModels.map { it.cursorType }}"
            )
        // every cursor type of this pull stays open until its page is processed
        processingStates[response.logId + "_inbox" + inboxType] =
            ConcurrentHashMap(response.perCursorTypeModels.associate { it.cursorType.value to Pair(false, false) })
        // Queuing and starting the job both happen inside consumeEvent.
        consumeEvent(
            TooltipBundle.OnGetByUserRequested(response)
        )
    }

    /**
     * Both state branches do the same work, enqueue and then start processing. They differ only in
     * the from-state they pass, which decides whether moveToProcessingStateFrom treats the call as
     * a duplicate. The state is read once at the start.
     */
    private suspend fun consumeEvent(event: TooltipBundle) {
        when (state.get()) {
            STATE_EMPTY -> {
                clientContext.taskQueue
                    .info(
                        logTag,
                        "consumeEvent from STATE_EMPTY"
                    )
                when (event) {
                    is TooltipBundle.OnGetByUserRequested -> {
                        // responses() splits one pull into one entry per cursor type, and all of
                        // them are added in a single locked step.
                        userResponseMutex.withLock { userResponseQueue.addAll(event.getByUserBufferItem.responses()) }
                        moveToProcessingStateFrom(
                            Tracer("Get By User Requested"),
                            STATE_EMPTY
                        )
                    }

                    is TooltipBundle.OnWsMessageReceived -> {
                        // A notification waits here until the running pass has emptied the
                        // pull-page queue.
                        wsMutex.withLock { wsNotifyQueue.add(event.newMsgNotifyBufferItem) }
                        moveToProcessingStateFrom(
                            Tracer("Websocket Message Received"),
                            STATE_EMPTY
                        )
                    }
                }
            }

            // Already processing: the new item is queued and the running job picks it up. In
            // non-page mode the call returns early while that job is active.
            STATE_PROCESSING -> {
                clientContext.taskQueue
                    .info(
                        logTag,
                        "consumeEvent from STATE_PROCESSING"
                    )
                when (event) {
                    is TooltipBundle.OnGetByUserRequested -> {
                        userResponseMutex.withLock { userResponseQueue.addAll(event.getByUserBufferItem.responses()) }
                        moveToProcessingStateFrom(
                            Tracer("Get By User Requested"),
                            STATE_PROCESSING
                        )
                    }

                    is TooltipBundle.OnWsMessageReceived -> {
                        wsMutex.withLock { wsNotifyQueue.add(event.newMsgNotifyBufferItem) }
                        moveToProcessingStateFrom(
                            Tracer("Websocket Message Received"),
                            STATE_PROCESSING
                        )
                    }
                }
            }

            else -> {
            }
        }
    }

    /**
     * 依次处理队列：先处理 getMsgByUser 的结果，再处理 WS 通知，
     * 队列处理完后根据断链 / 缺失实体的情况触发拉取。
     */
    private suspend fun processQueueAndNotify(tracer: Tracer) {
        // One pass keeps three flags that are each sticky: once set true, they stay true for the
        // rest of the pass.
        clientContext.taskQueue
            .info(
                logTag,
                "processQueueAndNotify, start, tracer ${tracer.getId()}"
            )
        // Becomes true once any page with reason 0 is processed in this pass, and is handed to
        // onProcessFinished.
        var hasFromInit = false
        // Becomes true once any notification's result reports isCursorRecoverable(); it leads to
        // one pull with reason 2 after the loop.
        var isCursorGapFound = false
        // Becomes true once any notification returns FOUND_MISSING_ENTITY; it leads to a pull with
        // reason 13 only when no cursor gap was found.
        var hasMissingEntity = false
        // Loops until both queues are empty or the job is cancelled. Pull pages always go first,
        // so every queued page is handled before the next notification.
        while (!isQueueEmpty() && coroutineContext.isActive) {
            clientContext.taskQueue
                .info(
                    logTag,
                    "processQueueAndNotify, loop"
                )
            // The poll may still return null, for example after clear() emptied the queue; ?.let
            // then skips the step.
            if (userResponseQueue.isNotEmpty()) {
                userResponseMutex.withLock { userResponseQueue.poll() }?.let { response ->
                    val localCursor = delegate.spUtils().getCursorValue(
                            inboxType,
                            response.cursorType
                        )
                    clientContext.taskQueue
                        .info(
                            logTag,
                            "processQueueAndNotify, localCursor $localCursor, cursorType ${response.cursorType}"
                        )
                    // The local cursor is read right before each page, so a page processed earlier
                    // in this pass has already moved it.
                    processMsgByUserResponse(response, localCursor)
                    // A value of 0 for reason marks a page whose pass must report hasFromInit.
                    if (response.reason == 0 || hasFromInit) {
                        hasFromInit = true
                    }
                }
            } else {
                // Runs only when no pull page is waiting at this point.
                wsMutex.withLock { wsNotifyQueue.poll() }?.let { wsNotify ->
                    val result = processNewMsgNotify(tracer, wsNotify)
                    if (result.isCursorRecoverable() || isCursorGapFound) {
                        isCursorGapFound = true
                    }
                    if (result == ProcessResultKind.FOUND_MISSING_ENTITY || hasMissingEntity) {
                        hasMissingEntity = true
                    }
                }
            }

        }
        // Called once per pass, before any pull below is requested.
        delegate.onProcessFinished(hasFromInit)
        clientContext.taskQueue
            .info(
                logTag,
                "moveToProcessingState, finished processing, hasFromInit $hasFromInit " +
                    "isCursorGapFound $isCursorGapFound hasMissingEntity $hasMissingEntity"
            )

        // At most one pull per pass. A gap wins over a missing entity, so a pass with both
        // requests only reason 2.
        if (isCursorGapFound) {
            delegate.pullMessages(inboxType, 2)
        } else if (hasMissingEntity) {
            delegate.pullMessages(
                inboxType,
                13
            )
        }

        // 处理期间又有新事件入队时继续处理
        if (!isQueueEmpty() && coroutineContext.isActive) {
            // New events may have been queued during the pass or the pulls above. They get a new
            // pass with fresh flags and the next tracer; otherwise the state returns to EMPTY.
            processQueueAndNotify(tracer.next())
        } else {
            moveToEmptyState(tracer.next())
        }
    }

    /**
     * Processes one cursor type's page. It validates nextCursor, drops stale pages, saves every
     * message, acks, advances the cursor or records an error cursor, and marks the cursor type
     * finished. It then updates conversations and notifies observers. finishCursorProcessing runs
     * before the conversation updates, so a next-page pull can be requested before this page's
     * conversations are built.
     */
    private suspend fun processMsgByUserResponse(
        response: GetMsgByUserResponse,
        local: Long,
    ) {
        val body = response.body
        // With no nextCursor nothing is saved, but the cursor type is still marked finished, as
        // not saved with no more, so the pull's bookkeeping can complete.
        val nextCursor = body.nextCursor ?: run {
            clientContext.taskQueue
                .warn(
                    logTag,
                    "processMsgByUserResponse, null nextCursor"
                )
            finishCursorProcessing(
                response,
                false,
                false
            )
            return
        }
        val cursorType = response.cursorType
        clientContext.taskQueue
            .info(
                logTag,
                "processMsgByUserResponse, start processing." +
                    " inbox $inboxType cursorType $cursorType nextCursor $nextCursor localCursor $local"
            )

        // Outside page mode, a page behind the local cursor is stale. For example, with local 500
        // and nextCursor 480 it is finished as saved with no more, and nothing is stored.
        // nextCursor 500 equal to local 500 goes on, but the cursor is not moved later.
        if (!clientContext.getOptions().receiveBufferOptions.isPageModeEnabled() && nextCursor < local) {
            clientContext.taskQueue
                .warn(
                    logTag,
                    "processMsgByUserResponse, nextCursor: $nextCursor, local: $local, inbox:$inboxType response too old"
                )
            finishCursorProcessing(response, true, false)
            return
        }
        // Reached only by pages that will be saved.
        response.inboxState.markPageParsed()

        // Example: reason 2 gives "http_2", the source label used in every metric of this page.
        val sourceStr = "http_${response.reason}"
        // Saved messages that are new, grouped by conversation id; they are later notified as new.
        val savedMessages = mutableMapOf<String, MutableList<BatchAckItem>>()
        // Saved messages that are not new, grouped by conversation id; they are later notified as
        // updated.
        val badgeSkippedMessages = mutableMapOf<String, MutableList<BatchAckItem>>()
        val messages = MessageUtils.getMessagesFromResult(
            CursorModel(body.messagesPb, body.messageList, body.nextCursor),
            clientContext,
            response.logId,
            logTag
        )
        // Any value above zero keeps the cursor from moving directly and goes through
        // recordErrorCursorOrSkip instead.
        var failedToSaveMessages = 0
        // Keeps the last saved message per conversation, because later entries overwrite earlier
        // ones. It drives one conversation update per conversation.
        val convMap = mutableMapOf<String, Message2>()
        // Badge data per conversation. A missing count or version becomes -1, and a repeated
        // conversation id keeps the last entry.
        val badgeInfoMap = mutableMapOf<String, ConversationBadgeInfo>()
        val items = mutableListOf<BatchAckUseCase.Item>()
        response.badgeInfos.forEach { badgeInfo ->
            val convId = badgeInfo.conv_id
            badgeInfoMap[convId] = ConversationBadgeInfo(
                conversationId = convId,
                badgeCount = badgeInfo.badge_count_v2 ?: -1,
                badgeVersion = badgeInfo.badge_version ?: -1
            )
        }
        // Every message of the page is processed with source 3. The stranger-promotion branch of
        // processMessageBody requests a pull only for source 0, so none is requested from here.
        messages.forEach { msg ->
            val processResult = processMessageBody(
                msg,
                response.triggerReason,
                3,
                response.logId
            )
            // Failures are counted but do not stop the remaining messages of the page.
            if (processResult.isFailed) {
                failedToSaveMessages++
            }
            // A stranger-promotion result is Saved with a null savedMessage, so it adds nothing to
            // convMap, the ack items or the observer lists.
            if (processResult.kind is MessageBodyKind.Saved && processResult.savedMessage != null) {
                val savedMsg = processResult.savedMessage!!
                val convId = savedMsg.conversationId
                convMap[convId] = savedMsg
                items.add(
                    BatchAckUseCase.Item(msg, processResult.isNew)
                )
                if (processResult.isNew) {
                    val savedMessagesList = savedMessages[convId] ?: mutableListOf()
                    savedMessagesList.add(BatchAckItem(savedMsg, 3))
                    savedMessages[convId] = savedMessagesList
                } else {
                    val skippedMessagesList = badgeSkippedMessages[convId] ?: mutableListOf()
                    skippedMessagesList.add(BatchAckItem(savedMsg, 3))
                    badgeSkippedMessages[convId] = skippedMessagesList
                }
            }
            // Any kind other than Saved is logged, failures and unhandled kinds alike.
            if (processResult.kind !is MessageBodyKind.Saved) {
                clientContext.taskQueue
                    .warn(
                        "ReceiveBuffer",
                        "processMsgByUserResponse, msg save failed. msg id: ${msg.server_message_id}"
                    )
            }
            // Each message adds to exactly one of the two counters on the pull's shared tracker.
            if (processResult.isProcessed) {
                response.inboxState.pullCount++
            } else {
                response.inboxState.fetchCount++
            }
            // When nothing was saved, the uuid is "" and the creation time falls back to the
            // server create_time, then to 0.
            val uuid = processResult.savedMessage?.uuid ?: ""
            val createdAt = processResult.savedMessage?.createdAt ?: msg.create_time
            reportProcessMetrics(
                uuid,
                msg,
                createdAt ?: 0L,
                response.startTime,
                response.logId,
                sourceStr,
                ChainType.fromCursorType(cursorType),
                ReceiverSendMsgMetricsHelper.statusOf(processResult),
                processResult.resultCode,
                processResult.isNew
            )
        }
        // Counts distinct conversations, not messages.
        response.inboxState.dataCount = convMap.size
        // Pages are acked only for reason 2 and only when something was saved; the third argument
        // is false here and true on the websocket path.
        if (response.reason == 2 && items.isNotEmpty()) {
            delegate.batchAckUseCase().ack(
                items,
                inboxType,
                false
            )
        }
        clientContext.taskQueue
            .info(
                logTag,
                "processMsgByUserResponse, finished saving. original size ${messages.size}, " +
                    "failedToSaveMessages $failedToSaveMessages, conversation size ${convMap.keys.size}"
            )

        // In page mode any positive nextCursor is stored. Otherwise it must be strictly ahead:
        // with local 100, nextCursor 150 is stored, while 100 is not.
        val shouldUpdateCursor = if (clientContext.getOptions().receiveBufferOptions.isPageModeEnabled()) {
            nextCursor > 0
        } else {
            nextCursor > local
        }
        if (shouldUpdateCursor) {
            // All messages saved: store the cursor. Any failure: let the retry counter decide
            // whether to record it or skip past it.
            if (failedToSaveMessages == 0) {
                delegate.spUtils().setInboxCursor(
                        inboxType,
                        nextCursor,
                        cursorType
                    )
            } else if (failedToSaveMessages > 0) {
                recordErrorCursorOrSkip(
                    nextCursor,
                    local,
                    cursorType
                )
            }
        }

        // The page counts as saved only if no message failed.
        val isSaved = failedToSaveMessages == 0
        val hasMore = body.hasMore
        // Marks this cursor type finished before conversations and observers are handled.
        finishCursorProcessing(
            response,
            isSaved,
            hasMore
        )
        // One update per conversation, with its badge info or -1. isNewMessage is !hasMore, so
        // only the last page of a pull marks its updates as new.
        convMap.forEach { convEntry ->
            val badgeInfo = badgeInfoMap[convEntry.key]
            val badgeCount = badgeInfo?.badgeCount ?: -1
            val badgeVersion = badgeInfo?.badgeVersion ?: -1L
            clientContext.taskQueue
                .info(
                    logTag,
                    "processMsgByUserResponse, build or update conv ${convEntry.key} with badge version $badgeVersion and count $badgeCount"
                )
            buildOrUpdateConversation(
                convEntry.value,
                badgeVersion,
                badgeCount,
                "get_msg_by_user",
                response.logId,
                isNewMessage = !hasMore
            )
        }
        // Both notifications use forks of one tracer; new messages are notified before updated
        // ones.
        val notifyTracer = Tracer("Inbox Receive Buffer")
        notifyMsgListObservers(
            notifyTracer.fork(),
            savedMessages,
            true
        )
        notifyMsgListObservers(
            notifyTracer.fork(),
            badgeSkippedMessages,
            false
        )
    }

    /**
     * 通过通知中的 prev cursor 与本地 cursor 比较，判断当前消息是否可以直接存储
     */
    private suspend fun processNewMsgNotify(
        tracer: Tracer,
        wsNotify: WsNotify,
    ): ProcessResultKind {
        // Each early return below reports the invalid notification and gives COMPLETED, so it
        // neither sets a gap nor triggers a pull.
        val msgNotify = wsNotify.notifyBody
        val nextCursor = msgNotify.next_cursor ?: run {
            val metricsHelper = clientContext.storage.reportHandler.reporter()
            metricsHelper.reportInvalid(
                ChainType.UNKNOWN,
                ResultCode.of(
                    IMEnum.RECEIVE_BUFFER_NEXT_CURSOR_NULL,
                    "inbox type is $inboxType"
                )
            )
            return ProcessResultKind.COMPLETED
        }
        // Null only when multi-cursor is on and the notification carries no cursor type; see
        // resolveCursorType.
        val cursorType = resolveCursorType(msgNotify) ?: run {
            val metricsHelper = clientContext.storage.reportHandler.reporter()
            metricsHelper.reportInvalid(
                ChainType.UNKNOWN,
                ResultCode.of(
                    IMEnum.RESPONSE_CURSOR_TYPE_NULL,
                    "inbox type is $inboxType"
                )
            )
            return ProcessResultKind.COMPLETED
        }
        // 未开启多链时，不支持最近会话链和状态消息链
        if (!clientContext.getOptions().multiCursorEnabled &&
            (cursorType == CursorType.CURSOR_TYPE_RECENT_CONV_CHAIN || cursorType == CursorType.CURSOR_TYPE_STATUS_MSG_CHAIN)
        ) {
            val metricsHelper = clientContext.storage.reportHandler.reporter()
            metricsHelper.reportInvalid(
                ChainType.UNKNOWN,
                ResultCode.of(
                    IMEnum.RESPONSE_CURSOR_TYPE_UNSUPPORTED,
                    "cursor type is ${cursorType.value}"
                )
            )
            return ProcessResultKind.COMPLETED
        }
        // Known from here on, so the reports below carry the real chain type instead of UNKNOWN.
        val chainType = ChainType.fromCursorType(cursorType)
        val msg = msgNotify.message ?: run {
            val metricsHelper = clientContext.storage.reportHandler.reporter()
            metricsHelper.reportInvalid(
                chainType,
                ResultCode.of(
                    IMEnum.RECEIVE_BUFFER_MSG_NULL,
                    "inbox type is $inboxType"
                )
            )
            return ProcessResultKind.COMPLETED
        }

        // A missing previous cursor is treated as 0 and takes the PREV_CURSOR_IS_ZERO path below.
        val previousCursor = msgNotify.previous_cursor ?: 0L
        val localCursor = delegate.spUtils().getCursorValue(inboxType, cursorType)
        clientContext.taskQueue
            .info(logTag, "localCursor $localCursor")

        clientContext.taskQueue
            .info(
                logTag,
                "processNewMsgNotify, start processing." +
                    " inbox $inboxType prevCursor $previousCursor nextCursor $nextCursor localCursor $localCursor"
            )
        // The snapshot is written before the chain checks, so notifications that are skipped are
        // recorded too. A missing message id becomes -1.
        if (clientContext.getOptions().recordSnapshotEnabled) {
            recordNewMsgNotifyInSP(
                inboxType,
                nextCursor,
                msg.server_message_id ?: -1L,
                cursorType
            )
        }
        // The message is not saved; the caller decides through isCursorRecoverable whether this
        // result counts as a gap.
        if (previousCursor == 0L) {
            reportProcessMetrics(
                "",
                msgNotify.message,
                msgNotify.message.create_time ?: 0L,
                wsNotify.receivedTimestamp,
                wsNotify.logId,
                "ws",
                chainType,
                ProcessReason.CURSOR_IS_ZERO,
                ResultCode.ok(),
                false
            )
            return ProcessResultKind.PREV_CURSOR_IS_ZERO
        }

        // A notification is applied only when its previous cursor equals the local one. Example
        // with local 200: prev 200 is processed, prev 180 gives CURSOR_TOO_OLD, and prev 230 gives
        // CURSOR_TOO_NEW. In both mismatch cases the message is not saved and the cursor is not
        // moved.
        if (previousCursor != localCursor) {
            val reason = if (previousCursor < localCursor) {
                ProcessReason.CURSOR_TOO_OLD
            } else {
                ProcessReason.CURSOR_TOO_NEW
            }
            reportProcessMetrics(
                "",
                msgNotify.message,
                msgNotify.message.create_time ?: 0L,
                wsNotify.receivedTimestamp,
                wsNotify.logId,
                "ws",
                chainType,
                reason,
                ResultCode.ok(),
                false
            )
            return if (reason == ProcessReason.CURSOR_TOO_OLD) ProcessResultKind.CURSOR_TOO_OLD else ProcessResultKind.CURSOR_TOO_NEW
        }

        // Source 0 marks the websocket path. For a stranger-promotion message, processMessageBody
        // also requests a pull with reason 12.
        val processResult = processMessageBody(
            msg,
            "new_msg_notify",
            0,
            wsNotify.logId
        )

        // No ack and no cursor move. The caller records the missing entity and requests a
        // reason-13 pull after the pass, unless a gap was found.
        if (processResult.kind == MessageBodyKind.Failure.MISSING_ENTITY) {
            reportProcessMetrics(
                "",
                msgNotify.message,
                msgNotify.message.create_time ?: 0L,
                wsNotify.receivedTimestamp,
                wsNotify.logId,
                "http_ws_missing_status_entity",
                chainType,
                ProcessReason.UNSUPPORTED,
                ResultCode.ok(),
                false
            )
            return ProcessResultKind.FOUND_MISSING_ENTITY
        }

        // An unhandled command message is reported and ends as COMPLETED, with no ack and no
        // cursor move.
        if (processResult.kind == MessageBodyKind.Failure.CMD_MSG_NOT_HANDLED) {
            reportProcessMetrics(
                "",
                msgNotify.message,
                msgNotify.message.create_time ?: 0L,
                wsNotify.receivedTimestamp,
                wsNotify.logId,
                "ws",
                chainType,
                ProcessReason.UNSUPPORTED,
                ResultCode.ok(),
                false
            )
            return ProcessResultKind.COMPLETED
        }
        // The ack flags the message as new only when it was saved as new with a saved message
        // attached.
        val items = listOf(
            BatchAckUseCase.Item(
                msg,
                processResult.isNew && processResult.kind is MessageBodyKind.Saved && processResult.savedMessage != null
            )
        )
        delegate.batchAckUseCase().ack(
            items,
            inboxType,
            true
        )
        clientContext.taskQueue.info(
            logTag,
            "processNewMsgNotify, save. result: isSuccess ${processResult.kind} isNewMsg ${processResult.isNew} savedMsg null ${processResult.savedMessage == null}"
        )
        // A stranger-promotion result counts as success through its Saved kind, even without a
        // saved message.
        val processSuccess = processResult.kind is MessageBodyKind.Saved || processResult.isProcessed
        // Same rule as for pages: any positive cursor in page mode, otherwise only a cursor
        // strictly ahead of local.
        val shouldUpdateCursor = if (clientContext.getOptions().receiveBufferOptions.isPageModeEnabled()) {
            nextCursor > 0
        } else {
            nextCursor > localCursor
        }
        // A successful notification moves the chain forward, so the next notification's previous
        // cursor should match. Only the first advance since construction or clear() sets a
        // timeout.
        if (processSuccess && shouldUpdateCursor) {
            delegate.spUtils().setInboxCursor(inboxType, nextCursor, cursorType)
            scheduleTimeoutIfNeeded()
        }
        // Only a real saved message updates its conversation, using the notification's badge
        // values or -1, and always as new.
        if (processResult.kind is MessageBodyKind.Saved && processResult.savedMessage != null) {
            clientContext.taskQueue
                .info(
                    logTag,
                    "processNewMsgNotify, build or update conv ${processResult.savedMessage!!.conversationId} with badge version ${msgNotify.badge_version} " +
                        "and count ${msgNotify.badge_count}"
                )
            buildOrUpdateConversation(
                processResult.savedMessage!!,
                msgNotify.badge_version ?: -1L,
                msgNotify.badge_count ?: -1,
                "new_msg_notify",
                wsNotify.logId,
                isNewMessage = true
            )
            // Observers get source 0 for websocket messages.
            notifySingleMsgObservers(
                tracer.next(),
                processResult.savedMessage!!,
                processResult.isNew,
                0
            )
        }

        val uuid = processResult.savedMessage?.uuid ?: ""
        val createdAt = processResult.savedMessage?.createdAt ?: msg.create_time
        reportProcessMetrics(
            uuid,
            msg,
            createdAt ?: 0L,
            wsNotify.receivedTimestamp,
            wsNotify.logId,
            "ws",
            chainType,
            ReceiverSendMsgMetricsHelper.statusOf(processResult),
            processResult.resultCode,
            processResult.isNew
        )
        // Reached for both saved and failed saves; only the checks above give other results.
        return ProcessResultKind.COMPLETED
    }

    /**
     * 记录当前 cursor 类型的处理结果，所有类型都处理完后决定是继续拉取还是结束
     */
    private suspend fun finishCursorProcessing(
        response: GetMsgByUserResponse,
        isSaved: Boolean,
        hasMore: Boolean,
    ) {
        // Same key format as in processGetByUser.
        val keySet = response.logId + "_inbox" + inboxType
        // Records the cursor type as (processed, hasMore). If the entry is already gone or was
        // never registered, nothing is stored, and reduceProcessingStates then reports (true,
        // false).
        processingStates[keySet]?.put(
            response.cursorType.value,
            Pair(
                true,
                hasMore
            )
        )
        clientContext.taskQueue
            .info(
                logTag,
                "--> processing states after cursor${response.cursorType.value}: ${
                processingStates
                }"
            )
        // Example: a pull with types A and B. A finishes with hasMore true while B is pending,
        // giving (false, true) and no action. When B finishes with false, the result is (true,
        // true), which in page mode requests the next page.
        val (allCursorTypesProcessed, overAllHasMore) = reduceProcessingStates(keySet)
        // Called for every cursor type, whether or not the pull has ended.
        delegate.onCursorProcessed(inboxType)
        clientContext.taskQueue
            .info(
                logTag,
                "--> after processing, overAllHasMore $overAllHasMore, allCursorTypesProcessed $allCursorTypesProcessed"
            )
        // The next page is requested only in page mode, once every cursor type of this pull is
        // done and any of them has more.
        if (allCursorTypesProcessed && overAllHasMore && clientContext.getOptions().receiveBufferOptions.isPageModeEnabled()) {
            clientContext.taskQueue
                .info(
                    logTag,
                    "--> pull more page"
                )
            delegate.pullMessages(
                inboxType,
                1
            )
        }
        // Called for every cursor type. Before all types are done, overAllHasMore reflects only
        // the types finished so far.
        response.inboxState.markPageEnd(
            isSaved,
            overAllHasMore
        )
        // The pull ends once all cursor types are done and none has more. The values come from the
        // response that finished last.
        if (allCursorTypesProcessed && !overAllHasMore) {
            onPullMessagesEnd(
                response.reason,
                response.inboxState,
                response.extra,
                response.cursorType,
                isSaved
            )
        }
    }

    /**
     * Closes a pull. It saves a snapshot if enabled, triggers a repair unless another pull of this
     * inbox runs, logs on the main dispatcher, reports to config.onMessageReceived, and finishes
     * the inbox pull in the task runner.
     */
    private suspend fun onPullMessagesEnd(
        errorCode: Int,
        inboxState: InboxState,
        extraMap: Map<String, Any>?,
        cursorType: CursorType,
        isSaved: Boolean,
    ) {
        // The cursor is read from sequenceGenerator directly, after every cursor type of the pull
        // has been processed.
        if (clientContext.getOptions().recordSnapshotEnabled) {
            recordMsgPerUserSnapshotInSP(
                inboxType,
                clientContext.storage.sequenceGenerator.getCursorValue(
                        inboxType,
                        cursorType
                    ),
                cursorType,
                inboxState.dataCount,
                inboxState.totalCount,
                inboxState.isSuccess,
                "failed for inbox$inboxType, reason $errorCode",
                inboxState.requestId
            )
        }
        // Repair reason 1 follows a successful pull and 2 a failed one.
        if (!delegate.isPulling(inboxType)) {
            val reason = if (inboxState.isSuccess) {
                1
            } else {
                2
            }
            delegate.triggerRepair(
                inboxType,
                reason
            )
        }

        // Suspends until the log line has run on the main dispatcher.
        withContext(delegate.getMainDispatcher()) {
            clientContext.taskQueue
                .info(
                    logTag,
                    "onPullMessagesEnd, inbox $inboxType reason $errorCode isSaved $isSaved success ${inboxState.isSuccess}"
                )
        }
        // Makes a new map; if extraMap already has "error_code", the tracker's value replaces it.
        val map = (extraMap ?: emptyMap()) + ("error_code" to inboxState.errorCode)
        // The stranger count is taken from the conversation list at the time of the call, and the
        // pending count from the message sender.
        clientContext.config.onMessageReceived(
            inboxType,
            inboxState.isSuccess,
            inboxState.totalCost,
            inboxState.totalCount,
            errorCode,
            map,
            clientContext.storage.eventBus.getConversationList().count { it.isStranger },
            clientContext.storage.messageSender.pendingItems().size
        )
        clientContext.storage.taskRunner.finishInboxPull(
            inboxType,
            inboxState.isSuccess
        )
    }

    /**
     * Mode-change messages never reach the use case. They are handed to handleStrangerTransfer and
     * answered with a Saved result that has no saved message. All other messages go to the
     * delegate's use case with the log id in the extra map.
     */
    private suspend fun processMessageBody(
        msg: ServerMessage,
        triggerReason: String,
        source: Int,
        logId: String,
    ): MessageResult {
        // 陌生人消息晋升
        if (clientContext.storage.callbackRegistry.isModeChangeMessage(msg)) {
            clientContext.storage.callbackRegistry.handleStrangerTransfer(
                inboxType,
                msg
            )
            // Only the websocket path, source 0, requests a pull here; pages use source 3.
            if (source == 0) {
                delegate.pullMessages(
                    inboxType,
                    12
                )
            }
            clientContext.taskQueue
                .info(
                    logTag,
                    "processMessageBody, stranger promotion"
                )
            return MessageResult(
                MessageBodyKind.Saved,
                null,
                false,
                ResultCode.ok(),
                true
            )
        }
        // The extra map passes the pull or notification log id under "s:get_msg_log_id".
        return delegate.processMessageBodyUseCase().process(
            msg,
            triggerReason,
            source,
            logId,
            inboxType,
            mapOf("s:get_msg_log_id" to logId)
        )
    }

    /**
     * 更新或创建会话
     */
    private fun buildOrUpdateConversation(
        msg: Message2,
        badgeInfoVersion: Long,
        badgeInfoCount: Int,
        triggerReason: String,
        logId: String,
        isNewMessage: Boolean,
    ) {
        // The conversation is looked up from the delegate's cache.
        val convId = msg.conversationId
        val conversation = delegate.getConversation(convId)
        // Fast path: a known conversation that is not waiting for info, not temporary, and has a
        // positive lastMessageIndex is updated directly and nothing else happens.
        if (conversation?.isWaitingInfo == false && conversation.isTemp == false && conversation.lastMessageIndex > 0) {
            delegate.updateConversation(
                conversation,
                msg,
                badgeInfoVersion,
                badgeInfoCount,
                triggerReason,
                logId,
                isNewMessage
            )
            clientContext.taskQueue
                .info(
                    logTag,
                    "buildOrUpdateConversation, sync update. conv id: ${conversation.conversationId}"
                )
            return
        }
        // Either the existing conversation or, below, the newly created one, which may be null.
        var target = conversation
        // Creates the conversation only when none exists. createConversation may return null,
        // which skips the update below.
        if (conversation == null) {
            clientContext.taskQueue
                .info(
                    logTag,
                    "buildOrUpdateConversation, sync build. conv id: ${msg.conversationId}"
                )
            target = delegate.createConversation(
                inboxType,
                msg.conversationId,
                msg.conversationShortId,
                msg.conversationType,
                msg.createdAt,
                badgeInfoCount,
                badgeInfoVersion,
                msg
            )
        }
        clientContext.taskQueue
            .info(
                logTag,
                "buildOrUpdateConversation, add wait. conv id: ${msg.conversationId}"
            )
        // Every conversation outside the fast path gets a waiting entry, whether new, waiting,
        // temporary or with no message index.
        delegate.addWaitingMessage(
            inboxType,
            msg
        )
        clientContext.taskQueue
            .info(
                logTag,
                "buildOrUpdateConversation, sync update. conv id: ${msg.conversationId}"
            )
        // Update when the conversation was just created, when an existing one has a positive index
        // (waiting or temporary), or when lazy conversations are off. For example, an existing
        // conversation with index 0 under lazy mode only gets the waiting entry.
        if ((conversation == null || conversation.lastMessageIndex > 0 ||
                !clientContext.getOptions().receiveBufferOptions.isLazyConversationEnabled()) && target != null
        ) {
            delegate.updateConversation(
                target,
                msg,
                badgeInfoVersion,
                badgeInfoCount,
                triggerReason,
                logId,
                isNewMessage
            )
        }
    }

    /**
     * 合并各 cursor 类型的处理状态：全部处理完成，且任一类型还有更多消息
     */
    @VisibleForTesting
    private fun reduceProcessingStates(key: String): Pair<Boolean, Boolean> {
        // Combines all states of one pull: processed is ANDed and hasMore ORed. For example,
        // (true, false) and (true, true) give (true, true). An absent key gives (true, false).
        val states = processingStates[key]?.values
            ?.reduce { acc, item ->
                Pair(acc.first && item.first, acc.second || item.second)
            } ?: Pair(true, false)
        val (allProcessed, hasMore) = states

        // The entry is removed once finished, so the map does not grow; later lookups with the
        // same key then find nothing.
        if (allProcessed) {
            // All cursor types processed, drop the entry
            processingStates.remove(key)
            clientContext.taskQueue
                .warn(
                    logTag,
                    "--> processing states cleared for $key, updated map ${processingStates}"
                )
        }
        return Pair(allProcessed, hasMore)
    }

    /**
     * Counts how often the same cursor failed to save before skipping past it, with a limit of 10
     * in page mode and 2 otherwise. Non-page trace for cursor 300: the first failure stores (300,
     * 1), the second raises it to 2, and the third skips to 300 if it is ahead of local. A
     * different cursor restarts at 1.
     */
    private fun recordErrorCursorOrSkip(latestCursor: Long, localCursor: Long, cursorType: CursorType) {
        val maxRetryCount = if (clientContext.getOptions().receiveBufferOptions.isPageModeEnabled()) 10 else 2
        val cursorCache = delegate.spUtils().getCursorWithTime(inboxType, cursorType)
        if (cursorCache == null) {
            clientContext.taskQueue
                .info(
                    logTag,
                    "recordErrorCursorOrSkip, set error cursor $latestCursor"
                )
            delegate.spUtils().saveCursor(inboxType, cursorType, latestCursor, 1)
        } else if (cursorCache.first != latestCursor) {
            clientContext.taskQueue
                .info(
                    logTag,
                    "recordErrorCursorOrSkip, update error cursor $latestCursor"
                )
            delegate.spUtils().saveCursor(inboxType, cursorType, latestCursor, 1)
        } else if (cursorCache.second >= maxRetryCount && latestCursor > localCursor) {
            clientContext.taskQueue
                .info(
                    logTag,
                    "recordErrorCursorOrSkip, skip error cursor $latestCursor"
                )
            delegate.spUtils().setInboxCursor(inboxType, latestCursor, cursorType)
        } else {
            clientContext.taskQueue
                .info(
                    logTag,
                    "recordErrorCursorOrSkip, increment error cursor $latestCursor"
                )
            delegate.spUtils().saveCursor(
                    inboxType,
                    cursorType,
                    latestCursor,
                    cursorCache.second + 1
                )
        }
    }

    /**
     * Fire-and-forget on the user scope. The map, including the flag passed as isTimeout under
     * "is_success", is stored as its toString() text per inbox and cursor type.
     */
    private fun recordMsgPerUserSnapshotInSP(
        inbox: Int,
        snsLocalCursor: Long,
        cursorType: CursorType,
        convCount: Int,
        msgCount: Int,
        isTimeout: Boolean,
        errMsg: String,
        logId: String
    ) {
        delegate.userLifecycleScope().launch {
            val map = mapOf(
                "timestamp" to clientContext.syncTime.toString(),
                "next_cursor" to snsLocalCursor.toString(),
                "cursor_type" to cursorType.value.toString(),
                "conv_count" to convCount.toString(),
                "msg_count" to msgCount.toString(),
                "is_success" to isTimeout.toString(),
                "error_msg" to errMsg,
                "log_id" to logId,
            )
            clientContext.storage.sequenceGenerator.saveMsgPerUserSnapshot(
                inbox,
                cursorType,
                map.toString()
            )
        }
    }

    /**
     * Fire-and-forget on the user scope; the map's toString() text is stored per inbox through
     * spUtils.
     */
    private fun recordNewMsgNotifyInSP(key: Int, snsNextCursor: Long, msgId: Long, cursorType: CursorType) {
        delegate.userLifecycleScope().launch {
            val map = mapOf(
                "timestamp" to clientContext.syncTime.toString(),
                "next_cursor" to snsNextCursor.toString(),
                "msg_id" to msgId.toString(),
                "cursor_type" to cursorType.value
            )
            delegate.spUtils().saveNewMsgNotifySnapshot(
                key,
                map.toString()
            )
        }
    }

    /**
     * Computes two ages from the same current time: now minus pushTimestamp and now minus
     * receiveTimestamp. Callers pass the message creation time as receiveTimestamp and the arrival
     * time as pushTimestamp, and the first argument is the saved uuid or "". It is reported
     * through reportFailure whatever the processReason is.
     */
    private fun reportProcessMetrics(
        logId: String,
        msg: ServerMessage,
        receiveTimestamp: Long,
        pushTimestamp: Long,
        messageType: String,
        messageSource: String,
        chainType: ChainType,
        processReason: ProcessReason,
        errorCode: ResultCode,
        isNew: Boolean
    ) {
        val timestamp = System.currentTimeMillis()
        val metricsHelper = clientContext.storage.reportHandler.reporter()
        metricsHelper.reportFailure(
            timestamp - pushTimestamp,
            timestamp - receiveTimestamp,
            logId,
            msg.server_message_id ?: 0L,
            (msg.message_type ?: 0).toInt(),
            msg.conversation_id ?: "",
            messageType,
            messageSource,
            inboxType,
            chainType,
            errorCode,
            processReason,
            isNew
        )
    }

    // 推进 cursor 后只设置一次超时时间
    private fun scheduleTimeoutIfNeeded() {
        // Writes now plus timeoutDurationMs for this inbox once, then sets the flag so later
        // advances leave the stored time alone.
        if (!timeoutScheduled.get()) {
            delegate.spUtils().setTimeoutTime(
                inboxType,
                System.currentTimeMillis() + clientContext.getOptions().receiveBufferOptions.getTimeoutOptions().timeoutDurationMs
            )
            timeoutScheduled.set(true)
        }
    }

    /**
     * Example: with no cursor_type, single-chain mode assumes the user message chain, while
     * multi-cursor mode returns null and the notification is dropped.
     */
    private fun resolveCursorType(msgNotify: MsgNotifyBody): CursorType? {
        return msgNotify.cursor_type
            ?: if (clientContext.getOptions().multiCursorEnabled) {
                null
            } else {
                CursorType.CURSOR_TYPE_USER_MSG_CHAIN
            }
    }

    /**
     * 0 if any item came from source 0, otherwise 3. Every page item is built with 3, so pages
     * notify with 3.
     */
    private fun resolveBatchAckStatus(items: List<BatchAckItem>): Int {
        return if (items.firstOrNull { it.msgSource == 0 } != null) {
            0
        } else {
            3
        }
    }

    /**
     * True only when both queues are empty; the sizes are read without taking the mutexes.
     */
    private fun isQueueEmpty() = userResponseQueue.size + wsNotifyQueue.size == 0

    private fun moveToEmptyState(tracer: Tracer) {
        clientContext.taskQueue
            .info(
                logTag,
                "moveToEmptyState, queue size ${userResponseQueue.size} ${wsNotifyQueue.size}"
            )
        // Does nothing if the state is no longer PROCESSING, for example after clear() set it to
        // EMPTY.
        state.compareAndSet(
            STATE_PROCESSING,
            STATE_EMPTY
        )
    }

    /**
     * Starts the job that drains the queues. Outside page mode it returns early when a job is
     * already running, or restarts it; in page mode it waits for the previous job and then always
     * launches a new one on executor.mainScope.
     */
    private suspend fun moveToProcessingStateFrom(
        tracer: Tracer,
        fromState: Int,
    ) {
        clientContext.taskQueue
            .info(
                logTag,
                "moveToProcessingState from $fromState, queue size ${userResponseQueue.size} ${wsNotifyQueue.size}"
            )

        if (!clientContext.getOptions().receiveBufferOptions.isPageModeEnabled()) {
            // A failed compare-and-set, or a call made from PROCESSING, counts as a duplicate only
            // while the job is active. The running job's loop or its final isQueueEmpty check then
            // picks up the new item.
            if (!state.compareAndSet(
                    fromState,
                    STATE_PROCESSING
                ) || fromState == STATE_PROCESSING
            ) {
                if (processingJob?.isActive == true) {
                    clientContext.taskQueue
                        .info(
                            logTag,
                            "moveToProcessingState, duplicate call, return"
                        )
                    return
                }
            }
            // Reached when no duplicate was detected, so any job still active is cancelled before
            // a new one is launched.
            if (processingJob?.isActive == true) {
                processingJob?.cancel(
                    CancellationException("Duplicated processing job, cancel")
                )
            }
            clientContext.taskQueue
                .info(logTag, "moveToProcessingState, before launch")
            processingJob =
                delegate.userLifecycleScope().launch(delegate.processingDispatcher()) {
                    processQueueAndNotify(tracer)
                }
        } else {
            // In page mode a failed compare-and-set is ignored. join suspends the caller until the
            // previous pass ends, so passes never overlap.
            state.compareAndSet(fromState, STATE_PROCESSING)
            processingJob?.join()
            clientContext.taskQueue.info(logTag, "moveToProcessingState, before launch")
            processingJob = delegate.userLifecycleScope().launch(
                clientContext.executor.mainScope
            ) {
                processQueueAndNotify(tracer)
            }
        }
    }

    /**
     * Runs on the main dispatcher. Each conversation gets one notification, as new messages with a
     * source from resolveBatchAckStatus, or as updated messages. An empty map only logs.
     */
    private suspend fun notifyMsgListObservers(
        tracer: Tracer,
        savedMessages: Map<String, List<BatchAckItem>>,
        isNewMessage: Boolean,
    ) {
        if (savedMessages.isEmpty()) {
            clientContext.taskQueue
                .info(logTag, "notifyMsgListObservers empty, isNew $isNewMessage")
            return
        }
        withContext(delegate.getMainDispatcher()) {
            savedMessages.forEach { entry ->
                val messages = entry.value.map { it.message }
                val source = resolveBatchAckStatus(entry.value)
                if (isNewMessage) {
                    delegate.observerUtils().notifyNewMessages(
                        messages,
                        source,
                        MsgListParams()
                    )
                } else {
                    delegate.observerUtils().notifyMessagesUpdated(
                        messages
                    )
                }
            }
        }
    }

    /**
     * Everything runs on the main dispatcher. It notifies observers, then dispatches the
     * conversation with 2 when it has a positive index or lazy mode is off, and finally triggers a
     * local push for new messages when buildLocalPushMessage returns non-null.
     */
    private suspend fun notifySingleMsgObservers(
        tracer: Tracer,
        message: Message2,
        isNewMessage: Boolean,
        source: Int
    ) {
        withContext(delegate.getMainDispatcher()) {
            clientContext.taskQueue
                .info(
                    logTag,
                    "notifyMsgListObservers, message ${message.msgId} isNew $isNewMessage msgSource $source"
                )
            if (isNewMessage) {
                delegate.observerUtils().notifyNewMessages(
                    listOf(message),
                    source,
                    MsgListParams()
                )
            } else {
                delegate.observerUtils().notifyMessagesUpdated(
                    listOf(message)
                )
            }

            // Looks in conversationListModel first and falls back to the delegate's cache.
            var conversation: Conversation? = delegate.conversationListModel().findConversation(message.conversationId)
            if (conversation == null) {
                conversation = delegate.getConversation(message.conversationId)
            }
            if (conversation != null) {
                if (conversation.lastMessageIndex > 0 ||
                    !clientContext
                        .getOptions().receiveBufferOptions.isLazyConversationEnabled()
                ) {
                    delegate.internalConversationListModel().dispatchConversation(
                        conversation,
                        2
                    )
                }
            }
            if (isNewMessage) {
                val receiveEvent = delegate.buildLocalPushMessage(message)

                if (receiveEvent != null) {
                    // The original message is pushed; the built receiveEvent is only checked for
                    // null.
                    clientContext.config.onLocalPush(
                        listOf(message)
                    )
                }
            }
        }
    }

    /**
     * clear() resets the state and the timeout flag, empties both queues under their mutexes,
     * and cancels the running job.
     */
    override fun clear() {
        state.set(STATE_EMPTY)
        timeoutScheduled.set(false)
        clearUnderLock(userResponseMutex, userResponseQueue)
        clearUnderLock(wsMutex, wsNotifyQueue)
        processingJob?.cancel()
    }

    /**
     * clear() is not suspending, so it tries the lock without waiting. If the lock is held,
     * clearing is deferred to a coroutine on the user scope, and the queue may briefly keep items
     * after clear() returns.
     */
    private fun clearUnderLock(mutex: Mutex, queue: PriorityQueue<*>) {
        if (mutex.tryLock()) {
            queue.clear()
            mutex.unlock()
        } else {
            delegate.userLifecycleScope().launch { mutex.withLock { queue.clear() } }
        }
    }

    /**
     * Every outside effect of the buffer goes through this interface, so another implementation
     * can be passed to the constructor in place of DefaultDelegate.
     */
    interface ReceiveBufferDelegate {
        fun conversationListModel(): ConversationListModel

        fun observerUtils(): ObserverUtils

        fun internalConversationListModel(): InternalConversationListModel

        fun userLifecycleScope(): CoroutineScope

        fun updateConversation(
            conversation: Conversation,
            message: Message2,
            badgeVersion: Long,
            badgeCount: Int,
            calledFrom: String,
            logId: String,
            isNewMessage: Boolean
        )

        fun batchAckUseCase(): BatchAckUseCase

        fun addWaitingMessage(inboxType: Int, message: Message2)

        fun getMainDispatcher(): CoroutineDispatcher

        /**
         * Called by onPullMessagesEnd only when isPulling is false, with reason 1 or 2.
         */
        fun triggerRepair(inboxType: Int, reason: Int)

        fun processingDispatcher(): CoroutineDispatcher

        fun buildLocalPushMessage(message: Message2): Message2?

        fun isPulling(inboxType: Int): Boolean

        /**
         * Called once per processing pass, with the pass's hasFromInit flag.
         */
        fun onProcessFinished(hasFromInit: Boolean)

        fun createConversation(
            inboxType: Int,
            conversationId: String,
            conversationShortId: Long,
            conversationType: Int,
            createdAt: Long,
            badgeCount: Int,
            badgeVersion: Long,
            lastMessage: Message2
        ): Conversation?

        fun pullMessages(inboxType: Int, reason: Int)

        /**
         * Called after each cursor type of a pull page is finished.
         */
        fun onCursorProcessed(inboxType: Int)

        fun getConversation(conversationId: String): Conversation?

        fun processMessageBodyUseCase(): ProcessMessageBodyUseCase

        /**
         * Source of every cursor read and write, error-cursor retry count and timeout time used by
         * the buffer.
         */
        fun spUtils(): SpUtils
    }

    /**
     * Implements the delegate on top of clientContext.storage and the injected use cases.
     * pullMessages forwards the inbox and reason to getMsgByUserFunc.
     */
    private class DefaultDelegate(
        private val clientContext: ClientContext,
        private val mainDispatcher: CoroutineDispatcher,
        private val userLifecycleScope: CoroutineScope,
        private val processMessageBodyUseCase: ProcessMessageBodyUseCase,
        private val batchAckUseCase: BatchAckUseCase,
        private val observerUtils: ObserverUtils,
        private val conversationListModel: ConversationListModel,
        private val internalConversationListModel: InternalConversationListModel,
        private val getMsgByUserFunc: (Int, Int) -> Unit,
    ) : ReceiveBufferDelegate {
        override fun conversationListModel(): ConversationListModel = conversationListModel

        override fun observerUtils(): ObserverUtils = observerUtils

        override fun internalConversationListModel(): InternalConversationListModel = internalConversationListModel

        override fun userLifecycleScope(): CoroutineScope = userLifecycleScope

        override fun updateConversation(
            conversation: Conversation,
            message: Message2,
            badgeVersion: Long,
            badgeCount: Int,
            calledFrom: String,
            logId: String,
            isNewMessage: Boolean
        ) {
            ConversationUpdater.updateConversation(
                clientContext,
                conversation,
                message,
                badgeVersion,
                badgeCount,
                calledFrom,
                logId,
                isNewMessage
            )
            // After each update the conversation is also dispatched to the event bus with 2.
            clientContext.storage.eventBus.dispatchConversation(conversation, 2)
        }

        override fun batchAckUseCase(): BatchAckUseCase = batchAckUseCase

        override fun addWaitingMessage(inboxType: Int, message: Message2) {
            clientContext.storage.cacheManager.addWaitConversation(
                inboxType,
                message.conversationId,
                message.conversationShortId,
                message.conversationType,
                message.createdAt
            )
        }

        override fun getMainDispatcher(): CoroutineDispatcher = mainDispatcher

        override fun triggerRepair(inboxType: Int, reason: Int) {
            clientContext.storage.taskRunner.checkAndRepairConversations()
        }

        /**
         * The same scope that page mode launches its jobs on.
         */
        override fun processingDispatcher(): CoroutineDispatcher =
            clientContext.executor.mainScope

        override fun buildLocalPushMessage(message: Message2): Message2? =
            LocalPushUtils.build(clientContext, message)

        override fun isPulling(inboxType: Int): Boolean =
            clientContext.storage.cacheManager.isPulling(inboxType)

        override fun onProcessFinished(hasFromInit: Boolean) {
            // a run that held the initial pull's pages ends the initial pull
            if (hasFromInit) {
                clientContext.storage.taskRunner.onInitPullEnd()
            }
        }

        override fun createConversation(
            inboxType: Int,
            conversationId: String,
            conversationShortId: Long,
            conversationType: Int,
            createdAt: Long,
            badgeCount: Int,
            badgeVersion: Long,
            lastMessage: Message2
        ): Conversation? {
            // Syncs the conversation using lastMessage's own fields, and inserts a non-null result
            // into the event bus.
            return ConversationSyncHandler.syncConversation(
                clientContext,
                inboxType,
                lastMessage.conversationId,
                lastMessage.conversationShortId,
                lastMessage.conversationType,
                lastMessage.createdAt,
                badgeCount,
                badgeVersion,
                lastMessage
            )?.also { clientContext.storage.eventBus.insertConversation(it) }
        }

        override fun pullMessages(inboxType: Int, reason: Int) {
            getMsgByUserFunc(inboxType, reason)
        }

        override fun onCursorProcessed(inboxType: Int) {
            clientContext.taskQueue.info("ReceiveBuffer", "cursor processed, inbox $inboxType")
        }

        override fun getConversation(conversationId: String): Conversation? =
            clientContext.storage.conversationCache.getConversation(conversationId)

        override fun processMessageBodyUseCase(): ProcessMessageBodyUseCase = processMessageBodyUseCase

        /**
         * The same sequenceGenerator that onPullMessagesEnd reads cursors from directly.
         */
        override fun spUtils(): SpUtils = clientContext.storage.sequenceGenerator
    }

    companion object {
        /**
         * Nothing is queued or being processed.
         */
        private const val STATE_EMPTY = 0

        /**
         * A job has been started to drain the queues.
         */
        private const val STATE_PROCESSING = 1

        /**
         * Wires DefaultDelegate with Dispatchers.Main as the main dispatcher, the storage's
         * conversationCache as the conversation list model and its eventBus as the internal model.
         */
        fun newInstance(
            clientContext: ClientContext,
            inboxType: Int,
            getMsgByUser: (Int, Int) -> Unit,
            userLifecycleScope: CoroutineScope,
            processMessageBodyUseCase: ProcessMessageBodyUseCase,
            batchAckUseCase: BatchAckUseCase,
        ): SingleInboxMessageReceiveBuffer {
            return SingleInboxMessageReceiveBuffer(
                clientContext,
                inboxType,
                DefaultDelegate(
                    clientContext,
                    Dispatchers.Main,
                    userLifecycleScope,
                    processMessageBodyUseCase,
                    batchAckUseCase,
                    clientContext.storage.observerUtils,
                    clientContext.storage.conversationCache,
                    clientContext.storage.eventBus,
                    getMsgByUser
                )
            )
        }
    }
}

/**
 * One cursor type's page of a pull, as the buffer processes it: its page, the pull's log id, reason, tracker,
 * trigger reason and params, and when the answer arrived.
 */
private class GetMsgByUserResponse(item: GetByUserBufferItem, val body: PerCursorTypeModel) {
    /**
     * The cursor type comes from this page, while the fields below come from the pull shared by
     * all its pages.
     */
    val cursorType = body.cursorType
    val logId = item.logId
    val reason = item.reason
    /**
     * The same tracker object for every page of a pull, so counts from each cursor type add up on
     * it.
     */
    val inboxState = item.tracker
    /**
     * Taken from etParams under "trigger_reason", or "" when absent.
     */
    val triggerReason = item.etParams?.get("trigger_reason")?.toString() ?: ""
    val badgeInfos = body.badgeCountInfoList
    val startTime = item.receivedTimestamp
    val extra = item.etParams
}

/**
 * One response per cursor-type model in list order; an empty list yields nothing to queue.
 */
private fun GetByUserBufferItem.responses() = perCursorTypeModels.map { GetMsgByUserResponse(this, it) }
