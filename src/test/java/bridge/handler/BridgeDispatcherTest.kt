package bridge.handler

import android.app.Activity
import android.content.Context
import android.view.View
import app.locator2.ServiceLocator
import bridge.context.CallContext
import bridge3.BridgeContext
import bridgecall.BridgeCall
import dalnelio.BridgeType
import dalnelio.ProviderRegistry
import dalnelio.storage.ReadStorageMethod
import dalnelio.storage.WriteStorageMethod
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import webview.bridge.ResponseCallback

@RunWith(RobolectricTestRunner::class)
class BridgeDispatcherTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The page's side: its method context hands out the page's service locator. */
    private val page = object : BridgeContext {
        private val locator = ServiceLocator().apply { registerInstance(Context::class.java, app) }

        @Suppress("UNCHECKED_CAST")
        override fun <T> getService(clazz: Class<T>): T? = if (clazz == ServiceLocator::class.java) locator as T else null
        override fun getContext(): Context = app
        override fun getView(): View? = null
        override fun getActivity(): Activity? = null
        override fun getContainerId(): String = "page"
    }

    private fun BridgeDispatcher.call(name: String, params: String): JSONObject {
        var answer: Any? = null
        intercept(
            CallContext(BridgeType.WEB, CallContext.Engine(page)),
            BridgeCall(name, JSONObject(params), BridgeCall.Platform.Web),
            object : ResponseCallback {
                override fun onResult(parcel: Any) {
                    answer = parcel
                }
            })
        return answer as JSONObject
    }

    @Test
    fun aCallByNameReachesItsMethodAndAnUnknownNameIsNotFound() {
        ProviderRegistry.register(WriteStorageMethod::class.java)
        ProviderRegistry.register(ReadStorageMethod::class.java)
        val dispatcher = BridgeDispatcher().apply {
            setContext(page)
            setDowngradeManager(DowngradeManager())
        }

        assertEquals(1, dispatcher.call("x.setStorageItem", """{"key":"k","data":"v"}""").getInt("code"))
        val got = dispatcher.call("x.getStorageItem", """{"key":"k"}""")
        assertEquals(1, got.getInt("code"))
        assertEquals("v", got.getJSONObject("data").getString("data"))

        assertEquals(-2, dispatcher.call("x.noSuchMethod", "{}").getInt("code"))
        // A required parameter missing is the method's own error.
        assertEquals(-3, dispatcher.call("x.getStorageItem", "{}").getInt("code"))
    }
}
