/*
 * Keeps a stored list of message-index segments for each conversation and fills the holes between
 * them from the server, driven by message batches passed to enqueue. start opens a channel and
 * handles each WorkItem in turn in processWorkItem, which skips batches inside the conversation's
 * last checked range and then calls resolveMsgList. That method grows and merges segments from the
 * messages, finds gaps between neighbouring segments, pulls the whole span of gaps in one request,
 * and writes a segment from the reply. The resulting range goes into checkedRanges; enqueue has
 * effect only after start has made the channel and before stop clears it.
 */
package com.bytedance.im.core.internal.selsarix.resolve

import im.client.ClientContext
import com.bytedance.im.core.internal.db.IMConversationDao
import com.bytedance.im.core.internal.db.MessageDao
import com.bytedance.im.core.internal.link.usecase.getmsgbyconvrange.GetMsgByConvWithRangeUseCase
import com.bytedance.im.core.internal.selsarix.model.MsgSegment
import com.bytedance.im.core.internal.utils.ImLogger
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.Message2
import com.bytedance.im.core.model.MessageMetadataRepository
import completeness.MessageCheckAndRepairUseCase
import gap.GapRange
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.ensureActive
import monitor.ConversationBuilder
import proto.MessageRangeRequest
import segment.MessageSegmentRepository
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.coroutineContext

/**
 * Used as the log tag and as the prefix of the strict-mode exception messages.
 */
private const val TAG = "ResolveMessageInConvGapWorkManager"

/**
 * 一个会话只维护一份一致性的分段数据
 */
