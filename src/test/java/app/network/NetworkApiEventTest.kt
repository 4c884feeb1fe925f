package app.network

import invocation.OriginalInvokeContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetworkApiEventTest {
    @Test
    fun copyForTheAfterPhaseClearsTheRequestAndBindsItsOwnBaseEvent() {
        val before = OriginalInvokeContext(hookId = 400101, invokeType = "before")
        val event = NetworkApiEvent(domain = "api.example.test", path = "/v1/feed", exemptedId = "42")
        event.baseEvent.applyContext(before)

        val after = event.copyForInvoke(before.copy(invokeType = "after"))

        // The request values resolve again (no service here, so they stay unknown); the rest is kept.
        assertNull(after.getDomain())
        assertNull(after.getPath())
        assertEquals("42", after.exemptedId)
        assertEquals("after", after.baseEvent.invokeContext.invokeType)
        assertEquals(400101, after.baseEvent.invokeContext.hookId)
        // The original event still describes the call before it was made.
        assertEquals("api.example.test", event.getDomain())
        assertSame(before, event.baseEvent.invokeContext)
    }
}
