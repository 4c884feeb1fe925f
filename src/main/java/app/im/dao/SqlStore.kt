/*
 * Defines the pending_message_body table. The column enum gives each column's name and SQL type,
 * and createTableSql turns them into a create statement.
 */
package app.im.dao

interface SqlStore {
    enum class PendingBodyColumn(val key: String, val type: String) {
        COLUMN_MESSAGE_ID("message_id", "BIGINT"),
        COLUMN_MESSAGE_BODY("message_body", "BLOB"),
        COLUMN_REGION("region", "TEXT"),
        COLUMN_MSG_SOURCE("msg_source", "INTEGER"),
        COLUMN_INBOX_TYPE("inbox_type", "INTEGER"),
        COLUMN_RECEIVED_FROM("received_from", "TEXT"),
        COLUMN_RECEIVED_TIME("received_time", "BIGINT")
    }

    companion object {
        fun createTableSql(): String {
            return StringBuilder().apply {
                append("CREATE TABLE IF NOT EXISTS pending_message_body (")
                for (pendingBodyColumn in PendingBodyColumn.values()) {
                    append(pendingBodyColumn.key)
                    append(" ")
                    append(pendingBodyColumn.type)
                    append(",")
                }
            }.let {
                // Removes the trailing comma left after the last column and closes the statement,
                // giving "… received_time BIGINT);".
                it.substring(0, it.length - 1) + ");"
            }
        }
    }
}
