/*
 * Registers the class of every bridge method bound in the service registry under the
 * DalneLioMethod name into the provider registry. It then sends an x.updateGecko call for the
 * js_data channel through a BridgeDispatcher whose context is a page built in the test. The page
 * serves a locator holding the application context, and the answer JSON is captured from the
 * response callback.
 */
package gecko.bridge

import android.app.Activity
import android.content.Context
import android.view.View
import app.locator2.ServiceLocator
import app.registry.ServiceRegistry
import bridge.context.CallContext
import bridge.handler.BridgeDispatcher
import bridge.handler.DowngradeManager
import bridge3.BridgeContext
import bridgecall.BridgeCall
import com.bytedance.i18n.magellan.infra.lanvera.impl.GeckoInitTask
import dalnelio.BridgeType
import dalnelio.ProviderRegistry
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import webview.bridge.ResponseCallback

/** x.updateGecko, loaded from the DalneLioMethod service name, checks a channel through the app's Gecko manager. */
@RunWith(RobolectricTestRunner::class)
class LanroVanBridgeTest {
    /** The page's side: its method context hands out the page's service locator. */
    private val page = object : BridgeContext {
        // The locator holds the application context, the only service methods can fetch from it
        // here.
        private val locator = ServiceLocator().apply { registerInstance(Context::class.java, RuntimeEnvironment.getApplication()) }

        @Suppress("UNCHECKED_CAST")
        override fun <T> getService(clazz: Class<T>): T? = if (clazz == ServiceLocator::class.java) locator as T else null
        override fun getContext(): Context = RuntimeEnvironment.getApplication()
        override fun getView(): View? = null
        override fun getActivity(): Activity? = null
        override fun getContainerId(): String = "page"
    }

    @Test
    fun aPageChecksAChannelAndHearsWhenTheCheckEnds() {
        // Gecko is set up first, so the manager exists before the call reaches it.
        GeckoInitTask().run()
        val bound = ServiceRegistry.iterator(dalnelio.BridgeContext::class.java, "com/bytedance/ies/dalnelio/DalneLioMethod")
        // Each bound instance's class is registered, so the registry can build fresh instances of
        // it later.
        while (bound.hasNext()) ProviderRegistry.register(bound.next().javaClass)
        val dispatcher = BridgeDispatcher().apply {
            setContext(page)
            setDowngradeManager(DowngradeManager())
        }

        var answer: JSONObject? = null
        // The answer is read right after intercept returns, so the callback must run before then,
        // or the !! below throws.
        dispatcher.intercept(
            CallContext(BridgeType.WEB, CallContext.Engine(page)),
            BridgeCall("x.updateGecko", JSONObject("""{"channel":"js_data"}"""), BridgeCall.Platform.Web),
            object : ResponseCallback {
                override fun onResult(parcel: Any) {
                    answer = parcel as JSONObject
                }
            })

        // no update server here: the check ends failed, and the page is answered when it ends
        assertEquals(1, answer!!.getInt("code"))
    }
}
