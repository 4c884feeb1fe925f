/*
 * Merges stored message segments (index ranges tagged with a region id at each end) with a sorted
 * list of messages. mergeSegments first grows segments with messages linked to their edges through
 * prevIndex, or starts one-message segments. It then sorts by minIndex and maxIndex and collapses
 * overlapping, adjacent or nested neighbours in one iterator pass. Region ids come from
 * MsgRegionStore only for messages that no segment covers, and every join needs matching region
 * ids at the joined ends.
 */
package app.segment

import com.bytedance.im.core.internal.utils.IMLogger
import com.bytedance.im.core.model.Message2
import com.bytedance.im.core.model.MsgRegionStore
import im.segment.MessageRange
import im.segment.MessageSegment
import util.compare.NullSafeComparator

object SegmentMerger {

    private const val TAG = "SegmentMerger"

    /**
     * Orders by the wrapped comparator and breaks ties on maxIndex; together with
     * MinIndexComparator this sorts by minIndex, then maxIndex.
     */
    private class ThenByMaxIndexComparator(
        private val comparator: Comparator<MessageSegment>
    ) : Comparator<MessageSegment> {
        override fun compare(o1: MessageSegment, o2: MessageSegment): Int {
            val res = comparator.compare(o1, o2)
            return if (res == 0) {
                NullSafeComparator.compareNullable(
                    o1.maxIndex,
                    o2.maxIndex
                )
            } else res
        }
    }

    private class MinIndexComparator : Comparator<MessageSegment> {
        override fun compare(o1: MessageSegment, o2: MessageSegment): Int {
            return NullSafeComparator.compareNullable(
                o1.minIndex,
                o2.minIndex
            )
        }
    }

    /**
     * Same minIndex ordering as MinIndexComparator, used for the final sort.
     */
    private class MinIndexSortComparator : Comparator<MessageSegment> {
        override fun compare(o1: MessageSegment, o2: MessageSegment): Int {
            return NullSafeComparator.compareNullable(
                o1.minIndex,
                o2.minIndex
            )
        }
    }

    private class ThenByMaxIndexSortComparator(
        private val comparator: Comparator<MessageSegment>
    ) : Comparator<MessageSegment> {
        override fun compare(o1: MessageSegment, o2: MessageSegment): Int {
            val res = comparator.compare(o1, o2)
            return if (res == 0) {
                NullSafeComparator.compareNullable(
                    o1.maxIndex,
                    o2.maxIndex
                )
            } else res
        }
    }

