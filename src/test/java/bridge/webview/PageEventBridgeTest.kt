/*
 * Runs page-to-page events through the bridge using three Page objects. Each Page is a
 * BridgeContext whose ServiceLocator supplies the application Context, a NameProvider carrying the
 * page's name, and a JsEventDelegate that records every event delivered to it. Each page owns a
 * BridgeDispatcher that runs calls as web bridge calls and returns the JSON answer. The classes
 * found under the DalneLioMethod service name are registered with ProviderRegistry. The pages then
 * subscribe, publish and unsubscribe, and the recorded deliveries are checked after each step.
 * Order matters: the late page subscribes only after the first publish, and the route publish
 * comes after the list page has unsubscribed.
 */
package bridge.webview

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.View
import app.locator2.ServiceLocator
import app.registry.ServiceRegistry
import app.storage2.NameProvider
import bridge.context.CallContext
import bridge.handler.BridgeDispatcher
import bridge.handler.DowngradeManager
import bridge3.BridgeContext
import bridgecall.BridgeCall
import com.bytedance.router.SmartRouter
import dalnelio.BridgeContext.JsEventDelegate
import dalnelio.BridgeType
import dalnelio.IxdeNex
import dalnelio.ProviderRegistry
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import webview.bridge.ResponseCallback

/**
 * x.publishEvent, x.subscribeEvent and x.unsubscribeEvent, loaded from the DalneLioMethod service
 * name: one page's published event reaches the pages subscribed to its name through their event
 * delegates, a queued (sticky) event reaches a page that subscribes later, and an unsubscribed page
 * gets no more; the app's send_event route publishes the same way.
 */
@RunWith(RobolectricTestRunner::class)
class PageEventBridgeTest {
    private val app = RuntimeEnvironment.getApplication()

    private class Page(val name: String) : BridgeContext {
        // Each delivery is stored as its event name and its params converted to a hash map; null
        // params stay null.
        val received = mutableListOf<Pair<String, Map<String, Any?>?>>()
        private val locator = ServiceLocator().apply {
            registerInstance(Context::class.java, RuntimeEnvironment.getApplication())
            registerInstance(NameProvider::class.java, object : NameProvider {
                override val name: String = this@Page.name
            })
            registerInstance(JsEventDelegate::class.java, object : JsEventDelegate {
                override fun onEvent(eventName: String, params: IxdeNex?) {
                    received.add(eventName to params?.toHashMap())
                }
            })
        }

        // Only the ServiceLocator is handed out; every other service lookup answers null.
        @Suppress("UNCHECKED_CAST")
        override fun <T> getService(clazz: Class<T>): T? = if (clazz == ServiceLocator::class.java) locator as T else null
        override fun getContext(): Context = RuntimeEnvironment.getApplication()
        override fun getView(): View? = null
        override fun getActivity(): Activity? = null
        override fun getContainerId(): String = name

        // The dispatcher is bound to this page, so each call is answered from this page's locator
        // and delegate. A DowngradeManager is set as well.
        val dispatcher = BridgeDispatcher().apply {
            setContext(this@Page)
            setDowngradeManager(DowngradeManager())
        }

        // The answer is captured the same synchronous way. The cast to JSONObject fails if nothing
        // answered before intercept returned.
        fun call(method: String, params: String): JSONObject {
            var answer: Any? = null
            dispatcher.intercept(
                CallContext(BridgeType.WEB, CallContext.Engine(this)),
                BridgeCall(method, JSONObject(params), BridgeCall.Platform.Web),
                object : ResponseCallback {
                    override fun onResult(parcel: Any) {
                        answer = parcel
                    }
                })
            return answer as JSONObject
        }
    }

    @Test
    fun aPublishedEventReachesTheSubscribedPages() {
        val bound = ServiceRegistry.iterator(dalnelio.BridgeContext::class.java, "com/bytedance/ies/dalnelio/DalneLioMethod")
        while (bound.hasNext()) ProviderRegistry.register(bound.next().javaClass)
        // All timestamps derive from now: subscriptions use now, and the publishes use now + 1 and
        // now + 2. This makes each publish later than the subscriptions.
        val now = System.currentTimeMillis()
        val list = Page("list")
        val detail = Page("detail")

        assertEquals(1, list.call("x.subscribeEvent", """{"eventName":"order_changed","timestamp":$now}""").getInt("code"))
        assertEquals(1, detail.call("x.publishEvent", """{"eventName":"order_changed","params":{"id":"7"},"timestamp":${now + 1}}""").getInt("code"))
        assertEquals(listOf("order_changed" to mapOf<String, Any?>("id" to "7")), list.received)

        // Queued: a page that subscribes after the event, from a time before it, gets it at once.
        val late = Page("late")
        // This subscription is stamped now, earlier than the publish at now + 1. The queued event
        // is recorded during the subscribe call itself.
        late.call("x.subscribeEvent", """{"eventName":"order_changed","timestamp":$now}""")
        assertEquals(listOf("order_changed" to mapOf<String, Any?>("id" to "7")), late.received)

        assertEquals(1, list.call("x.unsubscribeEvent", """{"eventName":"order_changed"}""").getInt("code"))
        // The id 8 event reaches late but not list, whose count stays at 1.
        detail.call("x.publishEvent", """{"eventName":"order_changed","params":{"id":"8"},"timestamp":${now + 2}}""")
        assertEquals(1, list.received.size)
        assertEquals(mapOf<String, Any?>("id" to "8"), late.received.last().second)

        // The app's send_event route publishes to the pages the same way.
        val payload = Uri.encode("""{"id":"9"}""")
        assertTrue(SmartRouter.buildRoute(app, "ttseller://action/send_event?event=order_changed&payload=$payload").open())
        assertEquals(mapOf<String, Any?>("id" to "9"), late.received.last().second)
        assertEquals(1, list.received.size)

        // Without an event name each refuses the call with the parameter error.
        assertEquals(-3, detail.call("x.publishEvent", """{"params":{}}""").getInt("code"))
        assertEquals(-3, list.call("x.subscribeEvent", "{}").getInt("code"))
        assertEquals(-3, list.call("x.unsubscribeEvent", "{}").getInt("code"))
    }
}
