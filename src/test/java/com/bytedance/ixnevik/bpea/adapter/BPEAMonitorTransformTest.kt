/*
 * Registers BPEAMonitorTransform and checks what it exposes around BaseAuthEntry.checkAndCall. The
 * first test shows the cert token and dataflow id are visible only inside the checked block, only
 * on its own thread, and not after the block returns or throws. The second initializes the API
 * inventory service and calls its invoker's preInvoke directly. The extra info built inside the
 * checked block carries the cert token and id, and the same call outside it does not.
 */
package com.bytedance.ixnevik.bpea.adapter

import app.proxy.AppInfo
import app.proxy.CommonProxy
import com.bytedance.bpea.basics.findCert
import com.bytedance.bpea.entry.common.BaseAuthEntry
import com.bytedance.helios.statichook.api.ExtraInfo
import com.bytedance.ixnevik.inventory.ApiCallingActionInvoker
import com.bytedance.ixnevik.inventory.ApiCallingConfig
import com.bytedance.pumbaa.inventory.ApiCallingServiceImpl
import entry.EntryCategory
import entry.EntryInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A call checked with a cert opens the cert's scope on its thread: BPEA data carries its token and dataflow id until it ends. */
@RunWith(RobolectricTestRunner::class)
class BPEAMonitorTransformTest {
    /**
     * The cert's name comes back as cert_token and 1234 as dfid.
     */
    private fun entry() = EntryInfo(findCert("bpea_clipboard_cert", 1234), "clipboard_getText",
        arrayOf("clipboard"), EntryCategory.BPEA_ENTRY.code(), "Collect")

    @Test
    fun theCertScopeLastsForTheCheckedCallOnItsThreadOnly() {
        // Registered before any checked call, so the scope is tracked from the first one.
        BPEAMonitorTransform.register()
        val inCall = BaseAuthEntry.checkAndCall(entry()) { BPEAMonitorTransform.getBPEAData() }
        assertEquals(mapOf("cert_token" to "bpea_clipboard_cert", "dfid" to "1234"), inCall)
        // Once the checked call returns, the current thread sees no data.
        assertTrue(BPEAMonitorTransform.getBPEAData().isEmpty())

        var onOtherThread: Map<String, Any>? = null
        BaseAuthEntry.checkAndCall(entry()) {
            // The thread is started and joined inside the block, so the scope is still open while
            // it reads, yet it sees nothing.
            Thread { onOtherThread = BPEAMonitorTransform.getBPEAData() }.apply { start(); join() }
        }
        assertEquals(emptyMap<String, Any>(), onOtherThread)

        // runCatching swallows the thrown exception; the scope must still be closed afterwards.
        runCatching { BaseAuthEntry.checkAndCall(entry()) { throw IllegalStateException("call failed") } }
        assertTrue(BPEAMonitorTransform.getBPEAData().isEmpty())
    }

    @Test
    fun aHookedCallInsideTheScopeIsInventoriedWithTheCertToken() {
        val app = AppInfo(RuntimeEnvironment.getApplication(), "1", 1, "1.0", "test", false, false, "ua", "", "")
        // Inventory is enabled in the config, so preInvoke records the call into the extra info.
        ApiCallingServiceImpl().init(app, CommonProxy({ "" }, { "did" }, { "uid" }, { "us" }, { "us" }, { "local" },
            sceneStatusGetter = emptyMap()), ApiCallingConfig(enable = true), null)
        BPEAMonitorTransform.register()

        // Makes the same call preInvoke receives for ClipboardManager.getText with id 101804, and
        // returns the map it left under api_calling.
        fun hookedGetText(): Map<*, *>? {
            val extra = ExtraInfo(false, "", "test.CallSite")
            ApiCallingActionInvoker().preInvoke(101804, "android.content.ClipboardManager", "getText", Any(), arrayOf(), "java.lang.CharSequence", extra)
            ApiCallingActionInvoker.reentryGuard.set(false) // as postInvoke leaves it, without reporting the call
            return extra.getExtra("api_calling", null) as Map<*, *>?
        }
        val inScope = BaseAuthEntry.checkAndCall(entry()) { hookedGetText() }!!
        assertEquals("bpea_clipboard_cert", inScope["cert_token"])
        assertEquals("1234", inScope["dfid"])
        // Outside a checked call the recorded map carries no cert token.
        assertFalse(hookedGetText()!!.containsKey("cert_token"))
    }
}
