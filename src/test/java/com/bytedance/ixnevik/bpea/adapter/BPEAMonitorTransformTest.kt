package com.bytedance.ixnevik.bpea.adapter

import com.bytedance.bpea.basics.findCert
import com.bytedance.bpea.entry.common.BaseAuthEntry
import entry.EntryCategory
import entry.EntryInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** A call checked with a cert opens the cert's scope on its thread: BPEA data carries its token and dataflow id until it ends. */
class BPEAMonitorTransformTest {
    private fun entry() = EntryInfo(findCert("bpea_clipboard_cert", 1234), "clipboard_getText",
        arrayOf("clipboard"), EntryCategory.BPEA_ENTRY.code(), "Collect")

    @Test
    fun theCertScopeLastsForTheCheckedCallOnItsThreadOnly() {
        BPEAMonitorTransform.register()
        val inCall = BaseAuthEntry.checkAndCall(entry()) { BPEAMonitorTransform.getBPEAData() }
        assertEquals(mapOf("cert_token" to "bpea_clipboard_cert", "dfid" to "1234"), inCall)
        assertTrue(BPEAMonitorTransform.getBPEAData().isEmpty())

        var onOtherThread: Map<String, Any>? = null
        BaseAuthEntry.checkAndCall(entry()) {
            Thread { onOtherThread = BPEAMonitorTransform.getBPEAData() }.apply { start(); join() }
        }
        assertEquals(emptyMap<String, Any>(), onOtherThread)

        runCatching { BaseAuthEntry.checkAndCall(entry()) { throw IllegalStateException("call failed") } }
        assertTrue(BPEAMonitorTransform.getBPEAData().isEmpty())
    }
}
