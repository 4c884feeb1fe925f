package startup.metrics

import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.Message2

/**
 * The client's IM database (ImContext.dbHelper): what the completeness checks read from it, the
 * conversation flag they write, and deleting the database at a reset.
 */
interface DbHelper {
    /**
     * Deletes the database; with resetCursor the pull cursors go with it. False when the delete
     * failed.
     */
    fun deleteDb(resetCursor: Boolean): Boolean

    fun onLogout()

    fun getConversation(convId: String): Conversation?

    fun getLastShowMsg(convId: String): Message2?

    fun getLastMsgIndex(convId: String): Long

    /**
     * Each of the given conversations that is stored, with the uuid of its last message.
     */
    fun getConvIdAndLastUuidMapBy(convIds: List<String>): Map<String, String>?

    fun updateConversationFlag(conversation: Conversation, flag: Int)

    fun flush()
}
