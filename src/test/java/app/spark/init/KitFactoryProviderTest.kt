package app.spark.init

import android.os.Looper
import app.dalnelio.share.HybridHostPermissionDepend
import app.permission.HostPermissionManager
import bridge5.AbstractBridgeService
import com.bytedance.ies.dalnelio.base.runtime.depend.XBaseRuntime
import com.bytedance.lynx.hybrid.webkit.WebKitView
import com.bytedance.sdk.xbridge.auth.loader.AuthLoader
import com.bytedance.sdk.xbridge.protocol.MagpieBridge
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KitFactoryProviderTest {

    /**
     * The kit factory's bridge, bound to a web page's view, is the page's bridge service and takes
     * the page's calls by name: a method installed for the page answers with its result, an unknown
     * name is not found (-2), and with the bridge's auth on a call from a page no host list or
     * public method admits is refused (-1).
     */
    @Test
    fun theKitFactorysBridgeTakesThePagesCallsByName() {
        if (XBaseRuntime.getINSTANCE() == null) XBaseRuntime.create().registerInstance()
        HostPermissionManager.create().withHostPermissionDepend(HybridHostPermissionDepend()).register()
        val app = RuntimeEnvironment.getApplication()
        val view = WebKitView(app).apply { hybridContext.containerId = "page-1" }

        val bridge = createKitFactory().resourceInfo
        bridge.bindKitView(app, view, null)
        assertSame(bridge, view.hybridContext.getDependency(AbstractBridgeService::class.java))

        val page = shadowOf(view).getJavascriptInterface("NativeBridge") as MagpieBridge.PageEntry
        fun call(name: String, params: String): JSONObject {
            page.call("""{"func":"$name","params":$params,"callbackId":"$name"}""")
            shadowOf(Looper.getMainLooper()).idle()
            val js = shadowOf(view).lastEvaluatedJavascript
            return JSONObject(js.substringAfter("onResult(").removeSuffix(")")).also { assertEquals(name, it.getString("callbackId")) }
        }
        val authOn = AuthLoader.isJsbEnabled()
        try {
            AuthLoader.setJsbEnabled(false)
            assertEquals(1, call("x.setStorageItem", """{"key":"k","data":"v"}""").getInt("code"))
            val got = call("x.getStorageItem", """{"key":"k"}""")
            assertEquals("v", got.getJSONObject("data").getJSONObject("data").getString("data"))
            assertEquals(-2, call("x.noSuchMethod", "{}").getInt("code"))

            AuthLoader.setJsbEnabled(true)
            assertEquals(-1, call("x.getStorageItem", """{"key":"k"}""").getInt("code"))
        } finally {
            AuthLoader.setJsbEnabled(authOn)
        }
    }
}
