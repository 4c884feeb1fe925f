/*
 * Reads and writes messages in the msg table. Lookups go through queryOne or a cursor loop that
 * turns each row into a Message2 with read, and full writes go through values, so the two must
 * name the same columns. The table is created the first time db is touched, not at construction.
 * Rows are keyed by uuid: updateMessage replaces the whole row, first filling a missing order
 * index or index from the stored row, while updateStatus, updateFields and updateExt change
 * columns of an existing row and answer false when none matches. Paging and the peer lookup order
 * by order index, range queries by the index in the conversation.
 */
package app.im.dao

import android.content.ContentValues
import app.im.dao.MessageColumns.Column
import com.bytedance.im.core.model.Message2
import data.db.Cursor2
import db.util.DbOperations
import org.json.JSONObject

/**
 * The msg table's DAO (CoreServices.heartbeatMode) over the client's IM database: a message is
 * one row under its uuid; its server id is its msgId, its order index its place in the
 * conversation, its ext and local ext kept as JSON. The table is made on first use.
 */
class MessageColumnsImpl(private val database: DbOperations) : MessageColumns {

    /**
     * Because the table is created in the lazy initializer, the first method that touches db runs
     * the CREATE TABLE IF NOT EXISTS, and later calls reuse the same database without running it
     * again.
     */
    private val db: DbOperations by lazy {
        database.execSql(MessageColumns.createTableSql(), "MessageColumnsImpl.createTable")
        database
    }

    /**
     * msgId and the server id share the msg_server_id column, so this is a lookup by that column.
     */
    override fun findMessage(msgId: Long): Message2? = findByServerId(msgId)

    override fun findByServerId(serverId: Long): Message2? = queryOne("${Column.COLUMN_SERVER_ID.key} = ?", serverId.toString())

    override fun findByUuid(uuid: String): Message2? = queryOne("${Column.COLUMN_MSG_ID.key} = ?", uuid)

    override fun getMessageByServerId(serverId: Long): Message2? = findByServerId(serverId)

    /**
     * A null uuid answers null without querying.
     */
    override fun getMessageByUuid(uuid: String?): Message2? = uuid?.let(::findByUuid)

    /**
     * Deleted rows are skipped; among equal order indexes the later creation time wins, and the
     * LIMIT 1 in queryOne keeps only the top row.
     */
    override fun findLastShowMessage(conversationId: String): Message2? = queryOne(
        "${Column.COLUMN_CONVERSATION_ID.key} = ? AND ${Column.COLUMN_DELETED.key} = 0",
        conversationId,
        order = " ORDER BY ${Column.COLUMN_ORDER_INDEX.key} DESC, ${Column.COLUMN_CREATE_TIME.key} DESC"
    )

    /** Stores the message, replacing the row of its uuid. */
    override fun updateMessage(message: Message2): Boolean {
        // Without a uuid there is no row key to replace under, so nothing is written.
        val uuid = message.uuid ?: return false
        // A message with no place in its conversation (made on this device, or from a server that gives none) keeps its
        // stored place, or takes the one after the conversation's newest: the pages of the conversation go by it.
        if (message.orderIndex == 0L) {
            // Worked case: if the stored row has order index 7 the message keeps 7; if the message
            // is new and the newest non-deleted message of the conversation has order index 41, it
            // gets 42; in an empty conversation it gets 0 + 1 = 1.
            message.orderIndex = findByUuid(uuid)?.orderIndex
                ?: ((getPage(message.conversationId, Long.MAX_VALUE, true, 1).firstOrNull()?.orderIndex ?: 0L) + 1)
        }
        // Nor does a copy without an index drop the one the server gave the stored message (the sender's own, pushed back).
        if (message.index == 0L) message.index = findByUuid(uuid)?.index ?: 0L
        // replace removes any row with the same uuid primary key and inserts the new one, so every
        // column is rewritten from the message; an answer of -1 counts as failure.
        return db.replace(TABLE, null, values(message)) >= 0
    }

