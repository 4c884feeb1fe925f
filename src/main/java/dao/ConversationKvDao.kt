/*
 * Keeps string values per conversation and key in one SQLite table through the client's database
 * operations. Each call first makes sure the table exists. It then reads with a query whose cursor
 * is closed in a finally, writes with replace on conflict, or deletes by one key, one conversation
 * or a list of conversations.
 */
package dao

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import im.client.ClientContext

/**
 * The conversation_kv table of the client's database (ConversationKvRepo): one value per
 * conversation and key. The table is made on first use; a failed operation answers false or null.
 */
class ConversationKvDao(private val clientContext: ClientContext) {

    /**
     * Looked up again on every use rather than held.
     */
    private val db get() = clientContext.storage.statsCollector.sessionServices

    @Volatile
    private var tableReady = false

    /**
     * A failed create leaves tableReady false, so the next call tries it again, and a success lets
     * later calls skip the SQL. Two threads may both run it before the flag is set, and "if not
     * exists" lets both succeed.
     */
    private fun ensureTable(): Boolean {
        if (!tableReady) {
            tableReady = db.execSql(
                "create table if not exists conversation_kv (conversation_id TEXT NOT NULL, key TEXT NOT NULL, value TEXT, " +
                    "PRIMARY KEY (conversation_id, key))",
                "createConversationKvTable"
            )
        }
        return tableReady
    }

    fun get(conversationId: String, key: String): String? {
        if (!ensureTable()) return null
        val cursor = db.rawQuery(
            "select value from conversation_kv where conversation_id = ? and key = ?",
            arrayOf(conversationId, key),
            "getConversationKv"
        ) ?: return null
        return try {
            // Only the first row is read, since the primary key allows at most one.
            if (cursor.moveToFirst()) cursor.getString(0) else null
        } finally {
            clientContext.storage.statsCollector.requestServices.closeCursor(cursor)
        }
    }

    fun insertOrUpdate(conversationId: String, key: String, value: String?): Boolean {
        if (!ensureTable()) return false
        val values = ContentValues().apply {
            put("conversation_id", conversationId)
            put("key", key)
            put("value", value)
        }
        // CONFLICT_REPLACE overwrites the value of an existing conversation and key pair; -1 is
        // the insert's failure answer.
        return db.insertWithConflict("conversation_kv", null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1L
    }

    fun delete(conversationId: String, key: String): Boolean =
        ensureTable() && db.delete("conversation_kv", "conversation_id = ? and key = ?", arrayOf(conversationId, key))

    fun deleteConversation(conversationId: String): Boolean =
        ensureTable() && db.delete("conversation_kv", "conversation_id = ?", arrayOf(conversationId))

    /**
     * Deletes every key of the listed conversations; null or no ids delete nothing and succeed.
     */
    fun deleteConversations(ids: Array<String>?): Boolean {
        if (ids.isNullOrEmpty()) return true
        if (!ensureTable()) return false
        // Three ids give "?,?,?", one placeholder for each bound id.
        val placeholders = ids.joinToString(",") { "?" }
        return db.delete("conversation_kv", "conversation_id in ($placeholders)", ids)
    }
}
