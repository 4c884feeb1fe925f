/*
 * Stores and reads status message results in status_message_result: saveResult inserts one row per
 * result, and both range reads go through query, which selects one chain and inbox and orders by
 * cursor. Every call first passes ensureTable, which creates the table and keeps retrying on later
 * calls until creation succeeds. Cursor and server message id are written as text and parsed back
 * with toLong, so each comparison and ordering casts cursor to integer. An unavailable table, a
 * missing cursor or an error while reading rows comes back as Result.failure.
 */
package app.im.dao

import android.content.ContentValues
import app.im.dao.StatusMessageResultDao.StatusMessageResultColumn
import data.db.Cursor2
import im.client.ClientContext
import message.status.StatusMessageResult

/**
 * The status_message_result table of the client's database (CoreServices.settings): one stored
 * result per status message cursor, read back per inbox and chain by cursor. The table is made on
 * first use; a failed read answers a failure, a failed save false.
 */
class StatusMessageResultDao2(private val clientContext: ClientContext) : StatusMessageResultDao {

    /**
     * A getter, so the database is looked up from the client context on every use rather than
     * held.
     */
    private val db get() = clientContext.storage.statsCollector.sessionServices

    @Volatile
    private var tableReady = false

    /**
     * tableReady stays false while execSql reports failure, so the next call runs the creation
     * again; once true, creation is skipped. Volatile lets a success on one thread be seen by
     * others.
     */
    private fun ensureTable(): Boolean {
        if (!tableReady) {
            tableReady = db.execSql(StatusMessageResultDao.createTableSql(), "createStatusMessageResultTable")
        }
        return tableReady
    }

    override fun saveResult(statusMessageResult: StatusMessageResult): Boolean {
        if (!ensureTable()) return false
        val r = statusMessageResult
        val values = ContentValues().apply {
            // cursor and server message id go in as decimal text.
            put(StatusMessageResultColumn.COLUMN_CURSOR.key, r.cursor.toString())
            put(StatusMessageResultColumn.COLUMN_SERVER_MESSAGE_ID.key, r.serverMessageId.toString())
            put(StatusMessageResultColumn.COLUMN_CREATED_AT.key, r.createdAt)
            put(StatusMessageResultColumn.COLUMN_UPDATED_AT.key, r.updatedAt)
            put(StatusMessageResultColumn.COLUMN_PROCESS_RESULT.key, r.processResult)
            put(StatusMessageResultColumn.COLUMN_INBOX_TYPE.key, r.inboxType)
            put(StatusMessageResultColumn.COLUMN_CHAIN_TYPE.key, r.chainType)
            put(StatusMessageResultColumn.COLUMN_SUB_ERROR_CODE.key, r.subErrorCode)
            put(StatusMessageResultColumn.COLUMN_CONVERSATION_ID.key, r.conversationId)
            put(StatusMessageResultColumn.COLUMN_MESSAGE_ID.key, r.messageId)
            put(StatusMessageResultColumn.COLUMN_MESSAGE_TYPE.key, r.messageType)
            put(StatusMessageResultColumn.COLUMN_SUB_MESSAGE_TYPE.key, r.subMessageType)
            put(StatusMessageResultColumn.COLUMN_DURATION.key, r.duration)
            put(StatusMessageResultColumn.COLUMN_LOG_ID.key, r.logId)
            put(StatusMessageResultColumn.COLUMN_ERROR_MSG.key, r.errorMsg)
            put(StatusMessageResultColumn.COLUMN_MESSAGE_SOURCE.key, r.msgSource)
            put(StatusMessageResultColumn.COLUMN_ERROR_CODE.key, r.errorCode)
        }
        // An insert answer of -1 is the failure case.
        return db.insert("status_message_result", null, values) != -1L
    }

    /**
     * The inbox's results on the chain up to the cursor, by cursor.
     */
    override fun getMessageResults(chainType: Int, inbox: Int, cursorInclusive: Long): Any =
        query("cast(cursor as integer) <= ?", arrayOf(chainType.toString(), inbox.toString(), cursorInclusive.toString()), null, "getMessageResults")

