/*
 * Data class for a span of message indices in one conversation, with each bound paired with a
 * region id.
 */
package im.segment

import com.bytedance.im.core.model.Message2

data class MessageSegment constructor(
    val rowId: Int,
    val convId: String,
    val minIndex: Long,
    val minRegionId: Long,
    val maxIndex: Long,
    val maxRegionId: Long,
    val prevIndex: Long
) {

    companion object {
        /**
         * Builds a one-message segment: min and max index are both msg.index, both regions are
         * regionId, and rowId is -1.
         */
        fun fromMessage(msg: Message2, regionId: Long): MessageSegment {
            return MessageSegment(
                rowId = -1,
                convId = msg.conversationId,
                minIndex = msg.index,
                minRegionId = regionId,
                maxIndex = msg.index,
                maxRegionId = regionId,
                prevIndex = msg.prevIndex,
            )
        }
    }

}
