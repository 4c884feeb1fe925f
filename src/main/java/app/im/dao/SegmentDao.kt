/*
 * Declares storage of message segments for each conversation, where each row holds index bounds,
 * region-id bounds and a previous index. Callers can check availability, read a conversation's
 * segments for an index range, and replace an original segment list with an updated one in a
 * single call. They can also delete segments by conversation or all at once.
 */
package app.im.dao

import im.segment.MessageSegment

interface SegmentDao {

    enum class SegmentColumn(val key: String, val type: String) {
        COLUMN_CONV_ID("conv_id", "TEXT"),
        COLUMN_PREV_INDEX("prev_index", "INTEGER"),
        COLUMN_MIN_INDEX("min_index", "INTEGER"),
        COLUMN_MAX_INDEX("max_index", "INTEGER"),
        COLUMN_MIN_REGION_ID("min_region_id", "INTEGER"),
        COLUMN_MAX_REGION_ID("max_region_id", "INTEGER")
    }

    fun isAvailable(): Boolean

    fun getSegments(conversationId: String, minIndex: Long, maxIndex: Long): List<MessageSegment>

    fun replaceSegments(
        originalMsgSegments: List<MessageSegment>,
        updatedMsgSegments: List<MessageSegment>
    ): Boolean

    fun deleteByConvId(convId: String): Boolean

    fun deleteAllSegments(): Boolean

    companion object {
        fun createTableSql(): String {
            // Joins columns in enum order, e.g. "conv_id TEXT, prev_index INTEGER, …,
            // max_region_id INTEGER);", and the postfix closes the parenthesis opened in the
            // returned string.
            val tableSql = SegmentColumn.values().joinToString(
                separator = ", ",
                postfix = ");"
            ) { segmentEntry ->
                "${segmentEntry.key} ${segmentEntry.type}"
            }
            return "CREATE TABLE IF NOT EXISTS msg_segment ($tableSql"
        }
    }
}
