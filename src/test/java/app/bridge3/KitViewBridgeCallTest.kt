package app.bridge3

import android.os.Looper
import app.spark.init.createKitFactory
import com.bytedance.lynx.hybrid.webkit.WebKitView
import com.bytedance.sdk.xbridge.auth.loader.AuthLoader
import com.bytedance.sdk.xbridge.protocol.MagpieBridge
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A kit view's page calls the app's bridge methods by name: binding the view's bridge service
 * installs them (KitDependencyInjector -> BridgeSetup -> BridgeDispatcher.registerMethods), and the
 * page's call through its NativeBridge reaches the method and reads its answer as JSON.
 */
@RunWith(RobolectricTestRunner::class)
class KitViewBridgeCallTest {

    @Test
    fun aKitViewPageCallsTheAppsMethodsByName() {
        val authOn = AuthLoader.isJsbEnabled()
        AuthLoader.setJsbEnabled(false)
        try {
            val view = WebKitView(RuntimeEnvironment.getApplication()).apply { hybridContext.containerId = "kit-page" }
            createKitFactory().resourceInfo.bindKitView(RuntimeEnvironment.getApplication(), view, null)
            fun call(name: String, params: String): JSONObject {
                val entry = shadowOf(view).getJavascriptInterface("NativeBridge") as MagpieBridge.PageEntry
                entry.call("""{"func":"$name","params":$params,"callbackId":"$name"}""")
                shadowOf(Looper.getMainLooper()).idle()
                return JSONObject(shadowOf(view).lastEvaluatedJavascript.substringAfter("onResult(").removeSuffix(")"))
            }

            // x.canIUse (the IDL entry, handed to the app's own) tells the page of x.getStorageItem and its params.
            val canIUse = call("x.canIUse", """{"method":"x.getStorageItem"}""")
            assertEquals(1, canIUse.getInt("code"))
            assertEquals(true, canIUse.getJSONObject("data").getBoolean("isAvailable"))
            assertEquals("key", canIUse.getJSONObject("data").getJSONArray("params").getString(0))
            assertEquals(false, call("x.canIUse", """{"method":"x.noSuchMethod"}""").getJSONObject("data").getBoolean("isAvailable"))
            // A name no method takes is not found.
            assertEquals(-2, call("x.noSuchMethod", "{}").getInt("code"))
        } finally {
            AuthLoader.setJsbEnabled(authOn)
        }
    }
}
