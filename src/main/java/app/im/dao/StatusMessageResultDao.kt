/*
 * Declares storage for StatusMessageResult rows, which are read back by chain type and inbox
 * within cursor bounds, plus the SQL that creates status_message_result from the column enum. The
 * enum's key and type pairs are the single source for the table definition, so a column added
 * there appears in new tables only.
 */
package app.im.dao

import message.status.StatusMessageResult

interface StatusMessageResultDao {
    /**
     * 插入消息结果
     */
    fun saveResult(statusMessageResult: StatusMessageResult): Boolean

    /**
     * 根据条件拉取消息结果
     */
    fun getMessageResults(
        chainType: Int,
        inbox: Int,
        cursorInclusive: Long
    ): Any

    /**
     * 根据游标范围和数量拉取消息结果
     */
    fun getResultsInRange(
        chainType: Int,
        inbox: Int,
        startCursorExclusive: Long,
        endCursorInclusive: Long,
        limit: Int
    ): Result<List<StatusMessageResult>>

    /**
     * Each text column defaults to an empty string and each numeric column to 0, except
     * message_source, which defaults to -1. A row can therefore be saved with only cursor,
     * server_message_id, process_result, inbox_type and chain_type set.
     */
    enum class StatusMessageResultColumn(val key: String, val type: String) {
        // id is assigned by SQLite with AUTOINCREMENT. cursor is unique, so a second row with the
        // same cursor is rejected. created_at and updated_at get the current UTC time only when an
        // insert omits them; updates do not refresh them.
        COLUMN_ID("id", "INTEGER PRIMARY KEY AUTOINCREMENT"),
        COLUMN_CURSOR("cursor", "TEXT NOT NULL UNIQUE"),
        COLUMN_SERVER_MESSAGE_ID("server_message_id", "TEXT NOT NULL"),
        COLUMN_CREATED_AT("created_at", "DATETIME DEFAULT CURRENT_TIMESTAMP"),
        COLUMN_UPDATED_AT("updated_at", "DATETIME DEFAULT CURRENT_TIMESTAMP"),
        COLUMN_PROCESS_RESULT("process_result", "INTEGER NOT NULL"),
        COLUMN_INBOX_TYPE("inbox_type", "INTEGER NOT NULL"),
        COLUMN_CHAIN_TYPE("chain_type", "INTEGER NOT NULL"),
        COLUMN_SUB_ERROR_CODE("sub_error_code", "TEXT NOT NULL DEFAULT ''"),
        COLUMN_CONVERSATION_ID("conversation_id", "TEXT NOT NULL DEFAULT ''"),
        COLUMN_MESSAGE_ID("message_id", "TEXT NOT NULL DEFAULT ''"),
        COLUMN_MESSAGE_TYPE("message_type", "TEXT NOT NULL DEFAULT ''"),
        COLUMN_SUB_MESSAGE_TYPE("sub_message_type", "INTEGER NOT NULL DEFAULT 0"),
        COLUMN_DURATION("duration", "INTEGER NOT NULL DEFAULT 0"),
        COLUMN_LOG_ID("log_id", "TEXT NOT NULL DEFAULT ''"),
        COLUMN_ERROR_MSG("error_msg", "TEXT NOT NULL DEFAULT ''"),
        COLUMN_MESSAGE_SOURCE("message_source", "INTEGER NOT NULL DEFAULT -1"),
        COLUMN_ERROR_CODE("error_code", "TEXT NOT NULL DEFAULT ''")
    }

    companion object {
        fun createTableSql(): String {
            // Columns appear in enum order, and IF NOT EXISTS leaves an existing table unchanged.
            val columnsSql = StatusMessageResultColumn.values().joinToString(", ") { column ->
                "${column.key} ${column.type}"
            }
            return "CREATE TABLE IF NOT EXISTS status_message_result ($columnsSql);"
        }
    }
}
