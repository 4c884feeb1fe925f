package app.message.segment

import im.segment.MessageSegment

/**
 * The IM client's store of message segments (ImContext.pushRegistry): the runs of consecutive
 * messages a conversation holds, by index, kept under a segment version.
 */
interface SegmentRepository {

    fun getSegments(conversationId: String, startIndex: Long, endIndex: Long): List<MessageSegment>

    /**
     * Replaces the original segments by the updated ones; false when the store failed.
     */
    fun updateSegments(originalMsgSegments: List<MessageSegment>, updatedMsgSegments: List<MessageSegment>): Boolean

    /**
     * Keeps the stored segments while the version is the one they were saved under, else drops
     * them and saves the new version; false when they could not be dropped.
     */
    fun checkVersion(version: Int): Boolean
}
