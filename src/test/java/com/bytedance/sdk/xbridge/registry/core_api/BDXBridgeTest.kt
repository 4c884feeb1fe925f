package com.bytedance.sdk.xbridge.registry.core_api

import android.content.Context
import android.os.Looper
import android.webkit.WebView
import app.locator2.ServiceLocator
import bridge2.BridgeMonitor
import bridge2.MonitorEntity
import bridge3.BridgeContextImpl
import bridgecall.BridgeCall
import com.bytedance.sdk.xbridge.protocol.entity.BridgeResult
import com.bytedance.sdk.xbridge.protocol.impl.monitor.BDXBridgeSDKMonitor
import dalnelio.ProviderRegistry
import dalnelio.storage.ReadStorageMethod
import dalnelio.storage.WriteStorageMethod
import host.BridgeCallback
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import permission.filter.Filter
import com.bytedance.sdk.xbridge.protocol.MagpieBridge
import org.robolectric.Shadows.shadowOf
import com.bytedance.lynx.hybrid.bridge.legacy.MagpieDownGradeStrategy
import com.bytedance.sdk.xbridge.auth.loader.AuthLoader
import magpie.MagpieCallback
import magpie.MagpieHandler
import magpie.MagpieMethod

@RunWith(RobolectricTestRunner::class)
class BDXBridgeTest {

    /**
     * A bridge attached to a page's web view takes the page's calls by name (through the interface
     * the view is given) and runs them through its dispatcher: the
     * method answers with its result (its data), an unknown name is not found (-2), a call that the
     * bridge's filters refuse is unauthorized (-1), and the bridge's monitor hears each call start and
     * end with its code.
     */
    @Test
    fun aCallByNameFromTheAttachedPageReachesItsMethod() = withAuth(false) {
        ProviderRegistry.register(WriteStorageMethod::class.java)
        ProviderRegistry.register(ReadStorageMethod::class.java)
        val app = RuntimeEnvironment.getApplication()
        val bridge = BDXBridge()
        val view = WebView(app)
        bridge.attachViewWithFlag(view, "page-1", true)
        (bridge.getRegistryReader() as BridgeContextImpl)
            .registerInstance(ServiceLocator::class.java, ServiceLocator().apply { registerInstance(Context::class.java, app) })
        val heard = mutableListOf<String>()
        bridge.setMonitor(object : BridgeMonitor {
            override fun recordEntity(entity: MonitorEntity) {
                heard += "start ${entity.eventName} ${entity.sessionId}"
            }

            override fun updateEntity(entity: MonitorEntity) {
                heard += "end ${entity.eventName} ${entity.statusCode}"
            }
        })

        // The page calls through the interface its web view is given, and is answered in script.
        val page = shadowOf(view).getJavascriptInterface("NativeBridge") as MagpieBridge.PageEntry
        fun call(name: String, params: String): BridgeResult {
            page.call("""{"func":"$name","params":$params,"callbackId":"$name"}""")
            shadowOf(Looper.getMainLooper()).idle()
            val answer = JSONObject(shadowOf(view).lastEvaluatedJavascript.substringAfter("onResult(").removeSuffix(")"))
            assertEquals(name, answer.getString("callbackId"))
            return BridgeResult(answer.getInt("code"), answer.optString("msg"), answer.opt("data"))
        }

        assertEquals(1, call("x.setStorageItem", """{"key":"k","data":"v"}""").code)
        val got = call("x.getStorageItem", """{"key":"k"}""")
        assertEquals(1, got.code)
        assertEquals("v", (got.data as JSONObject).getString("data"))
        assertEquals(-2, call("x.noSuchMethod", "{}").code)
        assertEquals(listOf("start x.setStorageItem page-1", "end x.setStorageItem 1"), heard.take(2))

        // With the bridge's auth on, a call no host list or public method admits passes only a filter of the bridge.
        AuthLoader.setJsbEnabled(true)
        bridge.addFilter(object : Filter {
            override fun allow(call: BridgeCall): Boolean? = call.bridgeName != "x.setStorageItem"
        })
        assertEquals(-1, call("x.setStorageItem", """{"key":"k","data":"w"}""").code)
        assertEquals("v", (call("x.getStorageItem", """{"key":"k"}""").data as JSONObject).getString("data"))
    }

    /** Runs [block] with the bridge's auth (a process-wide switch other tests set) [on], then restores it. */
    private fun withAuth(on: Boolean, block: () -> Unit) {
        val was = AuthLoader.isJsbEnabled()
        try {
            AuthLoader.setJsbEnabled(on)
            block()
        } finally {
            AuthLoader.setJsbEnabled(was)
        }
    }

    /**
     * A call that none of the page's bridge methods takes goes to the legacy (magpie) method
     * registered under its name with the bridge's legacy downgrade, with its params as JSON text, and
     * answers with that method's code, message and data.
     */
    @Test
    fun aCallNoPageMethodTakesReachesTheLegacyMethodOfItsName() = withAuth(false) {
        val app = RuntimeEnvironment.getApplication()
        val bridge = BDXBridge()
        bridge.attachViewWithFlag(WebView(app), "page-2", true)
        bridge.registerDownGradeStrategy("legacy", MagpieDownGradeStrategy().apply {
            registerInfo(MagpieMethod().apply {
                name = "x.legacyEcho"
                handler = object : MagpieHandler() {
                    override fun handle(bridgeName: String, params: Any, callback: MagpieCallback) {
                        callback.onResult(1, "success", JSONObject(params as String))
                    }
                }
            })
        })
        var answer: BridgeResult? = null
        val context = bridge.getBridgeContext()
        context.getDispatcher().dispatch(BridgeCall("x.legacyEcho", JSONObject().put("said", "hi")), object : BridgeCallback {
            override fun onClose(result: BridgeResult, resultCall: BridgeCall?, innerCode: BDXBridgeSDKMonitor.CallReport.Info?) {
                answer = result
            }
        }, context, null)

        assertEquals(1, answer!!.code)
        assertEquals("hi", (answer!!.data as JSONObject).getString("said"))
    }
}
