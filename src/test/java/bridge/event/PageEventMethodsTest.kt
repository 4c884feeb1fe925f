/*
 * Checks the page event methods between two web views: a view subscribed to an event name gets
 * what another view publishes under it, until it unsubscribes. Each Page binds the kit's bridge to
 * its own WebKitView and adds a life client that records the events sent to that page. Calls go
 * through the view's NativeBridge interface, and each answer's code is read from the last
 * evaluated JavaScript. The test makes sure a runtime and the host permission manager exist, turns
 * JSB auth off, and restores the saved setting in finally.
 */
package bridge.event

import android.os.Looper
import app.dalnelio.share.HybridHostPermissionDepend
import app.permission.HostPermissionManager
import app.spark.init.createKitFactory
import com.bytedance.ies.dalnelio.base.runtime.depend.XBaseRuntime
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
import webview.bridge.BridgeMethodHandler

@RunWith(RobolectricTestRunner::class)
class PageEventMethodsTest {

    /**
     * The id given becomes the view's container id, which keeps the two pages apart.
     */
    private class Page(id: String) {
        /**
         * Property initializers run before init, so the container id is set before the view is
         * bound to the bridge.
         */
        val view = WebKitView(RuntimeEnvironment.getApplication()).apply { hybridContext.containerId = id }
        val events = mutableListOf<Pair<String, JSONObject>>()

        init {
            // The factory's resourceInfo is used as the bridge and bound to this page's view.
            val bridge = createKitFactory().resourceInfo
            bridge.bindKitView(RuntimeEnvironment.getApplication(), view, null)
            (bridge as bridge5.AbstractBridgeService).addLifeClient(object : BridgeMethodHandler() {
                override val name = "events"
                // Records each event as its name and data; data that is not a JSONObject, null
                // included, throws here.
                override fun onEventSend(eventName: String, data: Any?) {
                    events += eventName to data as JSONObject
                }
            })
        }

        /**
         * Each call's callbackId is its method name. After the main looper is idled, only the code
         * of the last onResult answer is returned.
         */
        fun call(name: String, params: String): Int {
            val entry = shadowOf(view).getJavascriptInterface("NativeBridge") as MagpieBridge.PageEntry
            entry.call("""{"func":"$name","params":$params,"callbackId":"$name"}""")
            shadowOf(Looper.getMainLooper()).idle()
            val js = shadowOf(view).lastEvaluatedJavascript
            return JSONObject(js.substringAfter("onResult(").removeSuffix(")")).getInt("code")
        }
    }

    /**
     * A page subscribed to a page event by name gets the params that another page publishes under
     * that name; once it unsubscribes, it gets no more.
     */
    @Test
    fun aPublishedPageEventReachesThePagesSubscribedToItsName() {
        // Created and registered only when no instance exists yet, so a runtime set up earlier in
        // the process is kept.
        if (XBaseRuntime.getINSTANCE() == null) XBaseRuntime.create().registerInstance()
        HostPermissionManager.create().withHostPermissionDepend(HybridHostPermissionDepend()).register()
        // The current switch is saved so finally can put it back.
        val authOn = AuthLoader.isJsbEnabled()
        AuthLoader.setJsbEnabled(false)
        try {
            val listener = Page("listener")
            val publisher = Page("publisher")
            assertEquals(1, listener.call("x.subscribePageEvent", """{"eventName":"cartChanged"}"""))

            assertEquals(1, publisher.call("x.publishPageEvent", """{"eventName":"cartChanged","params":{"count":2}}"""))
            assertEquals(listOf("cartChanged"), listener.events.map { it.first })
            assertEquals(2, listener.events[0].second.getInt("count"))
            // The publishing page receives nothing from its own publish.
            assertEquals(emptyList<Any>(), publisher.events)

            assertEquals(1, listener.call("x.unsubscribePageEvent", """{"eventName":"cartChanged"}"""))
            publisher.call("x.publishPageEvent", """{"eventName":"cartChanged","params":{"count":3}}""")
            // Still one event: the publish after unsubscribing reached no recorder.
            assertEquals(1, listener.events.size)
        } finally {
            AuthLoader.setJsbEnabled(authOn)
        }
    }
}
