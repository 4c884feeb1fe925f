package app.im.dao

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The messages' stored local ext: a send's marker is kept, read and dropped per message and key; the messages
 * quoting one message are found by its reference key, each with its reference JSON.
 */
@RunWith(RobolectricTestRunner::class)
class LocalExtDaoTest {
    private val localExt = LocalExtDao(inMemoryDbOperations())

    @Test
    fun valuesAreKeptPerMessageAndKeyAndTheQuotesOfAMessageAreFoundByItsKey() {
        localExt.put("u1", "s:disable_auto_resend", "1")
        assertEquals("1", localExt.get("u1", "s:disable_auto_resend"))
        assertNull(localExt.get("u2", "s:disable_auto_resend"))
        localExt.remove("u1", "s:disable_auto_resend")
        assertNull(localExt.get("u1", "s:disable_auto_resend"))

        assertNull(localExt.getRefInfoList("ref_42"))
        localExt.put("u1", "ref_42", "{\"hint\":\"a\"}")
        localExt.put("u2", "ref_42", "{\"hint\":\"b\"}")
        localExt.put("u2", "ref_42", "{\"hint\":\"c\"}")
        localExt.put("u3", "ref_7", "{}")
        assertEquals(setOf("u1" to "{\"hint\":\"a\"}", "u2" to "{\"hint\":\"c\"}"), localExt.getRefInfoList("ref_42")!!.toSet())
    }
}