    /**
     * Merged segments get id -1 and keep the lower segment's prevIndex; the result is sorted by
     * minIndex, then maxIndex.
     */
    fun mergeSegments(
        convId: String,
        sortedMessageList: List<Message2>,
        initialRange: MessageRange,
        segments: List<MessageSegment>,
        imLog: IMLogger,
        msgMetadataRepository: MsgRegionStore
    ): List<MessageSegment> {
        // A lone segment that spans initialRange at both ends is returned unchanged, without
        // touching the store.
        if (segments.size == 1) {
            val onlySegment = segments.single()
            if (onlySegment.maxIndex >= initialRange.maxIndex && onlySegment.minIndex <= initialRange.minIndex) {
                return listOf(onlySegment)
            }
        }

        // Only messages outside every segment need region ids; when none remain, the store is not
        // queried.
        val segmentsFilteredMessages: MutableList<Message2> = mutableListOf()
        msgListLabel@ for (msg in sortedMessageList) {
            for (segment in segments) {
                if (segment.minIndex <= msg.index && msg.index <= segment.maxIndex) {
                    continue@msgListLabel
                }
            }
            segmentsFilteredMessages.add(msg)
        }
        val regionIdToMsgMap: Map<String, Long> = if (segmentsFilteredMessages.isEmpty()) {
            mapOf()
        } else {
            msgMetadataRepository.getMsgSeqsByUuids(segmentsFilteredMessages.map { it.uuid })
        }

        if (regionIdToMsgMap.isEmpty()) {
            imLog.info(
                TAG,
                "buildMergeAndSaveSegments regionIdToMsgMap is empty"
            )
        }

        val segmentsMutableList = segments.toMutableList()
        msgListLabel@ for (msg in sortedMessageList) {
            // Messages without a stored id get -1, and covered ones are among them since they were
            // never looked up, so they can extend only segments whose edge region is -1.
            val regionId = regionIdToMsgMap[msg.uuid] ?: -1L
            val segmentIterator = segmentsMutableList.listIterator()
            while (segmentIterator.hasNext()) {
                val segment = segmentIterator.next()
                // The message sits just below the segment, which points to it through prevIndex,
                // so the segment grows down. E.g. min 10 with prevIndex 7, plus message 7 with
                // prevIndex 5, gives min 7 and prevIndex 5.
                if (segment.prevIndex == msg.index && segment.minRegionId == regionId) {
                    segmentIterator.set(
                        segment.copy(
                            minIndex = msg.index,
                            prevIndex = msg.prevIndex
                        )
                    )
                    continue@msgListLabel
                } else if (msg.prevIndex == segment.maxIndex && segment.maxRegionId == regionId) {
                    // The message sits just above: its prevIndex equals maxIndex, so the segment
                    // grows up to it.
                    segmentIterator.set(
                        segment.copy(
                            maxIndex = msg.index
                        )
                    )
                    continue@msgListLabel
                } else if (segment.minIndex <= msg.index && msg.index <= segment.maxIndex) {
                    continue@msgListLabel
                }
            }

            // Neither absorbed nor covered, the message starts its own segment.
            segmentsMutableList.add(MessageSegment.fromMessage(msg, regionId))
        }
        // Sorting places overlapping or touching segments next to each other for the pairwise
        // pass.
        segmentsMutableList.sortWith(ThenByMaxIndexComparator(MinIndexComparator()))
        // Each turn reads current and next; after a merge the cursor sits before the merged
        // segment, so that segment meets the following one and chains collapse. E.g. [1..5],
        // [4..9], [9..12] in one region give [1..9], then [1..12].
        val iterator = segmentsMutableList.listIterator()
        while (iterator.hasNext()) {
            val current = iterator.next()
            if (!iterator.hasNext()) {
                break
            }
            val next = iterator.next()
            // next covers current with the same end regions, so next takes current's place.
            if (next.maxIndex >= current.maxIndex && next.minIndex <= current.minIndex && next.maxRegionId == current.maxRegionId && next.minRegionId == current.minRegionId) {
                iterator.remove()
                iterator.previous()
                iterator.set(next)
            } else if (next.maxIndex > current.maxIndex && next.minIndex <= current.maxIndex && next.minRegionId == current.maxRegionId) {
                // next starts inside current and ends past it, so both join into one segment.
                replaceSegment(
                    iterator,
                    MessageSegment(
                        -1,
                        convId,
                        current.minIndex,
                        current.minRegionId,
                        next.maxIndex,
                        next.maxRegionId,
                        current.prevIndex
                    )
                )
            } else if (next.prevIndex == current.maxIndex && next.minRegionId == current.maxRegionId) {
                // next follows current's maxIndex through its prevIndex, so both join the same
                // way.
                replaceSegment(
                    iterator,
                    MessageSegment(
                        -1,
                        convId,
                        current.minIndex,
                        current.minRegionId,
                        next.maxIndex,
                        next.maxRegionId,
                        current.prevIndex
                    )
                )
            } else if (next.minIndex >= current.minIndex && next.maxIndex <= current.maxIndex && next.maxRegionId == current.maxRegionId && next.minRegionId == current.minRegionId) {
                // current covers next, so next is dropped and current meets the following segment.
                iterator.remove()
                iterator.previous()
                imLog.info(
                    TAG,
                    "buildMergeAndSaveSegments found edge case for segments $current $next"
                )
            } else {
                // No merge: stepping back one makes next the current on the following turn.
                iterator.previous()
            }
        }

        segmentsMutableList.sortWith(ThenByMaxIndexSortComparator(MinIndexSortComparator()))
        for (segment in segmentsMutableList) {
            // Inverted segments are only logged; they stay in the result.
            if (segment.minIndex > segment.maxIndex) {
                imLog.error(
                    TAG,
                    "buildMergeAndSaveSegments error, min > max, $segment"
                )
            }
        }

        return segmentsMutableList
    }

    /**
     * Expects next() to have just returned the second of a pair: it removes that one, steps back
     * to the first, overwrites it, and leaves the cursor before the result.
     */
    private fun replaceSegment(
        iterator: MutableListIterator<MessageSegment>,
        setMsgSegment: MessageSegment
    ) {
        iterator.remove()
        iterator.previous()
        iterator.set(setMsgSegment)
    }
}
