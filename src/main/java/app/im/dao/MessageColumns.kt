package app.im.dao

import android.content.ContentValues
import com.bytedance.im.core.model.Message2

/**
 * The message table's DAO (CoreServices.heartbeatMode; MessageColumnsImpl): the msg table, one row
 * per message, found by its uuid or its server id.
 */
interface MessageColumns {
    fun findMessage(msgId: Long): Message2?

    fun findByServerId(serverId: Long): Message2?

    fun findByUuid(uuid: String): Message2?

    fun getMessageByServerId(serverId: Long): Message2?

    fun getMessageByUuid(uuid: String?): Message2?

    /**
     * The newest message of the conversation that is not deleted.
     */
    fun findLastShowMessage(conversationId: String): Message2?

    fun updateMessage(message: Message2): Boolean

    fun updateExt(uuid: String, ext: Map<String, String>?): Boolean

    /** Sets the send status of the message stored under [uuid]; false when no row has that uuid. */
    fun updateStatus(uuid: String, status: Int): Boolean

    /**
     * Writes only the named [columns] of the stored message from [message] (plus any [extra] values); false when no
     * row has its uuid.
     */
    fun updateFields(message: Message2, columns: List<String>, extra: ContentValues?): Boolean

    fun deleteByUuid(uuid: String): Boolean

    /**
     * Deletes the conversation's messages below the new minimum index.
     */
    fun updateMinIndex(conversationId: String, minIndex: Long): Boolean

    /**
     * Marks the conversation's messages up to the read index as read.
     */
    fun markMessagesRead(conversationId: String, readIndex: Long)

    /**
     * A page of at most [limit] of the conversation's messages not deleted, oldest first: those just
     * below [orderIndex] when [older], else those just above it.
     */
    fun getPage(conversationId: String, orderIndex: Long, older: Boolean, limit: Int): List<Message2>

    /** The user whose database this is: messages from other senders are the peer's. */
    fun bindUser(uid: Long)

    /** The sender of the conversation's newest stored message not sent by the bound user; -1 with none. */
    fun getPeerUid(conversationId: String): Long

    /**
     * The conversation's messages whose index lies between [minIndex] and [maxIndex] (each end
     * included or not as asked), lowest index first; [limit] 0 means all.
     */
    fun queryMessageListInRange(conversationId: String, minIndex: Long, maxIndex: Long, includeMin: Boolean, includeMax: Boolean, limit: Int): List<Message2>

    enum class Column(val key: String, val type: String) {
        /**
         * The message's uuid, the key of its row.
         */
        COLUMN_MSG_ID("msg_uuid", "TEXT PRIMARY KEY"),
        COLUMN_SERVER_ID("msg_server_id", "BIGINT"),
        COLUMN_CONVERSATION_ID("conversation_id", "TEXT"),
        COLUMN_CREATE_TIME("created_time", "BIGINT"),
        COLUMN_CONTENT("content", "TEXT"),
        COLUMN_STATUS("status", "INTEGER"),
        COLUMN_NET_STATUS("net_status", "INTEGER"),
        COLUMN_ORDER_INDEX("order_index", "BIGINT"),
        COLUMN_LOCAL_INFO("local_info", "TEXT"),
        COLUMN_DELETED("deleted", "INTEGER DEFAULT 0"),
        COLUMN_EXT("ext", "TEXT"),
        COLUMN_READ_STATUS("read_status", "INTEGER DEFAULT 0"),
        COLUMN_SENDER("sender", "BIGINT DEFAULT 0"),
        COLUMN_MSG_TYPE("msg_type", "INTEGER DEFAULT 0"),
        COLUMN_INDEX("index_in_conversation", "BIGINT DEFAULT 0"),
        COLUMN_PREV_INDEX("prev_index", "BIGINT DEFAULT 0"),
        COLUMN_CONVERSATION_SHORT_ID("conversation_short_id", "BIGINT DEFAULT 0"),
        COLUMN_CONVERSATION_TYPE("conversation_type", "INTEGER DEFAULT 0")
    }

    companion object {
        fun createTableSql(): String =
            Column.values().joinToString(", ", "CREATE TABLE IF NOT EXISTS msg (", ");") { "${it.key} ${it.type}" }
    }
}
