/*
 * Checks BaseAuthEntry.checkAndCall with and without a cert. The block should run exactly once
 * each time, receive a scope only when a cert is present, and have its return value passed back.
 * The reporter should log a start and an end event per call, with checked matching whether a cert
 * was present. The second test checks that checkBPEAEntryCert, called alone, gives a scope for a
 * cert and null without one.
 */
package com.bytedance.bpea.entry.common

import auth.AuthEventReporter
import com.bytedance.bpea.basics.Cert
import entry.EntryCategory
import entry.EntryInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test

class BaseAuthEntryTest {
    private val cert = object : Cert {
        override fun certToken(): String = "clipboard_getText"
        override fun certType(): String = "token"
    }

    /**
     * Only the cert and the token vary between calls; the other EntryInfo arguments are fixed.
     */
    private fun entry(cert: Cert?, token: String) =
        EntryInfo(cert, token, arrayOf("clipboard"), EntryCategory.BPEA_ENTRY.code(), "Collect")

    @Test
    fun aCallRunsOnceWithOrWithoutACertificateAndIsReportedAroundIt() {
        var runs = 0
        val checked = BaseAuthEntry.checkAndCall(entry(cert, "with_cert")) { scope ->
            runs++
            assertNotNull(scope)
            "text"
        }
        assertEquals("text", checked)
        assertEquals(1, runs)

        val unchecked = BaseAuthEntry.checkAndCall(entry(null, "no_cert")) { scope ->
            runs++
            assertNull(scope)
            "plain"
        }
        assertEquals("plain", unchecked)
        assertEquals(2, runs)

        // The reporter is global, so filtering by this test's two tokens leaves out events left by
        // other tests.
        val reported = AuthEventReporter.events().filter { it.token == "with_cert" || it.token == "no_cert" }
        // Each call is bracketed: start then end for with_cert, both checked, followed by the same
        // pair unchecked for no_cert.
        assertEquals(listOf("with_cert:start:true", "with_cert:end:true", "no_cert:start:false", "no_cert:end:false"),
            reported.map { "${it.token}:${it.phase}:${it.checked}" })
    }

    @Test
    fun aCheckAloneRunsNothingAndGivesAScopeOnlyToACertifiedEntry() {
        assertNotNull(BPEACertAuthEntry.checkBPEAEntryCert(cert, null, "clipboard_getText"))
        assertNull(BPEACertAuthEntry.checkBPEAEntryCert(null, null, "clipboard_getText"))
    }
}
