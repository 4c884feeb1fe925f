/*
 * Fills an in-memory message table and checks the peer MessageDaoAdapter gives for each
 * conversation after binding user 42.
 */
package app.pigeon

import app.im.dao.MessageColumnsImpl
import app.im.dao.inMemoryDbOperations
import com.bytedance.im.core.model.Message2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The chat kit's user service: once bound to the user, a conversation's peer is the sender of its newest message from anyone else. */
@RunWith(RobolectricTestRunner::class)
class MessageDaoAdapterTest {

    /**
     * A fresh in-memory store for each test instance.
     */
    private val messages = MessageColumnsImpl(inMemoryDbOperations())

    /**
     * Sets only the fields used to pick a peer; orderIndex decides which message is newest.
     */
    private fun store(uuid: String, conversationId: String, sender: Long, orderIndex: Long) = messages.updateMessage(Message2().apply {
        this.uuid = uuid
        this.conversationId = conversationId
        this.sender = sender
        this.orderIndex = orderIndex
    })

    @Test
    fun thePeerIsTheNewestOtherSenderOfTheConversation() {
        store("u1", "c1", 7, 1)
        store("u2", "c1", 42, 2)
        store("u3", "c1", 42, 3)
        store("u4", "c2", 42, 1)
        val service = MessageDaoAdapter(messages)

        service.bindUser(42)

        // In c1 user 42's own messages at 2 and 3 are newer, but the only other sender is 7 at
        // index 1, so 7 is the peer.
        assertEquals(7L, service.getPeerUid("c1"))
        // c2 holds only 42's own message and an unknown id holds none, so both give -1.
        assertEquals(-1L, service.getPeerUid("c2"))
        assertEquals(-1L, service.getPeerUid("none"))
    }
}
