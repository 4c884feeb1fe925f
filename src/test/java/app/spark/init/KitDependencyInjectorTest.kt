package app.spark.init

import app.dalnelio.share.HybridHostPermissionDepend
import app.permission.HostPermissionManager
import bridge2.BridgeMonitor
import bridge5.AbstractBridgeService
import lynx.resource.LynxResourceDataModel
import webview.bridge.BridgeMethodHandler
import com.bytedance.ies.dalnelio.base.runtime.depend.XBaseRuntime
import com.bytedance.lynx.hybrid.webkit.WebKitView
import magpie.MagpieCallback
import magpie.MagpieMethod
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class KitDependencyInjectorTest {

    /**
     * A page's view attached with a bridge service in its hybrid context gets every registered
     * bridge method installed in that service by name (BridgeSetup): a call through one reaches its
     * method and answers success with its data, a method's error its own code.
     */
    @Test
    fun anAttachedPageGetsTheBridgeMethodsInstalledInItsService() {
        // initDalneLio sets the app's runtime from the host depends bound in the registry, for the whole
        // process (other tests read it): an empty one and the permission manager are set here, so it
        // finds them set.
        if (XBaseRuntime.getINSTANCE() == null) XBaseRuntime.create().registerInstance()
        HostPermissionManager.create().withHostPermissionDepend(HybridHostPermissionDepend()).register()
        val app = RuntimeEnvironment.getApplication()
        val installed = mutableMapOf<String, MagpieMethod>()
        val service = object : AbstractBridgeService() {
            override fun registerInfo(info: MagpieMethod) {
                installed[info.name] = info
            }

            override fun logEvent(name: String, params: JSONObject?) {}
            override fun addMonitor(monitor: BridgeMonitor) {}
            override fun updateResourceData(lynxResourceDataModel: LynxResourceDataModel) {}
            override fun addLifeClient(bridgeLifeClient: BridgeMethodHandler) {}
        }
        val view = WebKitView(app).apply {
            hybridContext.containerId = "page-1"
            hybridContext.putDependency(AbstractBridgeService::class.java, service)
        }

        KitDependencyInjector().bindSession(view, app, null)

        fun call(name: String, params: String): Pair<Int, JSONObject> {
            var answer: Pair<Int, JSONObject>? = null
            installed[name]!!.handler.handle(name, params, object : MagpieCallback {
                override fun onResult(code: Int, msg: String, data: JSONObject) {
                    answer = code to data
                }
            })
            return answer!!
        }
        assertEquals(1, call("x.setStorageItem", """{"key":"k","data":"v"}""").first)
        assertEquals("v", call("x.getStorageItem", """{"key":"k"}""").second.getJSONObject("data").getString("data"))
        val missing = call("x.getStorageItem", "{}")
        assertEquals(-3, missing.first)
        assertEquals(-3, missing.second.getInt("error_code"))
        assertEquals(MagpieMethod.Access.PRIVATE, installed["x.getStorageItem"]!!.access)
    }
}
