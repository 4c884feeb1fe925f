package startup.metrics

import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.Message2
import im.client.ClientContext

/**
 * The client's IM database (ImContext.dbHelper) as the completeness checks and a reset use it:
 * conversations from the conversation table, last messages from the message table. Every write is
 * done at once, so a flush has nothing left to write.
 */
class DefaultDbHelper(private val client: ClientContext) : DbHelper {

    private val services get() = client.storage.statsCollector

    private val conversations get() = services.coreServices.transport

    /**
     * Empties every table of the database, which stays open for the next login; the pull cursors
     * are kept in the client's local store, which the caller resets (ImLocalStore.resetCursor).
     */
    override fun deleteDb(resetCursor: Boolean): Boolean {
        val db = services.sessionServices
        val cursor = db.rawQuery(
            "select name from sqlite_master where type = 'table' and name not like 'sqlite_%' and name != 'android_metadata'",
            null,
            "deleteDb"
        ) ?: return false
        val tables = mutableListOf<String>()
        try {
            while (cursor.moveToNext()) tables += cursor.getString(0)
        } finally {
            services.requestServices.closeCursor(cursor)
        }
        return tables.fold(true) { deleted, table -> db.execSql("delete from $table", "deleteDb") && deleted }
    }

    /** The database belongs to the client, not to the session: nothing is closed at logout. */
    override fun onLogout() {}

    override fun getConversation(convId: String): Conversation? = conversations.getConversation(convId, false)

    override fun getLastShowMsg(convId: String): Message2? = services.coreServices.heartbeatMode.findLastShowMessage(convId)

    override fun getLastMsgIndex(convId: String): Long = getConversation(convId)?.lastMessageIndex ?: -1L

    override fun getConvIdAndLastUuidMapBy(convIds: List<String>): Map<String, String>? =
        convIds.mapNotNull { id -> getConversation(id)?.lastShowMessageUuid?.let { id to it } }.toMap()

    /**
     * Writes the conversation and tells the conversation store's listeners of it, with [flag] as
     * the reason of the change.
     */
    override fun updateConversationFlag(conversation: Conversation, flag: Int) {
        if (conversations.updateConversation(conversation)) {
            client.storage.eventBus.dispatchConversation(conversation, flag)
        }
    }

    override fun flush() {}
}
