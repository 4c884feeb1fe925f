/*
 * Stores message segments per conversation in msg_segment and lets callers find them by index
 * range or swap a set of them in one transaction. Inserts use a single compiled statement whose
 * column list and placeholders are both generated from SegmentColumn.values(). Because of this,
 * bindSegment's positions must follow that enum order. Reads select rowid explicitly and build
 * each MsgSegment in readSegments, keeping the rowid so deleteSegments can target exact rows.
 * replaceSegments runs deleteSegments and batchInsertSegments inside one named transaction.
 */
package com.bytedance.im.core.internal.db

import im.client.ClientContext
import com.bytedance.im.core.internal.db.IMMsgSegmentDao.SegmentColumn.COLUMN_CONV_ID
import com.bytedance.im.core.internal.db.IMMsgSegmentDao.SegmentColumn.COLUMN_MAX_INDEX
import com.bytedance.im.core.internal.db.IMMsgSegmentDao.SegmentColumn.COLUMN_MAX_REGION_ID
import com.bytedance.im.core.internal.db.IMMsgSegmentDao.SegmentColumn.COLUMN_MIN_INDEX
import com.bytedance.im.core.internal.db.IMMsgSegmentDao.SegmentColumn.COLUMN_MIN_REGION_ID
import com.bytedance.im.core.internal.db.IMMsgSegmentDao.SegmentColumn.COLUMN_PREV_INDEX
import com.bytedance.im.core.internal.selsarix.model.MsgSegment
import dbwrapper.Cursor
import data.db.SqlStatement

class DefaultIMMsgSegmentDao(clientContext: ClientContext) : IMMsgSegmentDao {

    private companion object {
    }

    private val client = clientContext

    private val database = clientContext.storage.statsCollector.dbManager

    /**
     * There is no catch here, so a failing bind or insert throws to the caller, which
     * replaceSegments catches. True therefore means that no insert threw. An empty list compiles
     * the statement and returns true without inserting.
     */
    private fun batchInsertSegments(segments: List<MsgSegment>): Boolean {
        client.getLogger().logInfo("IMSegmentDao", "batchInsertSegments, start")
        val sql =
            """
            INSERT INTO msg_segment 
            (
                ${IMMsgSegmentDao.SegmentColumn.values().joinToString(",") { ColumnNameMapper.invoke(it) }}
            ) 
            VALUES (${IMMsgSegmentDao.SegmentColumn.values().joinToString(",") { PlaceholderMapper.invoke(it) }})
        """.trimIndent()
        val statement = database.getDb().compileStatement(sql) ?: return false
        return try {
            segments.forEach {
                bindSegment(statement, it)
                statement.executeInsert()
                // Clears the previous segment's values before the next bind so nothing carries
                // over.
                statement.clearBindings()
            }
            true
        } finally {
            statement.close()
        }
    }

    /**
     * Positions 1 to 6 are conv id, prev index, min index, max index, min region id and max region
     * id. This must match the column order that SegmentColumn.values() produces in
     * batchInsertSegments.
     */
    private fun bindSegment(statement: SqlStatement, msgSegment: MsgSegment) {
        statement.bindString(1, msgSegment.convId)
        statement.bindLong(2, msgSegment.prevIndex)
        statement.bindLong(3, msgSegment.minIndex)
        statement.bindLong(4, msgSegment.maxIndex)
        statement.bindLong(5, msgSegment.minRegionId)
        statement.bindLong(6, msgSegment.maxRegionId)
    }

    /**
     * Expects a cursor still positioned before its first row, since the loop starts with
     * moveToNext. The result set must include rowid, which SELECT * alone does not provide in
     * SQLite.
     */
    private fun readSegments(cursor: Cursor): List<MsgSegment> {
        val rowIdIndex = cursor.getColumnIndex("rowid")
        val convIdIndex = cursor.getColumnIndex(COLUMN_CONV_ID.columnName())
        val prevIndexIndex = cursor.getColumnIndex(COLUMN_PREV_INDEX.columnName())
        val minIndexIndex = cursor.getColumnIndex(COLUMN_MIN_INDEX.columnName())
        val maxIndexIndex = cursor.getColumnIndex(COLUMN_MAX_INDEX.columnName())
        val minRegionIdIndex = cursor.getColumnIndex(COLUMN_MIN_REGION_ID.columnName())
        val maxRegionIdIndex = cursor.getColumnIndex(COLUMN_MAX_REGION_ID.columnName())

        val result = mutableListOf<MsgSegment>()
        while (cursor.moveToNext()) {
            val rowId = cursor.getInt(rowIdIndex)
            val convId = cursor.getString(convIdIndex)
            val prevIndex = cursor.getLong(prevIndexIndex)
            val minIndex = cursor.getLong(minIndexIndex)
            val maxIndex = cursor.getLong(maxIndexIndex)
            val minRegionId = cursor.getLong(minRegionIdIndex)
            val maxRegionId = cursor.getLong(maxRegionIdIndex)
            // The constructor takes fields in a different order from the columns: rowId, convId,
            // minIndex, minRegionId, maxIndex, maxRegionId, prevIndex.
            result.add(
                MsgSegment(
                    rowId, convId, minIndex, minRegionId, maxIndex, maxRegionId, prevIndex
                )
            )
        }
        return result
    }

