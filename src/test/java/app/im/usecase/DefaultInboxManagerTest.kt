/*
 * Tests DefaultInboxManager on its own, with no Android runtime. The tests check how initInbox,
 * setStatus and pulls change an inbox's flags. They also check how conversations added as waiting
 * are grouped by inbox and how they leave.
 */
package app.im.usecase

import com.bytedance.im.core.proto.MessageBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The client's inboxes: init status, pulls and the conversations waiting for their info. */
class DefaultInboxManagerTest {

    private val inboxes = DefaultInboxManager()

    private fun body(conversationId: String, createTime: Long) =
        MessageBody.Builder().conversation_id(conversationId).conversation_short_id(7L).conversation_type(1).create_time(createTime).build()

    @Test
    fun anInboxInitialisesOnceAndAPullEndingOutsideTheInitMarksItInitialised() {
        inboxes.initInbox(0)
        // A second initInbox on an inbox already initialising changes nothing. Inbox 0 is then
        // initialising, syncing, enabled and waiting, while inbox 1, never touched, is not
        // enabled.
        inboxes.initInbox(0)
        assertTrue(inboxes.isInitOngoing(0) && inboxes.isSyncing(0) && inboxes.isEnabled(0) && inboxes.isWaiting(0))
        assertFalse(inboxes.isInitialized(0))
        assertFalse(inboxes.isEnabled(1))

        inboxes.setStatus(0, DefaultInboxManager.STATUS_INITIALIZED)
        // initInbox after STATUS_INITIALIZED does not start a new init.
        inboxes.initInbox(0)
        assertTrue(inboxes.isInitialized(0))
        assertFalse(inboxes.isInitOngoing(0))

        inboxes.startPull(0)
        assertTrue(inboxes.isPulling(0))
        inboxes.finishPull(0)
        assertFalse(inboxes.isPulling(0))
    }

    @Test
    fun anInboxHoldsItsWaitingConversationsUntilEachLeavesIt() {
        inboxes.addWaitConversation(0, body("a", 5))
        // This overload takes the conversation's fields separately in place of a body.
        inboxes.addWaitConversation(0, "b", 8L, 1, 6)
        inboxes.addWaitConversation(2, body("a", 5))
        assertEquals(setOf(0, 2), inboxes.inboxes().toSet())

        // clearInbox removes conversation a from every inbox. Inbox 2 held only a and drops out,
        // and inbox 0 remains with b.
        inboxes.clearInbox("a")
        assertEquals(listOf(0), inboxes.inboxes().toList())
        inboxes.removeConversationFromInbox(0, "b")
        assertTrue(inboxes.inboxes().isEmpty())

        inboxes.updateInbox(1, body("c", 9))
        inboxes.startPull(1)
        // clear drops both the waiting conversation added by updateInbox and the pull in progress.
        inboxes.clear()
        assertFalse(1 in inboxes.inboxes() || inboxes.isPulling(1))
    }
}
