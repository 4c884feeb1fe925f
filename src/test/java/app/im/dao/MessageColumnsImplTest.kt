/*
 * Tests MessageColumnsImpl against an in-memory database. Messages built by one helper are written
 * with updateMessage, then checked through lookups by uuid, by server id and by conversation. The
 * tests then check ext, min-index, delete, status and partial-column updates. JUnit makes a new
 * instance for each test method, so each case starts from the fresh store held in the messages
 * field and the cases share no rows.
 */
package app.im.dao

import com.bytedance.im.core.model.Message2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The msg table's DAO: a message stored is read back by its uuid or server id, as it was stored. */
@RunWith(RobolectricTestRunner::class)
class MessageColumnsImplTest {

    private val messages = MessageColumnsImpl(inMemoryDbOperations())

    /**
     * Builds a message in conversation c1 whose content is "text" plus its uuid and whose ext and
     * localExt hold one entry each, so a read can be compared with these exact maps; deleted
     * defaults to 0.
     */
    private fun message(uuid: String, serverId: Long, orderIndex: Long, deleted: Int = 0) = Message2().apply {
        this.uuid = uuid
        msgId = serverId
        conversationId = "c1"
        content = "text $uuid"
        this.orderIndex = orderIndex
        this.deleted = deleted
        ext = mapOf("s:mentioned" to "1")
        localExt = mapOf("s:log_id" to "log")
    }

    @Test
    fun aMessageIsStoredAndReadBackAndItsConversationsLastShownOneIsTheNewestNotDeleted() {
        messages.updateMessage(message("u1", 11, 1))
        messages.updateMessage(message("u2", 12, 2))
        // u3 has the highest orderIndex but is marked deleted, so the last shown message expected
        // below is u2.
        messages.updateMessage(message("u3", 13, 3, deleted = 1))

        val read = messages.findByUuid("u2")!!
        assertEquals(listOf(12L, 2L, "text u2"), listOf(read.msgId, read.orderIndex, read.content))
        assertEquals(mapOf("s:mentioned" to "1"), read.ext)
        assertEquals(mapOf("s:log_id" to "log"), read.localExt)
        assertEquals("u1", messages.getMessageByServerId(11)?.uuid)
        assertEquals("u2", messages.findLastShowMessage("c1")?.uuid)

        messages.updateExt("u2", mapOf("edited" to "1"))
        assertEquals(mapOf("edited" to "1"), messages.findByUuid("u2")!!.ext)

        // With min index 2, u1 (orderIndex 1) is expected to become unreadable by uuid. After u2
        // is deleted, findLastShowMessage has nothing left to return, since u3 is deleted too.
        messages.updateMinIndex("c1", 2)
        assertNull(messages.findByUuid("u1"))
        messages.deleteByUuid("u2")
        assertNull(messages.findLastShowMessage("c1"))
    }

    @Test
    fun aSendWritesItsStatusAndTheChangedColumnsAloneAndOnlyToAStoredMessage() {
        messages.updateMessage(message("u1", 0, 1))
        assertEquals(true, messages.updateStatus("u1", 3))
        assertEquals(3, messages.findByUuid("u1")!!.msgStatus)

        // Only the server id and status columns are listed, so this copy's changed content and
        // readStatus must not reach the row. msgId becomes 99 and msgStatus 2, while content stays
        // "text u1" and readStatus stays 0.
        val answered = message("u1", 99, 1).apply { content = "filtered"; msgStatus = 2; readStatus = 1 }
        val columns = listOf(MessageColumns.Column.COLUMN_SERVER_ID.key, MessageColumns.Column.COLUMN_STATUS.key)
        assertEquals(true, messages.updateFields(answered, columns, null))
        val read = messages.findByUuid("u1")!!
        assertEquals(listOf(99L, 2, "text u1", 0), listOf(read.msgId, read.msgStatus, read.content, read.readStatus))

        // Both updates report false for a uuid never stored, and neither of them creates a row.
        assertEquals(false, messages.updateStatus("missing", 3))
        assertEquals(false, messages.updateFields(message("missing", 1, 1), columns, null))
        assertNull(messages.findByUuid("missing"))
    }
}
