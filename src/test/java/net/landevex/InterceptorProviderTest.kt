/*
 * Sends requests through MelverenHttpClient to a local HttpServer that serves only /api/shop/ping.
 * It checks what the interceptors add to each request and what they report as rd_api through a
 * GlobalTrackParams sink. The tests change the registry in place: one puts an ILocalTestDepend
 * provider into its factories, another swaps the cached IEvriLioHandler set and the IM auth
 * service. tearDown or finally put these back, so no test sees another's entries. report waits for
 * each report, which arrives after the answer.
 */
package net.landevex

import android.os.Looper
import app.chat.setting.ImEvriLioHandler
import app.commonparams.MelverenHttpClient
import app.env.LocalTestState
import app.evrilio.EvriLioHandler
import app.registry.ServiceRegistry
import app.shop.LocalTestDepend
import app.state4.UiStateStore
import app.token.IMToken
import com.sun.net.httpserver.HttpServer
import java.lang.reflect.Proxy
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.MutableStateFlow
import net.cyleza.ServiceLocator
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import servicelocator.ServiceProvider
import tracking.EventSink
import tracking.GlobalTrackParams

/** The network client's interceptors as the registry's IInterceptorService hands them to the client at its start. */
@RunWith(RobolectricTestRunner::class)
class InterceptorProviderTest {
    /**
     * Registry key of the local test dependency; a test sets it and tearDown removes it.
     */
    private val localTest = "com.bytedance.i18n.magellan.infra.appcontext.ILocalTestDepend"
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
    /**
     * Holds the X-TT-ENV values of each ping, or null for a ping sent without that header.
     */
    private val envHeaders = CopyOnWriteArrayList<List<String>?>()
    private val sent = CopyOnWriteArrayList<Pair<String, JSONObject?>>()

