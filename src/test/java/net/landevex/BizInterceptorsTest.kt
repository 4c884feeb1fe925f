/*
 * Runs the app's network client against a local HttpServer and watches both sides of its
 * interceptors. A recording interceptor captures each request, and a GlobalTrackParams sink
 * captures the reports the interceptors send. The server answers every /passport/ path with
 * error_code 2035 and any other path with code 4012. setUp snapshots the interceptor list only
 * after MelverenInitGate has filled it. tearDown trims the list back to that snapshot and resets
 * the sign settings and requester, so one test's interceptor or whitelist never reaches the next.
 */
package net.landevex

import android.os.Looper
import app.commonparams.MelverenHttpClient
import app.commonparams.MelverenInitGate
import app.registry.ServiceRegistry
import app.user.IRegionService
import com.bytedance.retrofit2.intercept.Interceptor
import com.sun.net.httpserver.HttpServer
import jalsavan.manager.JalsaVanManager2
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import net.cyleza.ServiceLocator
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import settings.SettingsManager2
import settings.awaitSettingsReaders
import settingsapi.SettingsRequester
import settingsapi.SettingsResponse
import settingsstore.SettingsUpdate
import tracking.EventSink
import tracking.GlobalTrackParams

/**
 * The business interceptors (IBizInterceptor) and rd_api report handlers (IEvriLioHandler) that the
 * registry hands the network client at its start, seen on the requests the client sends.
 */
@RunWith(RobolectricTestRunner::class)
class BizInterceptorsTest {
    /**
     * Port 0 lets the system choose a free port, which is read back from server.address when the
     * base url is set.
     */
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
    private val sent = CopyOnWriteArrayList<com.bytedance.retrofit2.client.Request>()
    private val reports = CopyOnWriteArrayList<Pair<String, JSONObject?>>()
    private val appRequester = SettingsManager2.requester
    /**
     * ServiceLocator's private interceptor list, read by reflection so tearDown can drop what the
     * tests add.
     */
    private val interceptors = ServiceLocator::class.java.getDeclaredField("interceptors").apply { isAccessible = true }.get(ServiceLocator) as MutableList<*>
    private lateinit var appInterceptors: List<Any?>

