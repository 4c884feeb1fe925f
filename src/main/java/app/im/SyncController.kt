package app.im

import app.message.request.InboxTrigger
import com.bytedance.im.core.model.ApiResult

/**
 * The client's conversation sync (ImContext.syncController): conversations named by the server
 * (a status message) fetched again, and an inbox's conversation list read again.
 */
interface SyncController {
    /** The named conversations of [inbox] fetched from the server and stored; [callback] hears the outcome. */
    fun sync(inbox: Int, conversationIds: List<String>, trigger: InboxTrigger, callback: ((ApiResult) -> Unit)?)

    /** The conversations of [inbox] in the store read again from the table, told with [reason]. */
    fun refresh(inbox: Int, reason: Int)
}
