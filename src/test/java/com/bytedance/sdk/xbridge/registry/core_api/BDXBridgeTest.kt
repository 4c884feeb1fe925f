package com.bytedance.sdk.xbridge.registry.core_api

import android.content.Context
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

@RunWith(RobolectricTestRunner::class)
class BDXBridgeTest {

    /**
     * A bridge attached to a page's view takes the page's calls by name through its dispatcher: the
     * method answers with its result (its data), an unknown name is not found (-2), a call that the
     * bridge's filters refuse is unauthorized (-1), and the bridge's monitor hears each call start and
     * end with its code.
     */
    @Test
    fun aCallByNameFromTheAttachedPageReachesItsMethod() {
        ProviderRegistry.register(WriteStorageMethod::class.java)
        ProviderRegistry.register(ReadStorageMethod::class.java)
        val app = RuntimeEnvironment.getApplication()
        val bridge = BDXBridge()
        bridge.attachViewWithFlag(WebView(app), "page-1", true)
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

        fun call(name: String, params: String): BridgeResult {
            var answer: BridgeResult? = null
            val context = bridge.getBridgeContext()
            context.getDispatcher().dispatch(BridgeCall(name, JSONObject(params)), object : BridgeCallback {
                override fun onClose(result: BridgeResult, resultCall: BridgeCall?, innerCode: BDXBridgeSDKMonitor.CallReport.Info?) {
                    answer = result
                }
            }, context, null)
            return answer!!
        }

        assertEquals(1, call("x.setStorageItem", """{"key":"k","data":"v"}""").code)
        val got = call("x.getStorageItem", """{"key":"k"}""")
        assertEquals(1, got.code)
        assertEquals("v", (got.data as JSONObject).getString("data"))
        assertEquals(-2, call("x.noSuchMethod", "{}").code)
        assertEquals(listOf("start x.setStorageItem page-1", "end x.setStorageItem 1"), heard.take(2))

        bridge.addFilter(object : Filter {
            override fun allow(call: BridgeCall): Boolean? = call.bridgeName != "x.setStorageItem"
        })
        assertEquals(-1, call("x.setStorageItem", """{"key":"k","data":"w"}""").code)
        assertEquals("v", (call("x.getStorageItem", """{"key":"k"}""").data as JSONObject).getString("data"))
    }
}
