/*
 * Builds one conversation whose last message is at time 0, then asks the reply-window methods
 * about chosen times, counted in hours since that message.
 */
package chat2

import message.starling.UIMessageBaseInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An unanswered conversation's reply window, from its last message, by the IM config's due-soon times (20 h to 24 h). */
@RunWith(RobolectricTestRunner::class)
class UIConversationTest {

    /**
     * One hour in milliseconds.
     */
    private val hour = 3600_000L

    private fun conversation(hasReply: Boolean) = UIConversation(
        conversationId = "c",
        conversationShortId = "1",
        lastMessage = UIMessageBaseInfo.FACTORY.createFake(uuid = "u", conversationId = "c", content = "hi", timeStamp = 0L),
        updatedTime = 0L,
        isCurrentConversation = true,
        originConversation = Unit,
        hasReply = hasReply,
        countDownTime = 0L,
    )

    @Test
    fun theReminderWindowRunsFromTheDueSoonTimeToTheOverdueTime() {
        val open = conversation(hasReply = false)
        // At 19 h the conversation is outside the window, while 20 h and 24 h are both inside, so
        // both ends are inclusive. It counts as overdue only strictly after 24 h.
        assertFalse(open.isInReminderWindow(19 * hour))
        assertTrue(open.isInReminderWindow(20 * hour))
        assertTrue(open.isInReminderWindow(24 * hour))
        assertFalse(open.isOverdue(24 * hour))
        assertTrue(open.isOverdue(24 * hour + 1))
        // The remaining countdown is 24 h minus the time: at 21 h, 3 h are left, and at 24 h, 0.
        assertEquals(3 * hour, open.getRemainingCountdown(21 * hour))
        assertEquals(0L, open.getRemainingCountdown(24 * hour))
    }

    @Test
    fun anAnsweredConversationHasNoWindow() {
        val answered = conversation(hasReply = true)
        assertFalse(answered.isInReminderWindow(21 * hour))
        assertFalse(answered.isOverdue(30 * hour))
        // A replied conversation never enters the window and reports Long.MAX_VALUE as its
        // remaining time.
        assertEquals(Long.MAX_VALUE, answered.getRemainingCountdown(30 * hour))
    }
}
