/*
 * Runs one background queue that checks whether a synced batch of messages for a conversation has
 * holes in its stored index sequence, and fills them from the server. syncMessages enqueues work
 * items, and start consumes them one at a time. processWorkItem skips batches whose span lies
 * inside the range remembered for that conversation in checkedRanges; otherwise it calls
 * resolveMsgList. resolveMsgList reads the stored messages in the span, rebuilds and saves
 * segments, finds gaps between neighbouring segments, pulls one range covering them, rewrites the
 * segment table and reports metrics. start must be running before syncMessages is called, because
 * sends are skipped while no channel exists.
 */
package selsarix.resolve

import app.conversation.completeness.ContinuityCheckResultSaver
import app.im.dao.ConversationDao
import app.im.dao.MessageColumns
import app.message.segment.SegmentRepository
import app.segment.SegmentMerger
import com.bytedance.im.core.internal.utils.IMLogger
import com.bytedance.im.core.internal.utils.ObserverUtils
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.Message2
import com.bytedance.im.core.model.MsgRegionStore
import app.config.ExperimentConfigs
import im.client.ClientContext
import im.segment.MessageRange
import im.segment.MessageSegment
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import startup.metrics.EventLogger
import com.bytedance.im.core.proto.MessageRange as MessageRangeInfo
import usecase.getmsgbyconvrange.GetMsgByConvWithRangeUseCase
import java.util.concurrent.ConcurrentHashMap

/**
 * getTargetRecoveryVersion and eventMonitorBuilder are invoked on each use, so each resolve reads
 * the current target version and each report gets a fresh logger. isDebugBuild turns empty-segment
 * states into thrown exceptions instead of quiet returns.
 */
