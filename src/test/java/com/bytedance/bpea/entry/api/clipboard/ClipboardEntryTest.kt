/*
 * Sends a clipboard write and read through the BPEA entry's ClipboardManager extensions. The
 * primary-clip listener should see the monitor's scope data during a certified write and an empty
 * map during an uncertified one. The last text written should read back. The reporter should
 * record one end event per clipboard call, with checked true only when a cert was given.
 */
package com.bytedance.bpea.entry.api.clipboard

import android.content.ClipboardManager
import android.content.Context
import auth.AuthEventReporter
import com.bytedance.bpea.basics.findCert
import com.bytedance.bpea.entry.api.clipboard.ClipboardEntry.Companion.addPrimaryClipChangedListener
import com.bytedance.bpea.entry.api.clipboard.ClipboardEntry.Companion.getText
import com.bytedance.bpea.entry.api.clipboard.ClipboardEntry.Companion.setText
import com.bytedance.ixnevik.bpea.adapter.BPEAMonitorTransform
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Clipboard calls through the BPEA entry reach the platform clipboard inside their cert's scope. */
@RunWith(RobolectricTestRunner::class)
class ClipboardEntryTest {
    @Test
    fun aCertifiedClipboardWriteRunsInsideItsCertScopeAndReadsBack() {
        // The monitor transform is registered before any call, so the listener can read the active
        // scope through getBPEAData.
        BPEAMonitorTransform.register()
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The reporter keeps events from earlier tests, so this count marks where this test's
        // events begin.
        val earlier = AuthEventReporter.events().size
        val seen = mutableListOf<Map<String, Any>>()
        // The listener runs during each setText, so each entry in seen is the scope that was
        // active at that moment.
        clipboard.addPrimaryClipChangedListener({ seen += BPEAMonitorTransform.getBPEAData() }, null)

        clipboard.setText("order 42", findCert("bpea_clipboard_cert", 7))
        clipboard.setText("order 43", null)

        // The dataflow id 7 comes back as the string "7" next to the cert token, and the write
        // with a null cert leaves an empty map.
        assertEquals(listOf(mapOf("cert_token" to "bpea_clipboard_cert", "dfid" to "7"), emptyMap()), seen)
        assertEquals("order 43", clipboard.getText(findCert("bpea_clipboard_cert", 7)).toString())
        // The filter keeps only end events of clipboard calls and leaves out listener
        // registration, so one entry remains per setText or getText, in call order.
        assertEquals(listOf("clipboard_setText:true", "clipboard_setText:false", "clipboard_getText:true"),
            AuthEventReporter.events().drop(earlier).filter { it.phase == "end" && it.token.startsWith("clipboard_") && it.token != "clipboard_addListener" }
                .map { "${it.token}:${it.checked}" })
    }
}