    override fun getSegmentsBetween(
        conversationId: String,
        min: Long,
        max: Long
    ): List<MsgSegment> {
        client.getLogger().logInfo("IMSegmentDao", "getSegmentsBetween, start")
        val convIdColumnName = COLUMN_CONV_ID.columnName()
        val minColumnName = COLUMN_MIN_INDEX.columnName()
        val maxColumnName = COLUMN_MAX_INDEX.columnName()

        // Matches segments that overlap [min, max], ends included. For min 10 and max 20, [15, 30]
        // matches the first branch, [0, 12] the second and [5, 25] the third, while [21, 30]
        // matches none. [20, 30] matches because BETWEEN includes its ends.
        val sql = """
            SELECT rowid,* from msg_segment
            WHERE $convIdColumnName = ?
            AND (
                $minColumnName BETWEEN ? AND ?
                OR $maxColumnName BETWEEN ? AND ?
                OR (
                    $minColumnName < ?
                    AND $maxColumnName > ?
                )
            )
        """.trimIndent()

        var cursor: Cursor? = null
        val result = mutableListOf<MsgSegment>()
        try {
            // Seven arguments for the seven placeholders, in order: the conversation id, then min
            // and max three times.
            val args = arrayOf(
                conversationId,
                min.toString(),
                max.toString(),
                min.toString(),
                max.toString(),
                min.toString(),
                max.toString()
            )
            cursor = database.getDb().rawQuery(sql, args)
            if (cursor == null) {
                return result
            }
            result.addAll(readSegments(cursor))
            client.getLogger().logInfo("IMSegmentDao", "getSegmentsBetween, success with rows: ${result.size}")
        } catch (e: Exception) {
            client.getLogger().logError("IMSegmentDao", "getSegmentsBetween, failed.", e)
            client.getServices().getMonitor().reportException(e)
        } finally {
            database.getDbUtils().closeCursor(cursor)
        }
        return result
    }

    override fun replaceSegments(
        originalMsgSegments: List<MsgSegment>,
        updatedMsgSegments: List<MsgSegment>
    ): Boolean {
        client.getLogger().logInfo("IMSegmentDao", "replaceSegments, start")
        database.getDb().beginTransaction("IMSegmentDao_replaceSegments")
        return try {
            // Skips the delete when there are no originals. The insert still runs even if the
            // delete reports false, and only the combined flag is passed to endTransaction.
            val delete = originalMsgSegments.isEmpty() || deleteSegments(originalMsgSegments)
            val inserted = batchInsertSegments(updatedMsgSegments)
            val success = delete && inserted
            database.getDb().endTransaction("IMSegmentDao_replaceSegments", success)
            client.getLogger().logInfo(
                "IMSegmentDao",
                "replaceSegments inserted $inserted and deleted $delete"
            )
            success
        } catch (e: Exception) {
            client.getLogger().logError("IMSegmentDao", "replaceSegments, failed", e)
            client.getServices().getMonitor().reportError("IMSegmentDao: replaceSegments", e)
            // Ends the transaction with false on any exception so it is not left open.
            database.getDb().endTransaction("IMSegmentDao_replaceSegments", false)
            false
        }
    }

    override fun deleteAllSegments(): Boolean {
        client.getLogger().logInfo("IMSegmentDao", "deleteSegmentsForConversation, start")
        // An empty where clause with no arguments targets every row of msg_segment.
        return database.getDb().delete("msg_segment", "", null)
    }

    override fun deleteSegmentsForConversation(convId: String): Boolean {
        client.getLogger().logInfo("IMSegmentDao", "deleteSegmentsForConversation, start")
        val args = arrayOf(convId)
        return database.getDb().delete(
            "msg_segment", with(COLUMN_CONV_ID) {
                "${this.columnName()} = ?"
            }, args
        )
    }

    /**
     * Rows with a negative rowId are skipped, and if none remain the method returns true without
     * touching the database. For rowIds 3, -1 and 7 the clause is "rowid in (?,?)" with arguments
     * "3" and "7".
     */
    fun deleteSegments(msgSegments: List<MsgSegment>): Boolean {
        client.getLogger().logInfo("IMSegmentDao", "deleteSegments, start")
        val validSegments = msgSegments.filter {
            it.rowId >= 0
        }
        if (validSegments.isEmpty()) {
            return true
        }
        val args = validSegments.map {
            it.rowId.toString()
        }.toTypedArray()
        val conditionsFormat: String =
            args.joinToString(",") { RowIdPlaceholderMapper.invoke(it) }
        return database.getDb().delete(
            "msg_segment",
            "rowid in ($conditionsFormat)",
            args
        )
    }

}