    /**
     * Maps every column of the message to its key; read does the reverse, so a column added to
     * Column needs a line in both.
     */
    private fun values(message: Message2) = ContentValues().apply {
        put(Column.COLUMN_MSG_ID.key, message.uuid)
        put(Column.COLUMN_SERVER_ID.key, message.msgId)
        put(Column.COLUMN_CONVERSATION_ID.key, message.conversationId)
        put(Column.COLUMN_CREATE_TIME.key, message.createdAt)
        put(Column.COLUMN_CONTENT.key, message.content)
        put(Column.COLUMN_STATUS.key, message.msgStatus)
        put(Column.COLUMN_NET_STATUS.key, message.svrStatus)
        put(Column.COLUMN_ORDER_INDEX.key, message.orderIndex)
        // localExt and ext are stored as JSON object text; jsonMap turns them back into string
        // maps when a row is read.
        put(Column.COLUMN_LOCAL_INFO.key, JSONObject(message.localExt as Map<*, *>).toString())
        put(Column.COLUMN_DELETED.key, message.deleted)
        put(Column.COLUMN_EXT.key, JSONObject(message.ext as Map<*, *>).toString())
        put(Column.COLUMN_READ_STATUS.key, message.readStatus)
        put(Column.COLUMN_SENDER.key, message.sender)
        put(Column.COLUMN_MSG_TYPE.key, message.msgType)
        put(Column.COLUMN_INDEX.key, message.index)
        put(Column.COLUMN_PREV_INDEX.key, message.prevIndex)
        put(Column.COLUMN_CONVERSATION_SHORT_ID.key, message.conversationShortId)
        put(Column.COLUMN_CONVERSATION_TYPE.key, message.conversationType)
    }

    override fun updateStatus(uuid: String, status: Int): Boolean {
        val values = ContentValues().apply { put(Column.COLUMN_STATUS.key, status) }
        return db.update(TABLE, values, "${Column.COLUMN_MSG_ID.key} = ?", arrayOf(uuid)) > 0
    }

    override fun updateFields(message: Message2, columns: List<String>, extra: ContentValues?): Boolean {
        val uuid = message.uuid ?: return false
        val values = values(message).apply {
            // filterNot copies the keys into a new list before any are removed, so the
            // ContentValues are not changed while being iterated; with columns [status] and no
            // extra, only the status value is left to write.
            keySet().filterNot(columns::contains).forEach(::remove)
            extra?.let(::putAll)
        }
        // When neither the column list nor extra leaves anything to write, no update runs and the
        // answer is whether the row exists.
        if (values.size() == 0) return findByUuid(uuid) != null
        return db.update(TABLE, values, "${Column.COLUMN_MSG_ID.key} = ?", arrayOf(uuid)) > 0
    }

    override fun updateExt(uuid: String, ext: Map<String, String>?): Boolean {
        // A null ext is written as an empty JSON object.
        val values = ContentValues().apply { put(Column.COLUMN_EXT.key, JSONObject((ext ?: emptyMap()) as Map<*, *>).toString()) }
        return db.update(TABLE, values, "${Column.COLUMN_MSG_ID.key} = ?", arrayOf(uuid)) > 0
    }

    override fun deleteByUuid(uuid: String): Boolean = db.delete(TABLE, "${Column.COLUMN_MSG_ID.key} = ?", arrayOf(uuid))

    /**
     * Only deletes: the conversation's rows whose order index is below minIndex are removed,
     * whatever their deleted flag; with minIndex 10 a row at 9 goes and one at 10 stays.
     */
    override fun updateMinIndex(conversationId: String, minIndex: Long): Boolean = db.delete(
        TABLE,
        "${Column.COLUMN_CONVERSATION_ID.key} = ? AND ${Column.COLUMN_ORDER_INDEX.key} < ?",
        arrayOf(conversationId, minIndex.toString())
    )

    /**
     * Sets read_status to 1 on every row of the conversation whose order index is at most
     * readIndex; the update's answer is not reported.
     */
    override fun markMessagesRead(conversationId: String, readIndex: Long) {
        val values = ContentValues().apply { put(Column.COLUMN_READ_STATUS.key, 1) }
        db.update(
            TABLE,
            values,
            "${Column.COLUMN_CONVERSATION_ID.key} = ? AND ${Column.COLUMN_ORDER_INDEX.key} <= ?",
            arrayOf(conversationId, readIndex.toString())
        )
    }

    override fun queryMessageListInRange(
        conversationId: String,
        minIndex: Long,
        maxIndex: Long,
        includeMin: Boolean,
        includeMax: Boolean,
        limit: Int
    ): List<Message2> {
        val index = Column.COLUMN_INDEX.key
        // The bounds compare index_in_conversation, not order index; min 5, max 9, includeMin
        // false and includeMax true select indexes 6 to 9.
        val where = "${Column.COLUMN_CONVERSATION_ID.key} = ? AND $index ${if (includeMin) ">=" else ">"} ? AND $index ${if (includeMax) "<=" else "<"} ?"
        // SQLite treats a negative LIMIT as no limit, so a limit of 0 or below is sent as -1 to
        // return every matching row.
        val cursor = db.rawQuery(
            "SELECT * FROM $TABLE WHERE $where ORDER BY $index ASC LIMIT ?",
            arrayOf(conversationId, minIndex.toString(), maxIndex.toString(), (if (limit > 0) limit else -1).toString()),
            "MessageColumnsImpl.queryInRange"
        ) ?: return emptyList()
        try {
            val messages = ArrayList<Message2>()
            while (cursor.moveToNext()) messages.add(read(cursor))
            return messages
        } finally {
            cursor.close()
        }
    }

