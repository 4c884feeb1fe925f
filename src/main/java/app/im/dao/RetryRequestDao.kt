/*
 * Declares storage for CommonRequest entries kept for retry, keyed by request id. It covers single
 * and batch deletes, insertion-time and retry-count updates, counting and lookup, plus the SQL
 * that creates the retry_request table.
 */
package app.im.dao

import com.bytedance.im.core.proto.CommonRequest
import im.retry.RetryRequestWrapper

interface RetryRequestDao {
    fun insertRequest(
        requestId: String,
        request: CommonRequest,
        insertionTime: Long,
        createTime: Long
    ): Boolean

    fun deleteRequest(requestId: String): Boolean

    fun deleteRequests(requestIds: List<String>): Boolean

    fun updateInsertionTime(requestId: String, newInsertionTime: Long): Boolean

    fun incrementRetryCount(requestId: String): Boolean

    fun count(): Int

    fun exists(requestId: String): Boolean

    fun getRetryRequestStore(): RetryRequestWrapper?

    enum class RetryRequestColumn(val key: String, val type: String) {
        // req_id is the primary key, so the table holds at most one row per request id;
        // retry_count is 0 when an insert leaves it out.
        COLUMN_REQUEST_ID("req_id", "TEXT PRIMARY KEY"),
        COLUMN_REQUEST_CMD("req_cmd", "INTEGER"),
        COLUMN_REQUEST_PAYLOAD("req_payload", "BLOB"),
        COLUMN_INSERTION_TIME("insertion_time", "INTEGER NOT NULL"),
        COLUMN_CREATE_TIME("create_time", "INTEGER NOT NULL"),
        COLUMN_RETRY_COUNT("retry_count", "INTEGER DEFAULT 0")
    }

    companion object {
        /**
         * Columns follow enum order. IF NOT EXISTS makes a repeat call a no-op, and it adds no
         * columns to a table created earlier.
         */
        fun createTableSql(): String {
            val columnsSql = RetryRequestColumn.values().joinToString(
                separator = ", "
            ) { column ->
                "${column.key} ${column.type}"
            }

            return "CREATE TABLE IF NOT EXISTS retry_request ($columnsSql);"
        }
    }
}
