package config

import org.junit.Assert.assertEquals
import org.junit.Test

/** A message is pending from the start of its send until the send ends. */
class SendingMessagesTest {

    @Test
    fun aMessageIsPendingUntilItsSendEnds() {
        val sending = SendingMessages { null }
        sending.markSending("m1")
        sending.markSending("m2")
        sending.markSending("m1")
        assertEquals(listOf("m1", "m2"), sending.pendingItems())

        sending.markSent("m1")
        assertEquals(1, sending.pendingCount())
        assertEquals(listOf("m2"), sending.pendingItems())
    }
}