class MergingResolveMessageInConvGapWorkManager(
    private val messageSegmentRepository: SegmentRepository,
    private val getMsgByConvWithRangeUseCase: GetMsgByConvWithRangeUseCase,
    private val messageCompletenessCheckAndRepairUseCase: ContinuityCheckResultSaver,
    private val msgMetadataRepository: MsgRegionStore,
    private val msgDao: MessageColumns,
    private val conversationDao: ConversationDao,
    private val observerUtils: ObserverUtils,
    private val getTargetRecoveryVersion: () -> Int,
    private val eventMonitorBuilder: () -> EventLogger,
    private val isDebugBuild: Boolean,
    private val imLog: IMLogger,
    private val experimentConfigs: ExperimentConfigs,
) : MessageRepairer {

    /**
     * Null before start and after stop. syncMessages reads it when sending, so items sent while it
     * is null are dropped rather than queued.
     */
    private var workChannel: Channel<WorkItem>? = null
    /**
     * Maps each conversation id to the range confirmed by its last successful resolve. A later
     * batch whose span lies inside that range is skipped. Each success overwrites the entry rather
     * than widening it.
     */
    private val checkedRanges = ConcurrentHashMap<String, MessageRange>()

    /**
     * Holds the arguments of one syncMessages call. minValidMsgIndex is the lower bound below
     * which resolveMsgList ignores messages.
     */
    private data class WorkItem(
        val conversationId: String,
        val inboxType: Int,
        val minValidMsgIndex: Long,
        val messageList: List<Message2>,
        val enableCompletenessCheck: Boolean,
        val enableResolve: Boolean,
    )

    /**
     * Does no resolving itself. It only forgets every checked range, so the next batch of any
     * conversation is resolved again.
     */
    override suspend fun resolveGaps() {
        checkedRanges.clear()
    }

    /**
     * Suspends for the lifetime of the queue and returns only when the channel is closed or the
     * calling coroutine is cancelled. Each call clears the checked ranges and replaces any earlier
     * channel reference.
     */
    override suspend fun start() {
        checkedRanges.clear()
        // With BUFFERED capacity, syncMessages can enqueue items without waiting until the buffer
        // fills. After that, send suspends the producer until the consumer catches up.
        val workChannel = Channel<WorkItem>(Channel.BUFFERED)

        this.workChannel = workChannel

        // Consumes the queue until it is closed; the channel is cancelled when consumption ends
        workChannel.consumeEach { works ->
            try {
                // Items run strictly in send order, one at a time, so the checkedRanges update
                // from one item is visible to the next.
                processWorkItem(works)
            } catch (e: Exception) {
                // Cancellation is rethrown so that stopping the coroutine ends the loop. Any other
                // failure is logged, and the loop moves on to the next item.
                if (e is CancellationException) throw e
                imLog.error(
                    "ResolveMessageInConvGapWorkManager",
                    "process work item failed",
                    e
                )
            }
        }
    }

    /**
     * Enqueues the batch rather than processing it, so the caller waits only for buffer space. The
     * list is stored as given and read later by the consumer.
     */
    override suspend fun syncMessages(
        conversationId: String,
        inboxType: Int,
        messageList: List<Message2>,
        minValidMsgIndex: Long,
        enableCompletenessCheck: Boolean,
        enableResolve: Boolean,
    ) {
        // When no queue is running, ?. skips the send and the batch is lost. Sending on a channel
        // that has already been closed throws ClosedSendChannelException.
        workChannel?.send(
            WorkItem(
                conversationId,
                inboxType,
                minValidMsgIndex,
                messageList,
                enableCompletenessCheck,
                enableResolve,
            )
        )
    }

    /**
     * close lets the consumer finish the buffered items before consumeEach returns. Nulling the
     * field turns later syncMessages calls into no-ops.
     */
    override fun stop() {
        checkedRanges.clear()
        workChannel?.close()
        workChannel = null
    }

    private suspend fun processWorkItem(item: WorkItem) {
        // Indexes of zero or below are left out of the span used for the already-checked test.
        val validMessageList = item.messageList.filter { it.index > 0 }

        // Returns only when no message has a positive index. In that case nothing is resolved,
        // logged or reported.
        val smallest = validMessageList.minByOrNull { it.index } ?: return
        val biggest = validMessageList.maxByOrNull { it.index } ?: return

        // Region ids are -1 because only the indexes feed the containment test. Example: indexes
        // 7, 3 and 12 give the range 3..12.
        val currentRange =
            MessageRange(
                smallest.index,
                -1,
                biggest.index,
                -1,
            )

        val existingRange = checkedRanges[item.conversationId]

        // If an earlier success stored 1..20 and contains accepts 3..12, the batch ends here
        // without touching storage or metrics.
        if (existingRange != null && existingRange.contains(currentRange)) {
            imLog.info(
                "ResolveMessageInConvGapWorkManager",
                "range has been checked before: toCheck $currentRange, and checked $existingRange",
            )
            return
        }

        // Looked up before the null check so the metrics can carry the short id, which is -1 when
        // the conversation is missing.
        val conv = conversationDao.getConversation(item.conversationId, false)
        val syncMetrics =
            SyncMetrics(
                item.inboxType,
                item.conversationId,
                conv?.conversationShortId ?: -1,
            )

        // Marked before the null check, so the missing-conversation error is reported through the
        // same metrics object.
        syncMetrics.markStart()

        if (conv == null) {
            imLog.info(
                "ResolveMessageInConvGapWorkManager",
                "null conversation for ${item.conversationId}",
            )

            // -1001 marks a missing conversation. resolveMsgList uses -1002 for a failed segment
            // version check and -1003 for failed inserts.
            syncMetrics.recordError(
                -1001,
                "conv not found ${item.conversationId}",
            )

            reportGapResolution(syncMetrics)

            return
        }
        // Gets the full list, not the positive-index subset, because resolveMsgList applies its
        // own lower bound.
        val resolveResult =
            resolveMsgList(
                conv,
                item.messageList,
                item.minValidMsgIndex,
                item.enableResolve,
                syncMetrics,
            )

        // Failed leaves checkedRanges untouched, so the same span is tried again with the next
        // batch. Both success kinds overwrite the conversation's entry.
        when (resolveResult) {
            ResolveResult.Failed -> imLog.info("ResolveMessageInConvGapWorkManager", "resolve failed")
            is ResolveResult.SuccessWithNoChanges -> {
                checkedRanges[conv.conversationId] = resolveResult.msgInConvRange
                imLog.info("ResolveMessageInConvGapWorkManager", "resolve success with no changes, updated range with ${resolveResult.msgInConvRange}")
            }
            is ResolveResult.SuccessWithMsgInserted -> {
                checkedRanges[conv.conversationId] = resolveResult.msgInConvRange
                imLog.info("ResolveMessageInConvGapWorkManager", "resolve success with msg inserted, updated range with ${resolveResult.msgInConvRange}")
                // Observers are told about inserted messages only when the experiment flag is on
                // and the inserted range is not empty.
                if (experimentConfigs.enableMsgGapResolveAndReplace && !resolveResult.insertedRange.isEmpty()) {
                    observerUtils.notifyMessageInserted(conv.conversationId, resolveResult.msgInConvRange, resolveResult.insertedRange)
                }
            }
        }

        // The continuity result is saved after resolving. Its success flag is true for both
        // success kinds, including when resolving was disabled.
        if (!item.enableCompletenessCheck) {
            return
        }

        messageCompletenessCheckAndRepairUseCase.saveContinuityCheckResult(
            conv.conversationId,
            item.messageList,
            resolveResult !is ResolveResult.Failed,
        )
    }

    /**
     * The outcome of resolveMsgList. msgInConvRange is what processWorkItem stores as checked.
     * insertedRange is the span of pulled messages passed to observers.
     */
    internal sealed interface ResolveResult {
        object Failed : ResolveResult

        data class SuccessWithMsgInserted(
            val msgInConvRange: MessageRange,
            val insertedRange: MessageRange,
        ) : ResolveResult

        data class SuccessWithNoChanges(
            val msgInConvRange: MessageRange,
        ) : ResolveResult
    }

    /**
     * Returns Failed for empty input, when no stored messages are found, or when an error pull
     * returns nothing. It still rebuilds and saves segments when resolving is disabled or no gaps
     * exist, and then returns SuccessWithNoChanges. Otherwise it pulls one range covering all gaps
     * and returns SuccessWithMsgInserted with the new segment's range, or Failed when no segment
     * could be written.
     */
    internal suspend fun resolveMsgList(
        conversation: Conversation,
        messageList: List<Message2>,
        minValidMsgIndex: Long,
        enableResolve: Boolean,
        tracker: SyncMetrics,
    ): ResolveResult {
        if (messageList.isEmpty()) {
            return ResolveResult.Failed
        }

        // A negative bound is clamped to 0, so the filter still drops indexes of zero or below.
        // Example: -5 keeps indexes above 0, while 10 keeps 11 and up.
        val rightSideIndex = minValidMsgIndex.coerceAtLeast(0)
        val validMessageList = messageList.filter { it.index > rightSideIndex }
        imLog.info("ResolveMessageInConvGapWorkManager", "valid min index is $rightSideIndex, message list size ${validMessageList.size}")

        // Every message is at or below the bound, so the whole input span, including any
        // non-positive indexes, is reported as checked with no storage work.
        if (validMessageList.isEmpty()) {
            val minIndex = messageList.minOf { it.index }
            val maxIndex = messageList.maxOf { it.index }

            return ResolveResult.SuccessWithNoChanges(
                msgInConvRange = MessageRange(minIndex, -1, maxIndex, -1),
            )
        }

        val startIndex = validMessageList.minOf { it.index }
        val endIndex = validMessageList.maxOf { it.index }

        // Stored rows, not the incoming list, drive segment building. Rows whose prevIndex is 0
        // are left out.
        val storedMessageList = msgDao.queryMessageListInRange(
            conversation.conversationId,
            startIndex,
            endIndex,
            true,
            true,
            0,
        )
            .filter { it.prevIndex != 0L }

        // computeMessageRange takes the first and last entries as the ends, so this order must put
        // the lowest index first.
        val sortedMessageList = storedMessageList.sortedWith(IndexComparator())
        imLog.info("ResolveMessageInConvGapWorkManager", "sorted with prev message list size ${sortedMessageList.size}")

        // This Failed is returned without a metrics report, unlike the version-check failure
        // below.
        if (sortedMessageList.isEmpty()) {
            return ResolveResult.Failed
        }

        // A failed check ends the resolve with error -1002 and a report, before any segment is
        // read or written.
        val targetVersion = getTargetRecoveryVersion()
        if (!messageSegmentRepository.checkVersion(targetVersion)) {
            tracker.recordError(
                -1002,
                "segment reset failed for $targetVersion",
            )

            reportGapResolution(tracker)

            return ResolveResult.Failed
        }

        // The ends take their regions from the uuid lookup, unlike the -1 regions used in
        // processWorkItem.
        val initialSegmentRange = computeMessageRange(sortedMessageList)

        // Segments are rebuilt and stored before the enableResolve check, so the segment table
        // changes even when resolving is off.
        val sortedSegments = buildAndMergeSegments(
            conversation.conversationId,
            sortedMessageList,
            initialSegmentRange,
        )
        imLog.info("ResolveMessageInConvGapWorkManager", "segments size ${sortedSegments.size}")

        if (!enableResolve) {
            return ResolveResult.SuccessWithNoChanges(
                initialSegmentRange,
            )
        }

        // Cancellation checkpoints sit after the local segment writes and before the gap scan and
        // the pull, so a stop can skip the network request.
        currentCoroutineContext().ensureActive()

        val gaps = detectGaps(sortedSegments)
        imLog.info("ResolveMessageInConvGapWorkManager", "gaps size ${gaps.size}")

        if (gaps.isEmpty()) {
            return ResolveResult.SuccessWithNoChanges(
                initialSegmentRange,
            )
        }

        tracker.recordGap(gaps.size)

        currentCoroutineContext().ensureActive()

        // All gaps are fetched in one pull. Example: gaps 10..15 and 30..40 become 10..40, which
        // also requests the already-stored 15..30.
        val mergedGapRange = mergeGapsToRange(gaps)
        if (mergedGapRange.isEmpty()) {
            return ResolveResult.SuccessWithNoChanges(
                initialSegmentRange,
            )
        }

        val pullResult = pullMessagesInRange(
            conversation,
            mergedGapRange,
        )

        imLog.info(
            "ResolveMessageInConvGapWorkManager",
            "resolveMsgList pull result ${pullResult.isSuccess}",
        )

        // On failure, the error is recorded along with any partial list that came back. That
        // partial list is still used below.
        if (pullResult.isSuccess) {
            tracker.recordReturn(
                pullResult.messageList.size,
                pullResult.tracker.logId,
                pullResult.tracker.pullCount,
            )
        } else {
            tracker.recordResponse(
                pullResult.messageList.size,
                pullResult.tracker.errorCode,
                pullResult.tracker.errorMessage,
                pullResult.tracker.logId,
                pullResult.tracker.pullCount,
            )
            imLog.info("ResolveMessageInConvGapWorkManager", "pullMessageInConvWithRange failed with error ${pullResult.tracker.errorMessage}")
        }

        // Only an error with no messages ends here. An error with some messages continues into the
        // segment update.
        if (!pullResult.isSuccess && pullResult.messageList.isEmpty()) {
            imLog.info("ResolveMessageInConvGapWorkManager", "pullMessageInConvWithRange failed and no message pulled, with error ${pullResult.tracker.errorMessage}")
            reportGapResolution(tracker)
            return ResolveResult.Failed
        }

        // The new segment spans the range computed before the pull, not the pulled range. A null
        // result becomes Failed after the report below.
        val msgInConvRange = resolveGaps(
            conversation,
            initialSegmentRange,
            pullResult.tracker.region,
            pullResult.messageList,
            pullResult.nextCursor,
            pullResult.hasMoreMessagesInRange,
        )
        imLog.info("ResolveMessageInConvGapWorkManager", "finished resolving for ${conversation.conversationShortId}, result $msgInConvRange")

        // Save counts come from the pull tracker and are recorded before the null check, so the
        // single report covers both outcomes.
        if (pullResult.tracker.insertFailedCount == 0) {
            tracker.recordSaved(pullResult.messageList.size)
        } else {
            tracker.recordSaveResult(
                pullResult.messageList.size,
                pullResult.tracker.insertFailedCount,
                -1003,
                pullResult.tracker.insertFailedReasons.toString(),
            )
        }

        // Each path through resolveMsgList reports at most once, and the no-change paths report
        // nothing.
        reportGapResolution(tracker)

        if (msgInConvRange == null) {
            return ResolveResult.Failed
        }

        val messages = pullResult.messageList

        val insertedRange = if (messages.isEmpty()) {
            MessageRange.EMPTY
        } else {
            // 计算范围
            val minRegion = messages.minBy { it.orderIndex }
            // The ends are picked by orderIndex but store those messages' index. Regions come from
            // the new segment, not from the pulled messages.
            val maxRegion = messages.maxBy { it.orderIndex }

            MessageRange(
                minIndex = minRegion.index,
                minRegion = msgInConvRange.minRegionId,
                maxIndex = maxRegion.index,
                maxRegion = msgInConvRange.maxRegionId
            )
        }

        // Copies the segment's fields into a plain MessageRange with its region ids.
        return ResolveResult.SuccessWithMsgInserted(
            MessageRange(
                msgInConvRange.minIndex,
                msgInConvRange.minRegionId,
                msgInConvRange.maxIndex,
                msgInConvRange.maxRegionId,
            ),
            insertedRange
        )
    }

    /**
     * Builds a new logger for each report from the supplied factory, then sends one event with the
     * metrics payload.
     */
    private fun reportGapResolution(syncMetrics: SyncMetrics) {
        eventMonitorBuilder.invoke()
            .event("imsdk_msg_resolve_gap")
            .params(syncMetrics.buildReport())
            .report()
    }

    /**
     * Replaces stored segments with one new segment. With nothing more to pull, it covers the
     * whole checked range and replaces every segment in it. With more to pull, only the last
     * segment is replaced by one starting at nextCursor, leaving the lower part for a later pass.
     */
    private fun resolveGaps(
        conv: Conversation,
        msgInConvRange: MessageRange,
        resolutionRegion: String,
        result: List<Message2>,
        nextCursor: Long?,
        hasMoreMessagesInRange: Boolean,
    ): MessageSegment? {
        val segments =
            messageSegmentRepository.getSegments(
                conv.conversationId,
                msgInConvRange.minIndex,
                msgInConvRange.maxIndex,
            )

        // Sorted so that first and last can serve as the lowest and highest segments below.
        val sortedSegments = segments.sortedWith(TieBreakComparator(ItemComparator()))

        // Both ends of the new segment use the region named by the pull response.
        val region = msgMetadataRepository.getRegionId(resolutionRegion)

        if (!hasMoreMessagesInRange) {
            imLog.info("ResolveMessageInConvGapWorkManager", "resolveGaps finish with no more messages ${result.size}")
            // The predecessor link comes from the lowest stored segment, else from the lowest
            // pulled message, else 0 when neither exists.
            val preSegmentIndex =
                if (sortedSegments.isNotEmpty()) {
                    sortedSegments.first().prevIndex
                } else if (result.isNotEmpty()) {
                    result.minBy { it.index }.prevIndex
                } else {
                    0L
                }

            val newLatestSegment =
                MessageSegment(
                    -1,
                    conv.conversationId,
                    msgInConvRange.minIndex,
                    region,
                    msgInConvRange.maxIndex,
                    region,
                    preSegmentIndex,
                )

            messageSegmentRepository.updateSegments(
                sortedSegments,
                listOf(newLatestSegment),
            )

            return newLatestSegment
        }

        // With more to fetch but no cursor, the new segment has no start, so nothing is written.
        if (nextCursor == null) {
            return null
        }

        // Debug builds throw here. Release builds write nothing and return null.
        if (sortedSegments.isEmpty()) {
            if (isDebugBuild) {
                throw IllegalStateException("ResolveMessageInConvGapWorkManager: zero segments for gap resolution")
            }

            return null
        }

        imLog.info("ResolveMessageInConvGapWorkManager", "resolveGaps finish with more messages left, ${result.size}")

        val oldLastSegment = sortedSegments.last()

        // Example: with nextCursor 50 and a lowest pulled message at 52 whose prevIndex is 51, the
        // segment runs from 50 to the old last segment's max with link 51. An empty pull uses 50
        // as the link.
        val preSegmentIndex =
            if (result.isEmpty()) {
                nextCursor
            } else {
                result.minBy { it.index }.prevIndex
            }

        val latestSegment =
            MessageSegment(
                -1,
                conv.conversationId,
                nextCursor,
                region,
                oldLastSegment.maxIndex,
                region,
                preSegmentIndex,
            )

        messageSegmentRepository.updateSegments(
            listOf(oldLastSegment),
            listOf(latestSegment),
        )

        return latestSegment
    }

    private suspend fun pullMessagesInRange(
        conv: Conversation,
        mergedGapRange: MessageRange,
    ): GetMsgByConvWithRangeUseCase.GetMsgByConvWithRangeResult {
        // Region ids are turned back into names for the request. The bounds are the outer gap
        // ends, which are the edges of the neighbouring segments.
        val messageRange =
            MessageRangeInfo
                .Builder()
                .min_conv_index(mergedGapRange.minIndex)
                .max_conv_index(mergedGapRange.maxIndex)
                .min_region(
                    msgMetadataRepository.getRegionName(mergedGapRange.minRegion),
                ).max_region(
                    msgMetadataRepository.getRegionName(mergedGapRange.maxRegion),
                ).build()

        imLog.info(
            "ResolveMessageInConvGapWorkManager",
            "pullMessageInConvWithRange request range: $messageRange",
        )

        return getMsgByConvWithRangeUseCase.pull(
            conv.inboxType,
            conv.conversationId,
            conv.conversationShortId,
            conv.conversationType,
            messageRange,
        )
    }

    /**
     * Each end takes its region from the gap holding that end. A single gap is returned as is, and
     * an empty list gives EMPTY, which resolveMsgList treats as no work.
     */
    private fun mergeGapsToRange(gaps: List<MessageRange>): MessageRange {
        if (gaps.isEmpty()) return MessageRange.EMPTY
        if (gaps.size == 1) return gaps.first()

        val minSegment = gaps.minBy { it.minIndex }
        val maxSegment = gaps.maxBy { it.maxIndex }

        return MessageRange(
            minIndex = minSegment.minIndex,
            minRegion = minSegment.minRegion,
            maxIndex = maxSegment.maxIndex,
            maxRegion = maxSegment.maxRegion,
        )
    }

    /**
     * Expects segments sorted by index. Each neighbour pair that neither touches nor overlaps
     * yields a gap from the left max to the right min. Example: 1..10 and 15..20 give 10..15,
     * while 1..10 and 10..20 give none and log a warning.
     */
    private fun detectGaps(sortedMsgSegments: List<MessageSegment>): List<MessageRange> {
        val result = mutableListOf<MessageRange>()

        if (sortedMsgSegments.isEmpty()) {
            if (isDebugBuild) {
                throw IllegalStateException("ResolveMessageInConvGapWorkManager: zero segments for gap detection")
            }

            return result
        }

        // A single segment has no neighbour, so there is nothing to compare.
        if (sortedMsgSegments.size == 1) {
            return result
        }

        for (i in 0..<sortedMsgSegments.size - 1) {
            val prev = sortedMsgSegments[i]
            val next = sortedMsgSegments[i + 1]

            if (prev.maxIndex >= next.minIndex) {
                imLog.warn(
                    "ResolveMessageInConvGapWorkManager",
                    "detectGaps gap not found, leftSegment $prev, rightSegment $next",
                )
                continue
            }

            result.add(
                MessageRange(
                    prev.maxIndex,
                    prev.maxRegionId,
                    next.minIndex,
                    next.minRegionId,
                ),
            )
        }

        return result
    }

    /**
     * When one stored segment already covers the whole range, it is returned unchanged with no
     * write. Otherwise SegmentMerger combines the stored messages with the stored segments, and
     * the merged list replaces the originals.
     */
    private fun buildAndMergeSegments(
        convId: String,
        sortedMessageList: List<Message2>,
        initialMessageRange: MessageRange,
    ): List<MessageSegment> {
        val originalSegments =
            messageSegmentRepository.getSegments(
                convId,
                initialMessageRange.minIndex,
                initialMessageRange.maxIndex,
            )

        imLog.info("ResolveMessageInConvGapWorkManager", "buildAndMergeSegments start with segments size ${originalSegments.size}")
        if (originalSegments.size == 1) {
            val originalSegment = originalSegments.first()
            if (originalSegment.maxIndex >= initialMessageRange.maxIndex && originalSegment.minIndex <= initialMessageRange.minIndex) {
                return listOf(originalSegment)
            }
        }

        val sortedSegments =
            SegmentMerger.mergeSegments(
                convId,
                sortedMessageList,
                initialMessageRange,
                originalSegments,
                imLog,
                msgMetadataRepository,
            )

        messageSegmentRepository.updateSegments(
            originalSegments,
            sortedSegments,
        )

        return sortedSegments
    }

    /**
     * Needs a non-empty list, because first throws on empty. resolveMsgList checks for that before
     * calling.
     */
    private fun computeMessageRange(messages: List<Message2>): MessageRange {
        val smallestMsg = messages.first()
        val largestMsg = messages.last()

        val smallestRegion =
            msgMetadataRepository.getMsgSeqByUuid(smallestMsg.uuid)
        val largestRegion =
            msgMetadataRepository.getMsgSeqByUuid(largestMsg.uuid)

        return MessageRange(
            smallestMsg.index,
            smallestRegion,
            largestMsg.index,
            largestRegion,
        )
    }

    /**
     * Builds the manager from the shared client context. The caller supplies only the two use
     * cases.
     */
    companion object Factory {
        fun create(
            clientContext: ClientContext,
            getMsgByConvWithRangeUseCase: GetMsgByConvWithRangeUseCase,
            messageCompletenessCheckAndRepairUseCase: ContinuityCheckResultSaver,
        ): MergingResolveMessageInConvGapWorkManager =
            MergingResolveMessageInConvGapWorkManager(
                clientContext.storage.pushRegistry,
                getMsgByConvWithRangeUseCase,
                messageCompletenessCheckAndRepairUseCase,
                clientContext.storage.messageMetaStore,
                clientContext.storage.statsCollector.coreServices.heartbeatMode,
                clientContext.storage.statsCollector.coreServices.transport,
                clientContext.storage.observerUtils,
                ClientIdSupplier(clientContext),
                NewBuilderSupplier(clientContext),
                clientContext.options.debugEnabled,
                clientContext.taskQueue,
                clientContext.options.recoverConfig,
            )
    }
}
