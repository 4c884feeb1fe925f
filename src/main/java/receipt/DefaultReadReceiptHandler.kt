package receipt

import app.im.dao.MessageColumns
import java.util.concurrent.ConcurrentHashMap

/**
 * Read receipts of the client's messages (ImContext.readReceiptHandler), over the msg table: a
 * message is read once its row is marked read, or once this user's read index in its conversation
 * (moved past a message the user sent, as the server answers the send) reaches its order index.
 */
class DefaultReadReceiptHandler(private val messages: MessageColumns) : ReadReceiptHandler {

    private val readIndexes = ConcurrentHashMap<String, Long>()

    override fun isRead(msgUuid: String, convId: String, region: String): Boolean {
        val message = messages.getMessageByUuid(msgUuid) ?: return false
        if (message.conversationId != convId) return false
        return message.readStatus == 1 || message.orderIndex <= (readIndexes[convId] ?: Long.MIN_VALUE)
    }

    /** The conversation's messages up to the sent one are read, in memory and in the table. */
    override fun onSelfMessageRead(msgUuid: String) {
        val message = messages.getMessageByUuid(msgUuid) ?: return
        val convId = message.conversationId ?: return
        readIndexes.merge(convId, message.orderIndex, ::maxOf)
        messages.markMessagesRead(convId, message.orderIndex)
    }

    override fun reset() {
        readIndexes.clear()
    }
}
