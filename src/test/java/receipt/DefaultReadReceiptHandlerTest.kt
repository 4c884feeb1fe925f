package receipt

import app.im.dao.inMemoryDbOperations
import app.im.dao.MessageColumnsImpl
import com.bytedance.im.core.model.Message2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A read receipt for a message the user sent marks it and the conversation's messages before it read. */
@RunWith(RobolectricTestRunner::class)
class DefaultReadReceiptHandlerTest {

    @Test
    fun aReadReceiptMarksTheConversationReadUpToTheSentMessage() {
        val messages = MessageColumnsImpl(inMemoryDbOperations())
        listOf("peer1" to 1L, "mine" to 2L, "peer2" to 3L).forEach { (uuid, index) ->
            messages.updateMessage(Message2().apply { this.uuid = uuid; conversationId = "c1"; orderIndex = index })
        }
        val receipts = DefaultReadReceiptHandler(messages)
        fun read() = listOf("peer1", "mine", "peer2").map { receipts.isRead(it, "c1", "") }
        assertEquals(listOf(false, false, false), read())

        receipts.onSelfMessageRead("mine")
        assertEquals(listOf(true, true, false), read())
        assertEquals(1, messages.findByUuid("peer1")!!.readStatus)

        // A message stored later below the read index counts as read until the receipts reset.
        messages.updateMessage(Message2().apply { uuid = "late"; conversationId = "c1"; orderIndex = 1 })
        assertEquals(true, receipts.isRead("late", "c1", ""))
        receipts.reset()
        assertEquals(false, receipts.isRead("late", "c1", ""))
        assertEquals(false, receipts.isRead("mine", "other", ""))
    }
}
