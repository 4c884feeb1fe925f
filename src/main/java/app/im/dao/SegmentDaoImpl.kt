/*
 * Stores message segments as rows in msg_segment: conversation id, index bounds, region id bounds
 * and a previous index. Reads return each segment with its SQLite rowid. getSegments finds the
 * segments that overlap an index range. replaceSegments swaps one set for another inside a single
 * transaction, deleting the old rows by rowid before inserting the new ones. All access goes
 * through the sessionServices of the client storage's statsCollector.
 */
package app.im.dao

import app.client.services.ClientServices
import app.im.dao.SegmentDao.SegmentColumn
import im.client.ClientContext
import im.segment.MessageSegment
import data.db.Cursor2
import data.db.SqlStatement

class SegmentDaoImpl(private val clientContext: ClientContext) : SegmentDao {
    companion object {
        private const val TAG = "IMSegmentDao"
    }

    private val database: ClientServices = clientContext.storage.statsCollector

    /**
     * Inserts every segment with one compiled statement, binding, executing and clearing bindings
     * per row. The column list and the '?' list both come from SegmentColumn.values(), so their
     * counts match. Returns false only when compilation gives null; an exception from a row
     * propagates to replaceSegments after the statement is closed.
     */
    private fun insertSegments(msgSegments: List<MessageSegment>): Boolean {
        clientContext.taskQueue.info(TAG, "batchInsertSegments, start")

        val insertQuery = """
            INSERT INTO msg_segment 
            (
                ${SegmentColumn.values().joinToString(",") { it.key }}
            ) 
            VALUES (${SegmentColumn.values().joinToString(",") { "?" }})
        """.trimIndent()

        val statement =
            database.sessionServices.compileStatement(insertQuery, "batchInsertSegments")
                ?: return false
        try {
            msgSegments.forEach {
                bindSegment(statement, it)
                statement.executeInsert()
                statement.clearBindings()
            }
        } finally {
            statement.close()
        }

        return true
    }

    /**
     * Positions 1 to 6 assume SegmentColumn.values() lists conv id, prev index, min index, max
     * index, min region id and max region id in that order, because insertSegments takes its
     * column list from that order.
     */
    private fun bindSegment(statement: SqlStatement, msgSegment: MessageSegment) {
        statement.bindString(1, msgSegment.convId)
        statement.bindLong(2, msgSegment.prevIndex)
        statement.bindLong(3, msgSegment.minIndex)
        statement.bindLong(4, msgSegment.maxIndex)
        statement.bindLong(5, msgSegment.minRegionId)
        statement.bindLong(6, msgSegment.maxRegionId)
    }

    /**
     * Column positions are looked up once. The loop then starts with moveToNext, which moves a
     * cursor that has not yet been moved onto its first row.
     */
    private fun readSegments(cursor: Cursor2): List<MessageSegment> {
        val rowIdIndex = cursor.getColumnIndex("rowid")
        val indexConvId = cursor.getColumnIndex(SegmentColumn.COLUMN_CONV_ID.key)
        val prevIndexIndex = cursor.getColumnIndex(SegmentColumn.COLUMN_PREV_INDEX.key)
        val minIndexIndex = cursor.getColumnIndex(SegmentColumn.COLUMN_MIN_INDEX.key)
        val maxIndexIndex = cursor.getColumnIndex(SegmentColumn.COLUMN_MAX_INDEX.key)
        val minRegionIdIndex = cursor.getColumnIndex(SegmentColumn.COLUMN_MIN_REGION_ID.key)
        val maxRegionIdIndex = cursor.getColumnIndex(SegmentColumn.COLUMN_MAX_REGION_ID.key)

        val result = mutableListOf<MessageSegment>()
        while (cursor.moveToNext()) {
            val rowId = cursor.getInt(rowIdIndex)
            val convId = cursor.getString(indexConvId)
            val prevIndex = cursor.getLong(prevIndexIndex)
            val minIndex = cursor.getLong(minIndexIndex)
            val maxIndex = cursor.getLong(maxIndexIndex)
            val minRegionId = cursor.getLong(minRegionIdIndex)
            val maxRegionId = cursor.getLong(maxRegionIdIndex)
            // MessageSegment takes rowId, convId, min index, min region id, max index, max region
            // id and prev index in that order, which differs from the binding order in
            // bindSegment.
            result.add(
                MessageSegment(
                    rowId,
                    convId,
                    minIndex,
                    minRegionId,
                    maxIndex,
                    maxRegionId,
                    prevIndex
                )
            )
        }

        return result
    }

