/*
 * Drives sendCardEvent from a page to that page's card view model. A Robolectric view carries a
 * SendCardDependency whose view model records every event it is sent. Every BridgeMethod found
 * under the IDLXBridgeMethod service name is registered, and a BridgeDispatcher bound to a
 * BridgeContext for that view runs each call. The dispatcher's answer is captured through a
 * ResponseCallback. A full call is expected to answer code 1 and deliver one matching CardEvent. A
 * call without eventName is expected to answer -3 and deliver nothing new. The sent list is shared
 * between the view model and the assertions.
 */
package bridge.sendcard

import android.app.Activity
import android.content.Context
import android.view.View
import app.hybrid.kit.KitView
import app.registry.ServiceRegistry
import bridge.context.CallContext
import bridge.handler.BridgeDispatcher
import bridge3.BridgeContext
import bridge3.BridgeMethod
import bridge3.BridgeRegistry
import bridgecall.BridgeCall
import card.CardEvent
import card.api.CardModel
import card.api.CardViewModel
import card.api.ChangeListener
import card.api.EventListener
import com.bytedance.lynx.hybrid.param.HybridContext
import dalnelio.BridgeType
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import webview.bridge.ResponseCallback

/** sendCardEvent, loaded from the IDLXBridgeMethod service name, hands a page's event to its card's view model. */
@RunWith(RobolectricTestRunner::class)
class SendCardEventHandlerTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Every CardEvent that reaches the view model is appended here in call order, so both content
     * and count can be checked.
     */
    private val sent = ArrayList<CardEvent>()

    /** The card's view model, as the card container hands it to its page through SendCardDependency. */
    private val viewModel = object : CardViewModel {
        override fun bindModel(model: CardModel) {}
        override fun addListener(listener: ChangeListener<CardModel>) {}
        override fun removeListener(listener: ChangeListener<CardModel>) {}
        override fun setEventListener(listener: EventListener?) {}
        override fun sendEvent(event: CardEvent) {
            sent.add(event)
        }
    }

    /**
     * A plain View that also satisfies KitView, so a HybridContext can be attached to the page.
     * The test relies only on hybridContext and getView; every other member does nothing or
     * returns null.
     */
    private class PageView(context: Context) : View(context), KitView {
        override val hybridContext = HybridContext()
        override fun getGlobalProps(): MutableMap<String, Any?>? = null
        override fun getView(): View = this
        override fun getSchema(): String? = null
        override fun release() {}
        override fun reload() {}
        override fun load() {}
        override fun pause() {}
        override fun resume() {}
        override fun onUrlChanged(url: String) {}
        override fun reset(clearContext: Boolean) {}
    }

    @Test
    fun aPagesCardEventReachesItsCardAndIsAnsweredAndOneWithoutAnEventNameIsRefused() {
        val view = PageView(app)
        // The dependency is put on the view's HybridContext before any call is made, because the
        // page context below exposes only this view.
        view.hybridContext.putDependency(SendCardDependency::class.java, object : SendCardDependency {
            override fun getEventSender(): CardViewModel = viewModel
        })
        val page = object : BridgeContext {
            override fun <T> getService(clazz: Class<T>): T? = null
            override fun getContext(): Context = app
            override fun getView(): View = view
            override fun getActivity(): Activity? = null
            override fun getContainerId(): String = "card"
        }
        // Registration has to happen before the dispatcher intercepts a call. What gets registered
        // is each loaded service's class, not the instance itself.
        val idl = ServiceRegistry.iterator(BridgeMethod::class.java, "com/bytedance/sdk/dalnelio/registry/core/IDLXBridgeMethod")
        while (idl.hasNext()) BridgeRegistry.register(idl.next().javaClass)
        val dispatcher = BridgeDispatcher().apply { setContext(page) }
        // The answer is read right after intercept returns. The dispatcher is therefore expected
        // to respond before returning; otherwise null comes back and the cast at the call site
        // fails.
        fun call(params: String): Any? {
            var answer: Any? = null
            dispatcher.intercept(
                CallContext(BridgeType.LYNX, CallContext.Engine(page)),
                BridgeCall("sendCardEvent", JSONObject(params), BridgeCall.Platform.Web),
                object : ResponseCallback {
                    override fun onResult(parcel: Any) {
                        answer = parcel
                    }
                })
            return answer
        }

        // The eventParams object {"orderId":"7"} becomes the map in the CardEvent, next to the
        // modelID and eventName.
        assertEquals(1, (call("""{"modelID":"order_card","eventName":"refresh","eventParams":{"orderId":"7"}}""") as Map<*, *>)["code"])
        assertEquals(listOf(CardEvent("order_card", "refresh", mapOf("orderId" to "7"))), sent)

        // With eventName missing the answer is -3, and sent.size is still 1, so the event was not
        // forwarded.
        assertEquals(-3, (call("""{"modelID":"order_card"}""") as Map<*, *>)["code"])
        assertEquals(1, sent.size)
    }
}