class MergingResolveMessageInConvGapWorkManager(
    private val messageSegmentRepository: MessageSegmentRepository,
    private val getMsgByConvWithRangeUseCase: GetMsgByConvWithRangeUseCase,
    private val messageCompletenessCheckAndRepairUseCase: MessageCheckAndRepairUseCase,
    private val msgMetadataRepository: MessageMetadataRepository,
    private val msgDao: MessageDao,
    private val conversationDao: IMConversationDao,
    private val getTargetRecoveryVersion: () -> Int,
    private val eventMonitorBuilder: () -> ConversationBuilder,
    private val strictMode: Boolean,
    private val imLog: ImLogger,
): SelsaRixResolveWorkManager {

    companion object {
        /**
         * Wires every dependency from one client context; the two suppliers are invoked again each
         * time a version or a report builder is needed, not once here.
         */
        fun newInstance(
            clientContext: ClientContext,
            getMsgByConvWithRangeUseCase: GetMsgByConvWithRangeUseCase,
            messageCompletenessCheckAndRepairUseCase: MessageCheckAndRepairUseCase,
        ): MergingResolveMessageInConvGapWorkManager {
            return MergingResolveMessageInConvGapWorkManager(
                messageSegmentRepository = clientContext.storage.pushRegistry,
                getMsgByConvWithRangeUseCase = getMsgByConvWithRangeUseCase,
                messageCompletenessCheckAndRepairUseCase = messageCompletenessCheckAndRepairUseCase,
                msgMetadataRepository = clientContext.storage.messageMetaStore,
                msgDao = clientContext.storage.statsCollector.dbManager.daoProvider().messageDao(),
                conversationDao = clientContext.storage.statsCollector.dbManager.daoProvider().conversationDao(),
                getTargetRecoveryVersion = PageSizeSupplier(clientContext),
                eventMonitorBuilder = BuilderSupplier(clientContext),
                strictMode = clientContext.options.strictMode,
                imLog = clientContext.taskQueue
            )
        }
    }

    /**
     * Stays null until start runs, and stop sets it back to null; while it is null, enqueue's safe
     * call sends nothing, so those batches are dropped.
     */
    private var channel: Channel<WorkItem>? = null

    /**
     * key 会话id, value 已经检查过消息存在的 [GapRange]
     */
    private val checkedRanges: MutableMap<String, GapRange> = ConcurrentHashMap()

    /**
     * One queued batch; enqueue builds it positionally, so its argument order must keep matching
     * the field order here, with minValidMsgIndex before messageList.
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
     * 根据消息列表建立并合并分段，需要时拉取缺口中的消息，返回已检查过的范围
     */
    internal suspend fun resolveMsgList(
        conversation: Conversation,
        messageList: List<Message2>,
        minValidMsgIndex: Long,
        enableResolve: Boolean,
        tracker: ResolveMessageInConvGapTracker
    ): GapRange? {
        // An empty batch returns null, so processWorkItem stores no checked range for it.
        if (messageList.isEmpty()) {
            return null
        }
        // A negative floor is clamped to 0, so the filter below always drops indexes of 0 or less;
        // for example, -5 becomes 0.
        val validMinIndex = minValidMsgIndex.coerceAtLeast(0L)
        // 过滤掉 index 不大于 validMinIndex 的消息
        val filteredMsgList = messageList.filter { message -> message.index > validMinIndex }
        // 日志记录
        imLog.info(
            tag = TAG,
            msg = "valid min index is $validMinIndex, message list size ${filteredMsgList.size}"
        )
        // When every message is at or below the floor, the raw bounds are returned with region ids
        // of -1 and stored as checked, so later batches inside them are skipped; for example,
        // floor 100 and indexes 40..90 give GapRange(40, -1, 90, -1).
        if (filteredMsgList.isEmpty()) {
            // minBy cannot fail here because messageList was checked to be non-empty above.
            val minIndex = messageList.minBy { it.index }.index
            val maxIndex = messageList.maxBy { it.index }.index
            return GapRange(minIndex, -1, maxIndex, -1)
        }
        val conversationId = conversation.conversationId
        // These bounds, taken from the filtered list, limit the database query below.
        val minIndex = filteredMsgList.minOf { it.index }
        val maxIndex = filteredMsgList.maxOf { it.index }

        // 原始消息列表
        val originMsgList = msgDao.queryMessageListInRange(
            conversationId,
            minIndex,
            maxIndex,
            true,
            true,
            0
        )
        // 过滤出 prevIndex != 0 的消息
        val sortedMsgList = originMsgList
            .filter { it.prevIndex != 0L }
            .sortedWith(IndexComparator())
        // 日志记录
        imLog.info(
            tag = TAG,
            msg = "sorted with prev message list size ${sortedMsgList.size}"
        )
        // 没有 prevIndex 不会触发补洞
        if (sortedMsgList.isEmpty()) {
            // With no linked messages, null is returned, so no range is recorded and the same
            // batch is examined again next time.
            return null
        }
        val targetSegmentVersion = getTargetRecoveryVersion()
        // Segments are only built once the repository accepts the version from
        // getTargetRecoveryVersion; on failure, -1002 is recorded and the event is reported before
        // returning null.
        val resetSuccess = messageSegmentRepository.resetToVersion(targetSegmentVersion)
        if (!resetSuccess) {
            tracker.recordCheckError(
                -1002,
                "segment reset failed for $targetSegmentVersion"
            )
            reportResolveGap(tracker)
            return null
        }
        // buildRangeFromMessages takes the first and last entries as the bounds, so it depends on
        // the IndexComparator order above.
        val checkRange = buildRangeFromMessages(sortedMsgList)
        // 构建分段并且合并逻辑
        val originalSegmentList = buildAndMergeSegments(conversation.conversationId, sortedMsgList, checkRange)
        // 日志上报
        imLog.info(
            tag = TAG,
            msg = "segments size ${originalSegmentList.size}"
        )
        // 只添加不检查逻辑
        if (!enableResolve) {
            // With resolve off, the merged segments are still written above, but no gap is pulled;
            // the message range is returned and recorded as checked.
            return checkRange
        }
        // 检查协程是否已取消
        coroutineContext.ensureActive()
        // 查找所有的消息缺口区间
        val gapRangeList = collectGaps(originalSegmentList)
        imLog.info(
            tag = TAG,
            msg = "gaps size ${gapRangeList.size}"
        )
        // collectGaps yields one gap per adjacent pair of segments, so an empty list means the
        // merge left at most one segment.
        if (gapRangeList.isEmpty()) {
            return checkRange
        }
        // 记录缺口信息
        tracker.recordGapCount(gapRangeList.size)

        // A cancellation here keeps the segments already written but skips the network pull.
        coroutineContext.ensureActive()

        // 目前都是全量拉取，因此需要先构造一个完整的Range
        val fullRange = spanOfRanges(gapRangeList)

        // 全量拉取
        val result = pullMessageInConvWithRange(conversation, fullRange)

        imLog.info(
            tag = TAG,
            msg = "resolveMsgList pull result ${result.isSuccess}"
        )
        // A success records the returned count and the requested bounds; a failure also records
        // the error code and message.
        if (result.isSuccess) {
            tracker.recordReturn(
                pullCount = result.messageList.size,
                requestBeginIndex = result.tracker.requestBeginIndex,
                requestEndIndex = result.tracker.requestEndIndex
            )
        } else {
            tracker.recordResponse(
                pullCount = result.messageList.size,
                code = result.tracker.errorCode,
                message = result.tracker.errorMessage,
                requestBeginIndex = result.tracker.requestBeginIndex,
                requestEndIndex = result.tracker.requestEndIndex
            )
            // The event is reported here only for a failure with nothing pulled, because that path
            // returns at the next check; every other path after the pull reports once, further
            // down.
            if (result.messageList.isEmpty()) {
                reportResolveGap(tracker)
            }
            imLog.info(
                tag = TAG,
                msg = "pullMessageInConvWithRange failed with error ${result.tracker.errorMessage}"
            )
        }
        // A failure that still returned messages does not stop here and goes on to write a segment
        // from them.
        if (!result.isSuccess && result.messageList.isEmpty()) {
            imLog.info(
                tag = TAG,
                msg = "pullMessageInConvWithRange failed and no message pulled, with error ${result.tracker.errorMessage}"
            )
            return null
        }
        // The new segment is placed against checkRange, the bounds of the batch's messages, and
        // not against the span that was requested.
        val newSegment = createSegmentForPull(conversation, checkRange, result.tracker.regionId, result.messageList, result.nextCursor, result.hasMoreMessagesInRange)
        imLog.info(
            tag = TAG,
            msg = "finished resolving for ${conversation.conversationShortId}, result $newSegment"
        )
        // 埋点上报
        if (result.tracker.insertFailedCount == 0) {
            // Zero insert failures count as a full repair; otherwise the failure count is passed
            // as the error code, together with -1003 and the failure reasons.
            tracker.recordRepairSuccess(result.messageList.size)
        } else {
            tracker.recordResolution(
                pulledRecords = result.messageList.size,
                errorCode = result.tracker.insertFailedCount,
                repairErrorCode = -1003,
                repairErrorDescription = result.tracker.insertFailedReasons.toString()
            )
        }
        reportResolveGap(tracker)
        // The returned range copies the new segment's bounds, so a nextCursor reply gives a range
        // starting at the cursor; null, when nothing was written, leaves the batch unrecorded so
        // it can run again.
        return if (newSegment != null) {
            GapRange(
                minIndex = newSegment.minIndex,
                minRegionId = newSegment.minRegionId,
                maxIndex = newSegment.maxIndex,
                maxRegionId = newSegment.maxRegionId
            )
        } else {
            null
        }
    }

    /**
     * 根据拉取结果写入新的分段：
     * 1. 服务端没有更多消息时，用给定范围创建新的分段
     * 2. 还有更多消息且 nextCursor 不为空时，创建从 nextCursor 到范围内最大分段 maxIndex 的新分段
     * 3. 其余情况不进行添加
     */
    private fun createSegmentForPull(
        conversation: Conversation,
        checkRange: GapRange,
        regionId: String,
        messageList: List<Message2>,
        nextCursor: Long?,
        hasMoreMsg: Boolean,
    ): MsgSegment? {
        val conversationId = conversation.conversationId
        // Stored segments inside the message range, ordered by the comparator below; first() and
        // last() later are the ends of this order.
        val originalSegments = messageSegmentRepository.getSegments(
            conversationId = conversationId,
            minIndex = checkRange.minIndex,
            maxIndex = checkRange.maxIndex
        )
            .sortedWith(RegionTiebreakComparatorSecond(MinIndexComparatorSecond()))
        // The region id in the pull reply is hashed into the stored numeric form, and the same
        // value is used at both ends of the new segment.
        val requestHashRegionId = msgMetadataRepository.hashRegionId(regionId)
        if (!hasMoreMsg) {
            // 没有更多消息时，直接用整个范围建立一个单独的分段
            val prevIndex: Long = if (originalSegments.isNotEmpty()) {
                originalSegments.first().prevIndex
            } else if (messageList.isNotEmpty()) {
                messageList.minBy { it.index }.prevIndex
            } else {
                0L
            }
            // The positional arguments are id, conversationId, minIndex, minRegionId, maxIndex,
            // maxRegionId and prevIndex; id -1 marks a segment not yet stored.
            val newSegment = MsgSegment(
                -1,
                conversationId,
                checkRange.minIndex,
                requestHashRegionId,
                checkRange.maxIndex,
                requestHashRegionId,
                prevIndex
            )
            // Every stored segment in the range collapses into one; for example, [10..20] and
            // [30..40] within range 10..40 become [10..40].
            messageSegmentRepository.replaceSegments(originalSegments, listOf(newSegment))
            return newSegment
        } else if (nextCursor != null) {
            // 从 nextCursor 开始，替换范围内最大的分段
            if (originalSegments.isEmpty()) {
                // 没有原分段时无法建立新分段
                if (strictMode) {
                    // In strict mode, this exception escapes resolveMsgList and is caught and
                    // logged by the loop in start, so only this batch is abandoned.
                    throw IllegalStateException("$TAG: zero segments for gap resolution")
                }
                return null
            }
            // Only the highest segment is replaced, stretched down to the cursor; for example,
            // cursor 55 and last segment [60..80] give [55..80].
            val oldMaxSegment = originalSegments.last()
            val prevIndex: Long = if (messageList.isEmpty()) {
                nextCursor
            } else {
                messageList.minBy { it.index }.prevIndex
            }
            val newSegment = MsgSegment(
                -1,
                conversationId,
                nextCursor,
                requestHashRegionId,
                oldMaxSegment.maxIndex,
                requestHashRegionId,
                prevIndex
            )
            messageSegmentRepository.replaceSegments(
                listOf(oldMaxSegment),
                listOf(newSegment)
            )
            return newSegment
        }
        // The server has more messages but gave no cursor, so nothing is written and null is
        // returned.
        return null
    }

    /**
     * Pairs each segment with the next one in list order; segments [1..10], [20..30] and [40..50]
     * give the gaps (10, 20) and (30, 40), whose ends are the segments' own edge indexes.
     */
    private fun collectGaps(segments: List<MsgSegment>): List<GapRange> {
        val result: MutableList<GapRange> = ArrayList()
        if (segments.isEmpty()) {
            if (strictMode) {
                throw IllegalStateException("$TAG: zero segments for gap detection")
            }
            return result
        } else if (segments.size == 1) {
            return result // nothing to detect
        } else {
            for (i in 0 until segments.size - 1) {
                val curSeg = segments[i]
                val nextSeg = segments[i + 1]
                result.add(GapRange(curSeg.maxIndex, curSeg.maxRegionId, nextSeg.minIndex, nextSeg.minRegionId))
            }
        }
        return result
    }

    /**
     * Takes the lowest minIndex and the highest maxIndex, each with its own region id; the gaps
     * (10, 20) and (30, 40) span (10, 40), so one request covers every gap and the segments
     * between them.
     */
    private fun spanOfRanges(ranges: List<GapRange>): GapRange {
        if (ranges.isEmpty()) {
            // The all -1 range is not reached from resolveMsgList, which returns before this when
            // there are no gaps.
            return GapRange(-1, -1, -1, -1)
        } else if (ranges.size == 1) {
            return ranges.first()
        } else {
            val minRequiredRange = ranges.minBy { it.minIndex }
            val maxRequiredRange = ranges.maxBy { it.maxIndex }
            return GapRange(
                minIndex = minRequiredRange.minIndex,
                minRegionId = minRequiredRange.minRegionId,
                maxIndex = maxRequiredRange.maxIndex,
                maxRegionId = maxRequiredRange.maxRegionId,
            )
        }
    }

    private suspend fun pullMessageInConvWithRange(
        conversation: Conversation,
        range: GapRange,
    ): GetMsgByConvWithRangeUseCase.GetMsgByConvWithRangeResult {
        // Stored numeric region ids are turned back into request values through getRegion at both
        // ends.
        val request = MessageRangeRequest.Builder()
            .minIndex(range.minIndex)
            .maxIndex(range.maxIndex)
            .minRegionId(msgMetadataRepository.getRegion(range.minRegionId))
            .maxRegionId(msgMetadataRepository.getRegion(range.maxRegionId))
            .build()
        imLog.info(
            tag = TAG,
            msg = "pullMessageInConvWithRange request range: $request"
        )
        return getMsgByConvWithRangeUseCase.pull(
            inboxType = conversation.inboxType,
            conversationId = conversation.conversationId,
            conversationShortId = conversation.conversationShortId,
            conversationType = conversation.conversationType,
            request = request
        )
    }

    private fun reportResolveGap(
        tracker: ResolveMessageInConvGapTracker
    ) {
        // A fresh builder is taken for each report, filled from the tracker's current state.
        eventMonitorBuilder()
            .setEventName("imsdk_msg_resolve_gap")
            .setParams(tracker.toEventParams())
            .report()
    }

    override suspend fun start() {
        // Forgetting earlier ranges makes the new run check every conversation again.
        checkedRanges.clear()
        // A new buffered channel is made on each start. `consumeEach` suspends here until `stop`
        // closes it, and items run one at a time. A failing item is logged, and the loop goes on
        // to the next one; a cancellation ends the loop.
        channel = Channel(Channel.BUFFERED)
        channel?.consumeEach { item ->
            try {
                processWorkItem(item)
            } catch (ex: Exception) {
                if (ex is CancellationException) throw ex
                imLog.error(
                    TAG,
                    "process work item failed",
                    ex
                )
            }
        }
    }

    override fun stop() {
        checkedRanges.clear()
        // Closing lets items already buffered still be delivered to consumeEach before the loop
        // ends, and those items run with checkedRanges already emptied.
        channel?.close()
        channel = null
    }

    private suspend fun processWorkItem(workItem: WorkItem) {
        // This filter, and the bounds drawn from it, serve only the skip check; resolveMsgList and
        // checkAndRepair still receive the full list.
        val list = workItem.messageList.filter { it.index > 0 }
        val minMsg = list.minByOrNull { it.index } ?: return
        val maxMsg = list.maxByOrNull { it.index } ?: return
        // 获取消息索引区间
        val toCheckRange = GapRange(minMsg.index, -1, maxMsg.index, -1)
        // 拿到检查点的区间并且进行比较
        val range = checkedRanges[workItem.conversationId]
        // A batch is skipped when the conversation's stored range contains its index bounds, taken
        // with region id -1.
        if (range != null && range.contains(toCheckRange)) {
            imLog.info(
                TAG,
                "range has been checked before: toCheck $toCheckRange, and checked $range"
            )
            return
        }
        val conversation = conversationDao.getConversation(workItem.conversationId, false)
        // The tracker is made before the null check so a missing conversation can still be
        // reported, with short id -1 and code -1001.
        val tracker = ResolveMessageInConvGapTracker(
            inboxType = workItem.inboxType,
            conversationId = workItem.conversationId,
            conversationShortId = conversation?.conversationShortId ?: -1L)
        tracker.markStart()
        if (conversation == null) {
            imLog.info(
                TAG,
                "null conversation for ${workItem.conversationId}"
            )
            tracker.recordCheckError(-1001, "conv not found ${workItem.conversationId}")
            reportResolveGap(tracker)
            return
        }
        val resolveRange = resolveMsgList(
            conversation = conversation,
            messageList = workItem.messageList,
            minValidMsgIndex = workItem.minValidMsgIndex,
            enableResolve = workItem.enableResolve,
            tracker = tracker
        )
        if (resolveRange != null) {
            // The new range replaces the old one instead of being joined to it; after [10..50] is
            // replaced by [60..90], a batch at [20..30] is checked again.
            checkedRanges[conversation.conversationId] = resolveRange
            imLog.info(
                TAG,
                "resolve success, updated range with $resolveRange"
            )
        }
        if (!workItem.enableCompletenessCheck) {
            return
        }
        // The completeness check runs whether or not a range was resolved, and is told which case
        // happened.
        messageCompletenessCheckAndRepairUseCase.checkAndRepair(conversation.conversationId, workItem.messageList, resolveRange != null)
    }

    override fun clearCheckedRanges() {
        checkedRanges.clear()
    }

    override suspend fun enqueue(
        conversationId: String,
        inboxType: Int,
        messages: List<Message2>,
        minValidMsgIndex: Long,
        enableCompletenessCheck: Boolean,
        enableResolve: Boolean,
    ) {
        // send suspends while the buffer is full.
        channel?.send(WorkItem(conversationId, inboxType, minValidMsgIndex, messages, enableCompletenessCheck, enableResolve))
    }

    private fun buildAndMergeSegments(
        conversationId: String,
        messages: List<Message2>,
        requestedRange: GapRange
    ): List<MsgSegment> {
        // 获取对应的原始分段
        val originSegments = messageSegmentRepository.getSegments(
            conversationId = conversationId,
            minIndex = requestedRange.minIndex,
            maxIndex = requestedRange.maxIndex
        )
        imLog.info(
            tag = TAG,
            msg = "buildAndMergeSegments start with segments size ${originSegments.size}"
        )
        // 特殊处理：都在一个分段里的话，无需重新生成分段，也无需更新
        if (originSegments.size == 1) {
            val seq = originSegments.first()
            // When one stored segment already covers the whole range, it is returned without any
            // change or write; for example, segment [5..100] with range [10..90].
            if (seq.maxIndex >= requestedRange.maxIndex && seq.minIndex <= requestedRange.minIndex) {
                return listOf(seq)
            }
        }
        // 根据消息列表插入原始分段的逻辑
        val segments = originSegments.toMutableList()
        // 批量查询消息所在区间
        val msgs = messages
        val uuids = msgs.map(Message2::getUuid)
        // One batch lookup of region ids; a message absent from the result gets -1 below.
        val batchQueries = msgMetadataRepository.getRegionIds(uuids)
        for (msg in msgs) {
            // A new iterator is taken for each message, so a later message can extend a segment
            // added or grown by an earlier one.
            val uuid = msg.uuid
            val metaRegionId = batchQueries[uuid] ?: -1L
            // 获取迭代器
            val iterator = segments.listIterator()
            // 消息是否已被已有分段处理
            var canAppended = false
            // 分段列表遍历
            while (iterator.hasNext()) {
                val seg = iterator.next()
                // The first matching segment in list order wins; a message whose index equals the
                // segment's prevIndex in the same region extends it downward, so [20..30] with
                // prev 15 and a message 15 with prev 12 becomes [15..30] with prev 12.
                if (seg.prevIndex == msg.index && seg.minRegionId == metaRegionId) {
                    // 消息紧接在分段之前，直接更新该分段
                    val newSeg = seg.copy(minIndex = msg.index, prevIndex = msg.prevIndex)
                    iterator.set(newSeg)
                    // 替换原始条目，不新增
                    canAppended = true
                    break
                } else if (msg.prevIndex == seg.maxIndex && seg.maxRegionId == metaRegionId) {
                    // 消息紧接在分段之后，直接更新该分段
                    val newSeg = seg.copy(maxIndex = msg.index)
                    // A message whose prevIndex is the segment's maxIndex in the same region
                    // extends it upward; [20..30] and a message 33 with prev 30 give [20..33].
                    iterator.set(newSeg)
                    // 替换原始条目，不新增
                    canAppended = true
                    break
                } else if (seg.minIndex <= msg.index && msg.index <= seg.maxIndex) {
                    // 区间之中的消息应该已经涵盖了，跳过
                    canAppended = true
                    // A message already inside a segment changes nothing, whatever its region.
                    break
                }
            }
            // A message that fits no segment is appended as its own segment, and the later sort
            // puts it in place.
            if (!canAppended) {
                // 添加消息到独立的分段
                val newSegment = MsgSegment.fromSingleMessage(msg, metaRegionId)
                segments.add(newSegment)
            }
        }
        imLog.info(
            tag = TAG,
            msg = "buildAndMergeSegments after insert with segments size ${segments.size}"
        )
        // 合并分段
        segments.sortWith(RegionTiebreakComparator(MinIndexComparator()))
        // Each pass compares one segment with its successor; after a merge the cursor sits before
        // the merged segment, so it is compared with the next one and chains collapse, for example
        // [1..10], then [11..20] with prev 10, then [21..30] with prev 20 give [1..30].
        var iterator = segments.listIterator()
        while (iterator.hasNext()) {
            val curSeg = iterator.next()
            // A lone last segment has nothing to pair with.
            if (!iterator.hasNext()) {
                break
            }
            // 与下一个分段尝试合并
            val nextSeg = iterator.next()
            if (nextSeg.maxIndex >= curSeg.maxIndex
                && nextSeg.minIndex <= curSeg.minIndex
                && nextSeg.maxRegionId == curSeg.maxRegionId
                && nextSeg.minRegionId == curSeg.minRegionId
            ) {
                // curSeg fully contained in nextSeg
                // 删除原始 curSeg，并且替换最新的 nextSeg
                // 这个时候应该已经走过 sort 了，可以简单比较大小
                iterator.remove()
                // This is the case where the later segment fully holds the earlier one; the later
                // segment is removed, the cursor steps back, and the later segment is written over
                // the earlier one, so the earlier one is dropped and the kept one is compared
                // next.
                iterator.previous()
                iterator.set(nextSeg)
            } else if (nextSeg.maxIndex > curSeg.maxIndex
                && nextSeg.minIndex <= curSeg.maxIndex
                && nextSeg.minRegionId == curSeg.maxRegionId
            ) {
                // crossing: merge minRegionId of curSeg and maxRegionId of nextSeg
                val mergedSeq = MsgSegment(
                    minIndex = curSeg.minIndex,
                    minRegionId = curSeg.minRegionId,
                    maxIndex = nextSeg.maxIndex,
                    maxRegionId = nextSeg.maxRegionId,
                    id = -1,
                    conversationId = conversationId,
                    prevIndex = curSeg.prevIndex,
                )
                // Segments that overlap, where the later one starts inside the earlier one and its
                // minimum region equals the earlier one's maximum region, are merged; [1..10] and
                // [8..15] give [1..15] with the earlier segment's prevIndex.
                replaceSegment(iterator, mergedSeq)
            } else if (nextSeg.prevIndex == curSeg.maxIndex
                && nextSeg.minRegionId == curSeg.maxRegionId
            ) {
                // nextSeg 紧接在 curSeg 之后，合并为一个分段
                val mergedSeq = MsgSegment(
                    minIndex = curSeg.minIndex,
                    minRegionId = curSeg.minRegionId,
                    maxIndex = nextSeg.maxIndex,
                    maxRegionId = nextSeg.maxRegionId,
                    id = -1,
                    conversationId = conversationId,
                    prevIndex = curSeg.prevIndex,
                )
                // A later segment whose prevIndex is the earlier one's maxIndex, in the same
                // region, is joined to it; [1..10] and [11..20] with prev 10 give [1..20].
                replaceSegment(iterator, mergedSeq)
            } else {
                // continue with iterator rewind
                iterator.previous()
            }
        }
        imLog.info(
            tag = TAG,
            msg = "buildAndMergeSegments after merge with segments size ${segments.size}"
        )
        // 合并后再按 minIndex 排序
        segments.sortWith(RegionTiebreakComparatorAlt(MinIndexComparatorAlt()))
        // 写库操作
        messageSegmentRepository.replaceSegments(originSegments, segments)
        // The originally loaded segments were replaced by this merged list in the repository just
        // above, and collectGaps reads neighbours in this final order.
        return segments
    }

    private fun replaceSegment(iterator: MutableListIterator<MsgSegment>, segment: MsgSegment) {
        // The second segment of the pair is removed, the cursor steps back to the first, and the
        // first is overwritten, which leaves the cursor before the merged segment.
        iterator.remove()
        iterator.previous()
        iterator.set(segment)
    }

    private fun buildRangeFromMessages(messages: List<Message2>): GapRange {
        // 已排序
        val minMsg = messages.first()
        val maxMsg = messages.last()
        // Each end's region id is looked up separately by message uuid.
        return GapRange(
            minIndex = minMsg.index,
            minRegionId = msgMetadataRepository.getRegionId(minMsg.uuid),
            maxIndex = maxMsg.index,
            maxRegionId = msgMetadataRepository.getRegionId(maxMsg.uuid)
        )
    }
}