    /**
     * Returns the conversation's segments that overlap [minIndex, maxIndex], meaning either end
     * lies in the range or the segment spans it. For the range 10..20, segment 15..30 matches on
     * its min, 5..25 matches on the span clause, and 1..9 does not match. A null cursor or an
     * exception gives an empty list.
     */
    override fun getSegments(
        conversationId: String,
        minIndex: Long,
        maxIndex: Long
    ): List<MessageSegment> {
        clientContext.taskQueue.info(TAG, "getSegmentsBetween, start")

        val query = """
            SELECT rowid,* from msg_segment
            WHERE ${SegmentColumn.COLUMN_CONV_ID.key} = ?
            AND (
                ${SegmentColumn.COLUMN_MIN_INDEX.key} BETWEEN ? AND ?
                OR ${SegmentColumn.COLUMN_MAX_INDEX.key} BETWEEN ? AND ?
                OR (
                    ${SegmentColumn.COLUMN_MIN_INDEX.key} < ?
                    AND ${SegmentColumn.COLUMN_MAX_INDEX.key} > ?
                )
            )
        """.trimIndent()

        val result = mutableListOf<MessageSegment>()
        var cursor: Cursor2? = null
        try {
            // The seven arguments fill the seven '?' in order: the conversation id, then the range
            // bounds three times.
            cursor = database.sessionServices.query(
                query,
                arrayOf(
                    conversationId, minIndex.toString(), maxIndex.toString(),
                    minIndex.toString(), maxIndex.toString(),
                    minIndex.toString(), maxIndex.toString()
                ),
                "getSegmentsBetween"
            ) ?: return result
            result.addAll(readSegments(cursor))
            clientContext.taskQueue.info(TAG, "getSegmentsBetween, success with rows: ${result.size}")
        } catch (e: Exception) {
            clientContext.taskQueue.error(TAG, "getSegmentsBetween, failed.", e)
            clientContext.storage.reportHandler.reportException(e)
        } finally {
            database.requestServices.release(cursor)
        }

        return result
    }

    override fun replaceSegments(
        originalMsgSegments: List<MessageSegment>,
        updatedMsgSegments: List<MessageSegment>
    ): Boolean {
        clientContext.taskQueue.info(TAG, "replaceSegments, start")

        // Deleting and inserting share this transaction. endTransaction gets true as its flag only
        // when both steps return true.
        database.sessionServices.beginTransaction("${TAG}_replaceSegments")
        var successful = false
        try {
            val emptyOriginalSegments = originalMsgSegments.isEmpty()
            // With no originals the delete step is skipped and counts as success. Inserting still
            // runs when deleting returned false, and false then goes to endTransaction.
            val deleteSuccess = emptyOriginalSegments || deleteSegments(originalMsgSegments)
            val insertSuccess = insertSegments(updatedMsgSegments)
            val allSucceeded = deleteSuccess && insertSuccess
            database.sessionServices.endTransaction("${TAG}_replaceSegments", allSucceeded)
            clientContext.taskQueue.info(
                TAG,
                "replaceSegments inserted $insertSuccess and deleted $deleteSuccess",
            )
            successful = allSucceeded
        } catch (e: Exception) {
            clientContext.taskQueue.error(TAG, "replaceSegments, failed", e)
            clientContext.storage.reportHandler.reportException("$TAG: replaceSegments", e)
            // An exception from deleting or inserting skips the endTransaction call inside the
            // try, so this call closes the transaction on that path with false.
            database.sessionServices.endTransaction("${TAG}_replaceSegments", false)
        }

        return successful
    }

    /**
     * The segment table can be used while the client's database is open.
     */
    override fun isAvailable(): Boolean = clientContext.storage.statsCollector.sessionServices.isOpen()

    override fun deleteAllSegments(): Boolean {
        clientContext.taskQueue.info(TAG, "deleteSegmentsForConversation, start")

        return database.sessionServices.delete("msg_segment", "", null);
    }

    override fun deleteByConvId(convId: String): Boolean {
        clientContext.taskQueue.info(TAG, "deleteSegmentsForConversation, start")

        return database.sessionServices.delete(
            "msg_segment",
            "${SegmentColumn.COLUMN_CONV_ID.key} = ?",
            arrayOf(convId)
        )
    }

    /**
     * Deletes by rowid only the segments whose rowId is 0 or more, such as those built by
     * readSegments. For example, rowids 3 and 7 give "rowid in (?,?)". If no segment qualifies it
     * returns true without touching the table.
     */
    fun deleteSegments(msgSegments: List<MessageSegment>): Boolean {
        clientContext.taskQueue.info(TAG, "deleteSegments, start")

        val segmentsWithRowIds = msgSegments.filter { it.rowId >= 0 }
        if (segmentsWithRowIds.isEmpty()) {
            return true
        }

        val rowIds = segmentsWithRowIds.map { it.rowId.toString() }.toTypedArray()
        val placeholder = rowIds.joinToString(",") { "?" }

        return database.sessionServices.delete(
            "msg_segment",
            "rowid in ($placeholder)",
            rowIds
        )
    }
}