    /**
     * Half-open range: start 10, end 20 and limit 5 return at most five results with cursors 11 to
     * 20, lowest first.
     */
    override fun getResultsInRange(
        chainType: Int,
        inbox: Int,
        startCursorExclusive: Long,
        endCursorInclusive: Long,
        limit: Int
    ): Result<List<StatusMessageResult>> = query(
        "cast(cursor as integer) > ? and cast(cursor as integer) <= ?",
        arrayOf(chainType.toString(), inbox.toString(), startCursorExclusive.toString(), endCursorInclusive.toString()),
        limit,
        "getResultsInRange"
    )

    /**
     * args must list chain type, inbox and then the values for range's placeholders, in that
     * order, because the SQL puts chain_type and inbox_type first.
     */
    private fun query(range: String, args: Array<String>, limit: Int?, tag: String): Result<List<StatusMessageResult>> {
        if (!ensureTable()) return Result.failure(IllegalStateException("status_message_result unavailable"))
        // Casting to integer puts cursor "9" before "10", which text ordering would not; limit is
        // written into the SQL, and a null limit reads every match.
        val sql = "select * from status_message_result where chain_type = ? and inbox_type = ? and $range " +
            "order by cast(cursor as integer)" + (if (limit != null) " limit $limit" else "")
        // A null cursor from rawQuery becomes a failure carrying the caller's tag.
        val cursor = db.rawQuery(sql, args, tag) ?: return Result.failure(IllegalStateException("$tag: no cursor"))
        return try {
            val results = mutableListOf<StatusMessageResult>()
            while (cursor.moveToNext()) results.add(read(cursor))
            Result.success(results)
        } catch (e: Exception) {
            Result.failure(e)
        } finally {
            // The cursor is closed through requestServices after success and after failure alike.
            clientContext.storage.statsCollector.requestServices.closeCursor(cursor)
        }
    }

    /**
     * Arguments follow StatusMessageResult's constructor order; each column is found by name, and
     * the two text columns are turned back into Long.
     */
    private fun read(c: Cursor2): StatusMessageResult {
        fun col(column: StatusMessageResultColumn) = c.getColumnIndex(column.key)
        return StatusMessageResult(
            c.getInt(col(StatusMessageResultColumn.COLUMN_ID)),
            c.getString(col(StatusMessageResultColumn.COLUMN_CURSOR)).toLong(),
            c.getString(col(StatusMessageResultColumn.COLUMN_SERVER_MESSAGE_ID)).toLong(),
            c.getLong(col(StatusMessageResultColumn.COLUMN_CREATED_AT)),
            c.getLong(col(StatusMessageResultColumn.COLUMN_UPDATED_AT)),
            c.getInt(col(StatusMessageResultColumn.COLUMN_PROCESS_RESULT)),
            c.getInt(col(StatusMessageResultColumn.COLUMN_INBOX_TYPE)),
            c.getInt(col(StatusMessageResultColumn.COLUMN_CHAIN_TYPE)),
            c.getString(col(StatusMessageResultColumn.COLUMN_SUB_ERROR_CODE)),
            c.getString(col(StatusMessageResultColumn.COLUMN_CONVERSATION_ID)),
            c.getString(col(StatusMessageResultColumn.COLUMN_MESSAGE_ID)),
            c.getString(col(StatusMessageResultColumn.COLUMN_MESSAGE_TYPE)),
            c.getInt(col(StatusMessageResultColumn.COLUMN_SUB_MESSAGE_TYPE)),
            c.getLong(col(StatusMessageResultColumn.COLUMN_DURATION)),
            c.getString(col(StatusMessageResultColumn.COLUMN_LOG_ID)),
            c.getString(col(StatusMessageResultColumn.COLUMN_ERROR_MSG)),
            c.getInt(col(StatusMessageResultColumn.COLUMN_MESSAGE_SOURCE)),
            c.getString(col(StatusMessageResultColumn.COLUMN_ERROR_CODE)),
        )
    }
}