    @Before
    fun setUp() {
        // Only this path has a context, so any other path gets HttpServer's 404.
        server.createContext("/api/shop/ping") { exchange ->
            envHeaders += exchange.requestHeaders["X-TT-ENV"]
            val body = "{\"code\":10001,\"message\":\"shop closed\"}".toByteArray()
            // This log id is what the report carries as logid.
            exchange.responseHeaders.add("X-Tt-Logid", "log-1")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        System.setProperty(ServiceLocator.BASE_URL_SETTING, "http://localhost:${server.address.port}")
        GlobalTrackParams.init(RuntimeEnvironment.getApplication(), object : EventSink {
            override fun onEvent(name: String, params: JSONObject?) {
                sent.add(name to params)
            }
        })
    }

    @After
    fun tearDown() {
        ServiceRegistry.getInstance().factories.remove(localTest)
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
        server.stop(0)
    }

    /** The rd_api report of the request to [path], which the interceptor sends after the answer. */
    private fun report(path: String): JSONObject {
        val deadline = System.currentTimeMillis() + 10_000
        while (sent.none { it.first == "rd_api" && it.second?.optString("url_path") == path } &&
            System.currentTimeMillis() < deadline
        ) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Polls for up to 10 s; after that, first throws if no report came.
        return sent.first { it.first == "rd_api" && it.second?.optString("url_path") == path }.second!!
    }

    @Test
    fun aBoeRequestCarriesItsLaneAndIsReportedWithTheAnswersBusinessCode() {
        // Supplies env boe and lane lane_a; the asserts show the lane sent as X-TT-ENV and the env
        // reported as 1.
        ServiceRegistry.getInstance().factories[localTest] = object : ServiceProvider {
            override val service: Any = object : LocalTestDepend {
                override fun getSettings() = LocalTestState(env = "boe", lane = "lane_a")
            }
        }

        val answer = MelverenHttpClient().c("https://localhost/api/shop/ping?id=1", null, null)

        assertEquals("{\"code\":10001,\"message\":\"shop closed\"}", answer)
        // There was one ping, carrying the header once, with the lane as its only value.
        assertEquals(listOf(listOf("lane_a")), envHeaders)
        val params = report("/api/shop/ping")
        assertEquals(10001, params.getInt("code"))
        // message is "success" although the body's message is "shop closed", while code is taken
        // from the body.
        assertEquals("success", params.getString("message"))
        assertEquals(1, params.getInt("env"))
        assertEquals("localhost", params.getString("domain"))
        assertEquals("log-1", params.getString("logid"))
    }

    /** The server names the header "Content-length"; its value is reported whatever the case of its name. */
    @Test
    fun theAnswersContentLengthIsReported() {
        MelverenHttpClient().c("https://localhost/api/shop/ping", null, null)

        // The body {"code":10001,"message":"shop closed"} is 38 bytes long.
        assertEquals("38", report("/api/shop/ping").getString("content_length"))
    }

    @Test
    fun anOnlineRequestThatFailsAddsNoEnvAndIsReportedWithItsFailure() {
        // fail throws AssertionError, which is not an Exception, so the catch below does not
        // swallow it when no exception comes.
        try {
            MelverenHttpClient().c("https://localhost/api/shop/missing", null, null)
            fail("a 404 answer is no body")
        } catch (expected: Exception) {
        }
        MelverenHttpClient().c("https://localhost/api/shop/ping", null, null)

        // No local test dependency is set here, so the ping carries no X-TT-ENV header; the
        // missing path never reached the ping handler.
        assertEquals(listOf(null), envHeaders)
        val missing = report("/api/shop/missing")
        assertEquals(404, missing.getInt("code"))
        assertEquals(0, missing.getInt("env"))
        assertEquals("", missing.getString("message"))
    }

    /**
     * The registry's IM report handler takes the IM token's api url: a request under it is reported
     * with the IM answer's code, the read-index call is not. Its set is made anew for the token this
     * test gives (the registry keeps one handler a process, fixed to the first api url it meets) and
     * the app's is put back after.
     */
    @Test
    fun anImApiRequestIsReportedUnderTheImTokensApiUrlButNotItsReadIndexCall() {
        val auth = "com.bytedance.i18n.magellan.infra.imsdk_wrapper.init.IIMAuthService"
        val handlers = "com.bytedance.i18n.magellan.infra.melveren_wrapper.interceptors.evrilio.IEvriLioHandler"
        val token = MutableStateFlow(IMToken(apiUrl = "https://im-api.example/"))
        // A proxy for UiStateStore that answers observeSettings with token and every other method
        // with null.
        val store = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UiStateStore::class.java)) { _, m, _ ->
            if (m.name == "observeSettings") token else null
        }
        @Suppress("UNCHECKED_CAST")
        val sets = ServiceRegistry::class.java.getDeclaredField("serviceSets").apply { isAccessible = true }.get(ServiceRegistry.getInstance()) as MutableMap<String, Set<Any>>
        // Dropping the cached set makes the registry build its handlers again, so the IM handler
        // reads this test's token; saved is put back in finally.
        val saved = sets.remove(handlers)
        ServiceRegistry.getInstance().factories[auth] = object : ServiceProvider {
            override val service: Any = store
        }
        try {
            // single fails unless exactly one handler is an ImEvriLioHandler.
            val handler = ServiceRegistry.all(EvriLioHandler::class.java, handlers).single { it is ImEvriLioHandler }
            val deadline = System.currentTimeMillis() + 10_000
            // matchesUrl is polled for up to 10 s, because the handler may learn the api url only
            // after it is built.
            while (!handler.matchesUrl("https://im-api.example/api/shop/ping") && System.currentTimeMillis() < deadline) Thread.sleep(10)
            // Removed once the url is known; finally removes it again in case an assert fails
            // first.
            ServiceRegistry.getInstance().factories.remove(auth)
            assertFalse(handler.matchesUrl("https://im-api.example/v1/batch_get_conversation_participants_readindex"))

            MelverenHttpClient().c("https://im-api.example/api/shop/ping", null, null)

            val params = report("/api/shop/ping")
            // url holds the whole request url, and code holds the 10001 from the ping answer.
            assertEquals("https://im-api.example/api/shop/ping", params.getString("url"))
            assertEquals(10001, params.getInt("code"))
        } finally {
            ServiceRegistry.getInstance().factories.remove(auth)
            // Restores the app's handler set, or leaves the key empty if there was none.
            if (saved != null) sets[handlers] = saved else sets.remove(handlers)
        }
    }
}
