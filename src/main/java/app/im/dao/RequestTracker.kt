package app.im.dao

import im.client.ClientContext

/**
 * The client services' attachment table (CoreServices.requestTracker): a message's attachments, rows under its uuid.
 * The table is made on first use.
 */
class RequestTracker(private val clientContext: ClientContext) {

    private val db by lazy {
        clientContext.storage.statsCollector.sessionServices.apply {
            execSql("CREATE TABLE IF NOT EXISTS $TABLE ($UUID TEXT, $ATTACHMENT TEXT)", "RequestTracker.createTable")
        }
    }

    /** Deletes the attachments of the message [uuid]; false when the delete failed. */
    fun deleteByMessageUuid(uuid: String): Boolean = db.delete(TABLE, "$UUID = ?", arrayOf(uuid))

    private companion object {
        const val TABLE = "msg_attachment"
        const val UUID = "msg_uuid"
        const val ATTACHMENT = "attachment"
    }
}