    override fun getPage(conversationId: String, orderIndex: Long, older: Boolean, limit: Int): List<Message2> {
        val index = Column.COLUMN_ORDER_INDEX.key
        // Older pages read downward and newer pages upward, so that LIMIT keeps the rows nearest
        // to orderIndex in either direction.
        val cursor = db.rawQuery(
            "SELECT * FROM $TABLE WHERE ${Column.COLUMN_CONVERSATION_ID.key} = ? AND ${Column.COLUMN_DELETED.key} = 0 AND " +
                (if (older) "$index < ? ORDER BY $index DESC" else "$index > ? ORDER BY $index ASC") + " LIMIT ?",
            arrayOf(conversationId, orderIndex.toString(), limit.toString()),
            "MessageColumnsImpl.getPage"
        ) ?: return emptyList()
        val page = mutableListOf<Message2>()
        try {
            while (cursor.moveToNext()) page += read(cursor)
        } finally {
            cursor.close()
        }
        // With order indexes 1 to 10 stored, older from 8 with limit 3 reads 7, 6, 5; the reversed
        // view hands back 5, 6, 7, oldest first.
        return if (older) page.asReversed() else page
    }

    /**
     * Volatile so a uid set by bindUser on one thread is seen by getPeerUid on another; it stays 0
     * until bound.
     */
    @Volatile
    private var userId = 0L

    override fun bindUser(uid: Long) {
        userId = uid
    }

    /**
     * Sender 0 is excluded along with the bound user, so rows without a sender are never taken for
     * the peer; before bindUser only sender 0 is excluded, and no match answers -1.
     */
    override fun getPeerUid(conversationId: String): Long = queryOne(
        "${Column.COLUMN_CONVERSATION_ID.key} = ? AND ${Column.COLUMN_SENDER.key} NOT IN (0, ?)",
        conversationId, userId.toString(),
        order = " ORDER BY ${Column.COLUMN_ORDER_INDEX.key} DESC, ${Column.COLUMN_CREATE_TIME.key} DESC"
    )?.sender ?: -1L

    /**
     * order is appended right after the where clause and before LIMIT 1, so it must begin with a
     * space, as the callers write it.
     */
    private fun queryOne(where: String, vararg args: String, order: String = ""): Message2? {
        val cursor = db.rawQuery("SELECT * FROM $TABLE WHERE $where$order LIMIT 1", arrayOf(*args), "MessageColumnsImpl.query") ?: return null
        try {
            return if (cursor.moveToFirst()) read(cursor) else null
        } finally {
            cursor.close()
        }
    }

    private fun read(cursor: Cursor2): Message2 = Message2().apply {
        // Columns are found by name through getColumnIndex, so the column order of SELECT * does
        // not matter.
        fun col(column: Column) = cursor.getColumnIndex(column.key)
        uuid = cursor.getString(col(Column.COLUMN_MSG_ID))
        msgId = cursor.getLong(col(Column.COLUMN_SERVER_ID))
        conversationId = cursor.getString(col(Column.COLUMN_CONVERSATION_ID))
        createdAt = cursor.getLong(col(Column.COLUMN_CREATE_TIME))
        content = cursor.getString(col(Column.COLUMN_CONTENT))
        msgStatus = cursor.getInt(col(Column.COLUMN_STATUS))
        svrStatus = cursor.getInt(col(Column.COLUMN_NET_STATUS))
        orderIndex = cursor.getLong(col(Column.COLUMN_ORDER_INDEX))
        localExt = jsonMap(cursor.getString(col(Column.COLUMN_LOCAL_INFO)))
        deleted = cursor.getInt(col(Column.COLUMN_DELETED))
        ext = jsonMap(cursor.getString(col(Column.COLUMN_EXT)))
        readStatus = cursor.getInt(col(Column.COLUMN_READ_STATUS))
        sender = cursor.getLong(col(Column.COLUMN_SENDER))
        msgType = cursor.getInt(col(Column.COLUMN_MSG_TYPE))
        index = cursor.getLong(col(Column.COLUMN_INDEX))
        prevIndex = cursor.getLong(col(Column.COLUMN_PREV_INDEX))
        conversationShortId = cursor.getLong(col(Column.COLUMN_CONVERSATION_SHORT_ID))
        conversationType = cursor.getInt(col(Column.COLUMN_CONVERSATION_TYPE))
    }

    /**
     * A null or empty column reads as an empty map; otherwise each key of the JSON object maps to
     * its value read with getString.
     */
    private fun jsonMap(json: String?): Map<String, String> {
        if (json.isNullOrEmpty()) return emptyMap()
        val obj = JSONObject(json)
        return obj.keys().asSequence().associateWith { obj.getString(it) }
    }

    private companion object {
        const val TABLE = "msg"
    }
}