    @Before
    fun setUp() {
        // The client's start registers the app's interceptors (as its first request would).
        MelverenInitGate.ensureInitialized()
        appInterceptors = interceptors.toList()
        // HttpServer picks the context with the longest matching prefix, so /passport/ paths get
        // this answer and every other path falls to the "/" context.
        server.createContext("/passport/") { exchange ->
            val body = "{\"error_code\":2035,\"message\":\"session expired\"}".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.createContext("/") { exchange ->
            val body = "{\"code\":4012,\"msg\":\"closed\"}".toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        System.setProperty(ServiceLocator.BASE_URL_SETTING, "http://localhost:${server.address.port}")
        // After the app's interceptors: each request as they leave it.
        ServiceLocator.addInterceptor(object : Interceptor {
            // The request is recorded and then passed on unchanged with proceed, so the call still
            // reaches the server.
            override fun intercept(chain: Interceptor.Chain) = chain.request().let { sent += it; chain.proceed(it) }
        })
        GlobalTrackParams.init(RuntimeEnvironment.getApplication(), object : EventSink {
            override fun onEvent(name: String, params: JSONObject?) {
                reports.add(name to params)
            }
        })
    }

    @After
    fun tearDown() {
        // Keeps only the interceptors present after the client's start, which removes the
        // recording one added in setUp.
        interceptors.retainAll(appInterceptors)
        signSettings(JSONObject())
        SettingsManager2.requester = appRequester
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
        server.stop(0)
    }

    /**
     * Returns the latest recorded request whose url contains path; it throws if no such request
     * was sent.
     */
    private fun urlSent(path: String) = sent.last { it.url.contains(path) }

    @Test
    fun theWebHostIsRewrittenToTheHostOfTheCurrentRegion() {
        // With no shop signed in, the region selected: Indonesia, then Singapore.
        val regions = ServiceRegistry.first(IRegionService::class.java, "com/selralin/seller/business/user/service/IRegionService")
        regions.selectRegion("ID")
        MelverenHttpClient().c("https://web-va.shop.example/api/one", null, null)
        assertEquals("https://web-va.shop.example/api/one", urlSent("/api/one").url)

        regions.selectRegion("SG")
        MelverenHttpClient().c("https://web-va.shop.example/api/two?from=web-va.shop.example", null, null)
        MelverenHttpClient().c("https://other.example/api/three?to=web-va.shop.example", null, null)

        // With SG selected, only the host web-va.shop.example becomes web-sg.shop.example. The
        // same name in the query string stays as it was, and another host keeps its url even with
        // that name in its query.
        assertEquals("https://web-sg.shop.example/api/two?from=web-va.shop.example", urlSent("/api/two").url)
        assertEquals("https://other.example/api/three?to=web-va.shop.example", urlSent("/api/three").url)
    }

    /**
     * Installs a requester that answers with config as a string under cssdk_sign_setting_android.
     * It waits on awaitSettingsReaders, then forces a settings update so the sign rules take the
     * new config.
     */
    private fun signSettings(config: JSONObject) {
        val settings = JSONObject().put("cssdk_sign_setting_android", config.toString())
        SettingsManager2.requester = object : SettingsRequester {
            override fun request() = SettingsResponse().apply {
                success = true
                settingsData = SettingsUpdate(settings, "t")
            }
        }
        awaitSettingsReaders()
        SettingsManager2.requestUpdate(true)
    }

    private fun signed(path: String) = urlSent(path).headers.any { it.name == "x-tt-oec-opaque-enable" && it.value == "1" }

    @Test
    fun theSecuritySignHeaderFollowsTheWhitelistRules() {
        // Under "*" the rule is type 2 with /api/listed, and under signed.example it is type 3
        // with /api/left. The asserts below show type 2 signing only the listed path and type 3
        // signing every path except the listed one.
        signSettings(JSONObject().put("whitelist", JSONObject()
            .put("*", JSONObject().put("signed_type", 2).put("signed_path", JSONArray().put("/api/listed")))
            .put("signed.example", JSONObject().put("signed_type", 3).put("signed_path", JSONArray().put("/api/left")))))

        MelverenHttpClient().c("https://any.example/api/listed", null, null)
        MelverenHttpClient().c("https://any.example/api/unlisted", null, null)
        MelverenHttpClient().c("https://signed.example/api/other", null, null)
        MelverenHttpClient().c("https://signed.example/api/left", null, null)

        assertTrue(signed("/api/listed"))
        assertFalse(signed("/api/unlisted"))
        assertTrue(signed("/api/other"))
        assertFalse(signed("/api/left"))

        signSettings(JSONObject().put("all_signed", true))
        MelverenHttpClient().c("https://any.example/api/all", null, null)
        assertTrue(signed("/api/all"))
    }

    /** The first [event] report whose url path is [path], waited for (the interceptors report off the request's thread). */
    private fun report(event: String, path: String): JSONObject? {
        val deadline = System.currentTimeMillis() + 10_000
        fun find() = reports.firstOrNull { it.first == event && it.second?.optString("url_path") == path }?.second
        while (find() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // After the deadline this may still be null, which the callers' !! turns into a failure.
        return find()
    }

    @Test
    fun aPassportRequestIsReportedWithItsAnswersErrorCodeAndOthersAreNot() {
        MelverenHttpClient().c("https://any.example/api/shop", null, null)
        MelverenHttpClient().c("https://any.example/passport/user/info", null, null)

        // The passport path gets the 2035 answer, and the report carries its error_code and
        // message.
        val passport = report("rd_passport_api", "/passport/user/info")!!
        assertEquals(2035, passport.getInt("code"))
        assertEquals("session expired", passport.getString("message"))
        assertTrue(passport.getString("extra_log_info").startsWith("Header: "))
        // /api/shop got 4012 from the "/" context and must have no rd_passport_api report.
        assertEquals(null, reports.firstOrNull { it.first == "rd_passport_api" && it.second?.optString("url_path") == "/api/shop" })
    }

    @Test
    fun aSurveySubmitIsReportedWithTheSubmitAnswersCode() {
        // The survey call reaches the server's "/" context and gets its code 4012, which the
        // rd_api report for the submit path repeats.
        val answer = runBlocking { JalsaVanManager2().fetchPopupData("{}") }
        assertEquals(4012, answer.code)

        assertEquals(4012, report("rd_api", "/athena/survey/platform/task/submit")!!.getInt("code"))
    }
}
