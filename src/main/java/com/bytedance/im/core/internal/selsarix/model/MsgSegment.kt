/*
 * Models one conversation segment as an index range, with a region id at each end and a previous
 * index.
 */
package com.bytedance.im.core.internal.selsarix.model

import com.bytedance.im.core.model.Message2

/**
 * 消息片段：会话中一段连续消息的索引区间
 */
data class MsgSegment(
    val rowId: Int,
    val convId: String,
    val minIndex: Long,
    val minRegionId: Long,
    val maxIndex: Long,
    val maxRegionId: Long,
    val prevIndex: Long,
) {

    companion object {
        fun fromSingleMessage(msg: Message2, regionId: Long): MsgSegment {
            // rowId is -1, and both ends take the message's index and the given region. For
            // example, index 42 gives the range 42..42 with prevIndex copied from the message.
            return MsgSegment(
                -1,
                msg.conversationId,
                msg.index,
                regionId,
                msg.index,
                regionId,
                msg.prevIndex
            )
        }
    }
}
