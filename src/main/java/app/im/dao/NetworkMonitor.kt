package app.im.dao

import im.client.ClientContext

/**
 * The client services' mention table (CoreServices.networkMonitor): the messages that mention the user, one row per
 * message uuid with its conversation. The table is made on first use.
 */
class NetworkMonitor(private val clientContext: ClientContext) {

    private val db by lazy {
        clientContext.storage.statsCollector.sessionServices.apply {
            execSql("CREATE TABLE IF NOT EXISTS $TABLE ($UUID TEXT PRIMARY KEY, $CONVERSATION_ID TEXT, $INDEX BIGINT)", "NetworkMonitor.createTable")
        }
    }

    /** Deletes the mention of the message [uuid]; false when the delete failed. */
    fun deleteByUuid(uuid: String): Boolean = db.delete(TABLE, "$UUID = ?", arrayOf(uuid))

    private companion object {
        const val TABLE = "msg_mention"
        const val UUID = "msg_uuid"
        const val CONVERSATION_ID = "conversation_id"
        const val INDEX = "msg_index"
    }
}
