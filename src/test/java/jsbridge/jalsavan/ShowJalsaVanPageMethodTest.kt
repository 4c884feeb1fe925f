/*
 * Calls the bridge method x.showJalsaVanPage through a BridgeDispatcher and checks that the survey
 * manager then asks a local ApiStandInServer for the event. The server's base URL is set as a
 * system property, and tearDown stops the server and clears the property. Before dispatching,
 * every bound DalneLio method class is registered with ProviderRegistry. After the immediate
 * answer with code 1, the test advances the main looper and polls the server's event endpoint
 * until it reports the event.
 */
package jsbridge.jalsavan

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import app.locator2.ServiceLocator
import app.registry.ServiceRegistry
import bridge.context.CallContext
import bridge.handler.BridgeDispatcher
import bridge.handler.DowngradeManager
import bridge3.BridgeContext
import bridgecall.BridgeCall
import dalnelio.BridgeType
import dalnelio.ProviderRegistry
import dalnelio.BridgeContext as DalneLioMethod
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import popup2.PopupController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.ApiStandInServer
import webview.bridge.ResponseCallback
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ShowJalsaVanPageMethodTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = ApiStandInServer()

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(net.cyleza.ServiceLocator.BASE_URL_SETTING)
    }

    /**
     * x.showJalsaVanPage, called by name, answers at once and hands the page's event to the survey
     * manager bound for the app, which after its delay asks the survey server for that event's
     * questionnaire.
     */
    @Test
    fun aPageEventAsksTheSurveyServerForItsQuestionnaire() {
        // The app keeps one survey manager for the process: none is left handling a show that an
        // earlier test's page asked for.
        val manager = ServiceRegistry.first(PopupController::class.java, "com/selralin/seller/business/jalsavan/service/IJalsaVanManager")
        // The private field is reached by name, so renaming "handling" makes this throw
        // NoSuchFieldException.
        manager.javaClass.getDeclaredField("handling").apply { isAccessible = true }.setBoolean(manager, false)
        // The paths below are appended directly to the base URL returned here.
        val base = server.start()
        System.setProperty(net.cyleza.ServiceLocator.BASE_URL_SETTING, base)
        val bound = ServiceRegistry.iterator(DalneLioMethod::class.java, "com/bytedance/ies/dalnelio/DalneLioMethod")
        // Each bound method class is registered so the dispatcher can resolve the call by name.
        while (bound.hasNext()) ProviderRegistry.register(bound.next().javaClass)
        // The page answers only ServiceLocator, and that locator holds the application context;
        // its view and activity are null.
        val page = object : BridgeContext {
            private val locator = ServiceLocator().apply { registerInstance(Context::class.java, app) }

            @Suppress("UNCHECKED_CAST")
            override fun <T> getService(clazz: Class<T>): T? = if (clazz == ServiceLocator::class.java) locator as T else null
            override fun getContext(): Context = app
            override fun getView(): View? = null
            override fun getActivity(): Activity? = null
            override fun getContainerId(): String = "page"
        }
        val dispatcher = BridgeDispatcher().apply {
            setContext(page)
            setDowngradeManager(DowngradeManager())
        }
        var answer: Any? = null
        // The parameters carry eventID "order_visit" and an extraInfo object.
        dispatcher.intercept(
            CallContext(BridgeType.WEB, CallContext.Engine(page)),
            BridgeCall("x.showJalsaVanPage", JSONObject("""{"eventID":"order_visit","extraInfo":{"from":"home"}}"""), BridgeCall.Platform.Web),
            object : ResponseCallback {
                override fun onResult(parcel: Any) {
                    answer = parcel
                }
            })
        // The callback has already run when intercept returns, so the answer is read straight
        // away.
        assertEquals(1, (answer as JSONObject).getInt("code"))

        val client = OkHttpClient()
        // Returns the "data" object the server recorded for the event endpoint, or null while
        // nothing has been recorded.
        fun asked(): JSONObject? = client.newCall(Request.Builder().url(base + "survey/api/jalsavan/open/v1/event").build())
            .execute().use { JSONObject(it.body!!.string()) }.optJSONObject("data")
        // Moves the main looper 1500 ms ahead, past the manager's delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        var fetched = asked()
        // Polls up to 300 times at 100 ms intervals, about 30 seconds, idling the looper each
        // time.
        for (i in 0 until 300) {
            if (fetched != null) break
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
            fetched = asked()
        }
        // event_id is the eventID that the page call passed.
        assertEquals("order_visit", fetched!!.getString("event_id"))
    }
}
