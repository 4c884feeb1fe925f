/*
 * Drives the shop integration deep link under Robolectric against a loopback HTTP server that
 * answers the integration entry call. serve must run before openRoute, because it points the
 * ServiceLocator base URL setting at the server's port. openRoute opens the route from a bare
 * FragmentActivity and collects the activity starts until the page container starts or a toast
 * appears. routeResult then reads the outcome the route posted on the application-scope event bus.
 * tearDown destroys the host, stops the server and clears the setting.
 */
package router

import androidx.fragment.app.FragmentActivity
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import com.bytedance.hybrid.spark.page.SparkActivity
import com.bytedance.i18n.magellan.floweventbus.init.FlowEventBusInitTask
import com.bytedance.i18n.magellan.infra.scaffold.BaseApplication
import com.bytedance.i18n.magellan.smartrouter.init.SmartRouterInitTask
import com.bytedance.router.SmartRouter
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.selralin.seller.business.main.MainActivity
import com.selralin.seller.init.ActivityStackInitTask
import app.activity.ActivityTracker
import main.tab.TabSelector
import org.robolectric.android.controller.ActivityController
import com.sun.net.httpserver.HttpServer
import android.content.Intent
import app.resources.ResourceIds
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import net.cyleza.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ui.RouteResult

/**
 * ttseller://toko_shop_integration runs the shop integration route: it asks the server how the
 * shop matches the seller, then opens the confirm page or tells the binding flow it failed.
 */
@RunWith(RobolectricTestRunner::class)
class ShopIntegrationRouteTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Null until serve runs; tearDown stops it only when it was started.
     */
    private var server: HttpServer? = null
    /**
     * Written on the server's handler thread with the raw body of the route's request, so it stays
     * empty if the route never calls the server.
     */
    private var requestBody = ""
    /**
     * Kept so tearDown can destroy the activity that opened the route.
     */
    private var host: ActivityController<FragmentActivity>? = null

    /**
     * JUnit builds a new instance for each test, so this setup runs before every test, with the
     * application installed before any init task.
     */
    init {
        BaseApplication.instance = app
        SmartRouterInitTask().run()
        FlowEventBusInitTask().run()
        // The loading dialog shows on the top activity that the tracker knows.
        ActivityStackInitTask().run()
    }

    @After
    fun tearDown() {
        host?.destroy()
        server?.stop(0)
        // Cleared so a later test does not reach this test's stopped server.
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /** The server's answer to the integration entry call, in the app's envelope. */
    private fun serve(status: Int, data: String) {
        // Port 0 asks the system for a free port, which is read back into the base URL at the end
        // of serve.
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        http.createContext("/api/app/seller/toko/integration/enter") { exchange ->
            requestBody = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            // data is spliced in as raw JSON, so serve(500, "null") gives an envelope whose data
            // field is null.
            val bytes = """{"code":0,"message":"","data":$data}""".toByteArray()
            // The HTTP status is set apart from the envelope's code, which is always 0; the
            // failing test differs only by the 500 status and null data.
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.write(bytes)
            exchange.close()
        }
        http.start()
        server = http
        System.setProperty(ServiceLocator.BASE_URL_SETTING, "http://127.0.0.1:${http.address.port}/")
    }

    private fun openRoute(): List<Intent> {
        // setup() takes the host through create, start and resume so that the route opens from a
        // live activity.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { host = it }.get()
        assertTrue(SmartRouter.buildRoute(activity, "ttseller://toko_shop_integration").open())
        val started = mutableListOf<Intent>()
        val deadline = System.currentTimeMillis() + 10_000
        // Stops at the first of three events: a SparkActivity start is seen, a toast is shown, or
        // 10 seconds pass; on timeout the starts collected so far are returned and the caller's
        // assertions fail.
        while (System.currentTimeMillis() < deadline && started.none { it.component?.className == SparkActivity::class.java.name } && ShadowToast.getLatestToast() == null) {
            shadowOf(Looper.getMainLooper()).idle()
            // The shadow hands the latest start first.
            started += generateSequence { shadowOf(app).nextStartedActivity }.toList().reversed()
            // The pause leaves room for the server thread and any background work before the next
            // idle.
            Thread.sleep(10)
        }
        return started
    }

    /**
     * Waits at most 500 ms for a RouteResult posted under its class name, and returns the last one
     * received, or null if none arrives.
     */
    private fun routeResult(): RouteResult? {
        var received: RouteResult? = null
        runBlocking {
            withTimeoutOrNull(500) {
                ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
                    .observeEvent<RouteResult>(RouteResult::class.java.name, true) { received = it }
            }
        }
        return received
    }

    @Test
    fun aMatchedShopOpensHomeAndThenTheConfirmPage() {
        serve(200, """{"entity_matching_status":"Matched"}""")
        // Home opens first only when no tab page is alive (one may be left by an earlier test in this JVM).
        val homeOpen = ActivityTracker.getActivities().any { it is TabSelector }
        val started = openRoute()
        // The body is passed as the failure message, so a missing version field shows what was
        // actually sent.
        assertTrue(requestBody, requestBody.contains("\"version\":1"))
        // If no tab page is alive, the expected list is [MainActivity, SparkActivity]; if one is
        // alive, it is [SparkActivity] alone.
        val expected = listOf(MainActivity::class.java.name).filter { !homeOpen } + SparkActivity::class.java.name
        assertEquals(expected, started.map { it.component?.className })
        if (!homeOpen) assertEquals("home", started[0].data?.getQueryParameter("tab"))
        // The confirm page is the container's lynxview URI, with the integration channel.
        assertEquals("lynxview", started.last().data?.host)
        assertEquals("fe_seller_lynx_shop_integration", started.last().data?.getQueryParameter("channel"))
        assertEquals(true, routeResult()?.haveResult)
    }

    @Test
    fun aFailedRequestShowsTheBindingErrorAndReportsNoResult() {
        serve(500, "null")
        val started = openRoute()
        // With a failed call, neither the home page nor the container is started; the openRoute
        // loop ended on the toast.
        assertTrue(started.isEmpty())
        assertEquals(app.getString(ResourceIds.bindingErrorToast), (ShadowToast.getLatestToast().view as TextView).text.toString())
        assertEquals(false, routeResult()?.haveResult)
    }
}
