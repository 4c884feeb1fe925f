/*
 * Messages go into an in-memory message table with a server id, then quoting messages are checked
 * against them. Each quote is built from a JSON reference that claims the quoted message is
 * AVAILABLE. syncReferenceStatus then looks the quoted id up in the table and rewrites the status
 * only where the stored message calls for it. Where nothing changes, the quote keeps its very same
 * ReferenceInfo object, which assertSame checks.
 */
package com.bytedance.im.core.internal.utils

import app.im.dao.MessageColumnsImpl
import app.im.dao.inMemoryDbOperations
import com.bytedance.im.core.model.Message2
import com.bytedance.im.core.proto.MessageStatus
import com.bytedance.im.core.proto.ReferenceInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A message that quotes another takes the stored quoted message's status before it is sent: gone once deleted, recalled once recalled. */
@RunWith(RobolectricTestRunner::class)
class ReferenceStatusTest {
    private val messages = MessageColumnsImpl(inMemoryDbOperations())

    /**
     * Stores a message in c1 whose msgId is the given server id, with empty content; change sets
     * the status or the deleted flag.
     */
    private fun stored(uuid: String, serverId: Long, change: Message2.() -> Unit) =
        messages.updateMessage(Message2().apply { this.uuid = uuid; msgId = serverId; conversationId = "c1"; content = ""; change() })

    /**
     * A message quoting serverId, with its status starting as AVAILABLE.
     */
    private fun quoting(serverId: Long) = Message2().apply {
        setRefMsg(ReferenceInfoUtils.fromJson("""{"referenced_message_id":$serverId,"referenced_message_status":"AVAILABLE"}""", ReferenceInfo::class.java))
    }

    @Test
    fun aQuoteFollowsTheQuotedMessagesStatus() {
        stored("recalled", 41) { messageStatus = MessageStatus.RECALLED }
        // Deleted and recalled at once reads as NOT_EXIST, so deletion wins over recall.
        stored("deleted", 42) { messageStatus = MessageStatus.RECALLED; deleted = 1 }
        stored("kept", 43) {}

        val recalled = quoting(41).apply { syncReferenceStatus(messages) }
        assertEquals(MessageStatus.RECALLED, recalled.referenceInfo.referenced_message_status)
        assertEquals(41L, recalled.referenceInfo.referenced_message_id)
        assertEquals(MessageStatus.NOT_EXIST, quoting(42).apply { syncReferenceStatus(messages) }.referenceInfo.referenced_message_status)

        val kept = quoting(43)
        val before = kept.referenceInfo
        kept.syncReferenceStatus(messages)
        // An available stored message leaves the reference object untouched, not just equal.
        assertSame(before, kept.referenceInfo)
        val missing = quoting(44)
        val unknown = missing.referenceInfo
        missing.syncReferenceStatus(messages)
        // An id with no stored message also leaves the reference as it was.
        assertSame(unknown, missing.referenceInfo)
    }
}
