package db.util

import data.db.Cursor2
import im.client.ClientContext

/**
 * What the client's DAOs do with a cursor they are done with (ClientServices.requestServices).
 */
class RequestServices(private val clientContext: ClientContext) {
    /**
     * Closes the cursor; a null cursor or a failed close is left as it is.
     */
    fun closeCursor(cursor: Cursor2?) {
        try {
            cursor?.close()
        } catch (e: Exception) {
            clientContext.taskQueue.error("RequestServices", "closeCursor failed", e)
        }
    }

    fun release(cursor: Cursor2?) = closeCursor(cursor)
}
