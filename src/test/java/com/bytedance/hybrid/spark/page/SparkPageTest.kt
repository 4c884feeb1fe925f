/*
 * Runs the app's hybrid container end to end under Robolectric. Each test opens a route through
 * SmartRouter, builds the SparkActivity the router started, and inspects the kit view it shows,
 * either a WebKitView or a LynxView. Web tests call the page's "NativeBridge" JavaScript interface
 * as the shadow recorded it and parse the answer from the last script the bridge evaluated back
 * into the page. Bridge calls are refused until grant stores a permission config and re-registers
 * it. tearDown clears that config and registers again, so a grant never outlives its test.
 */
package com.bytedance.hybrid.spark.page

import android.content.Context
import android.net.Uri
import android.os.Looper
import app.hybrid.runtime.LoadStatus
import app.hybrid.runtime.TemplateCacheManager
import app.rallavio.RallaVioInitializer
import com.bytedance.i18n.magellan.infra.scaffold.BaseApplication
import com.bytedance.i18n.magellan.smartrouter.init.SmartRouterInitTask
import com.bytedance.lynx.hybrid.webkit.WebKitView
import com.bytedance.router.SmartRouter
import com.bytedance.sdk.xbridge.protocol.MagpieBridge
import com.sun.net.httpserver.HttpServer
import com.zenlafen.tasm.LynxView
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import predecode.AbParamsLoader
import standin.server.ApiStandInServer

/** A web or Lynx route's page shows in the container's activity; a web page's bridge calls reach the app's methods. */
@RunWith(RobolectricTestRunner::class)
class SparkPageTest {
    /**
     * The Robolectric application; it also backs the router init in init and the route opened in
     * open.
     */
    private val application = RuntimeEnvironment.getApplication()
    /**
     * The same preferences file that grant writes and tearDown clears, so every test starts with
     * no host granted.
     */
    private val permissions = application.getSharedPreferences("xbridge_permission", Context.MODE_PRIVATE)
    /**
     * Every controller that open builds is kept here so tearDown can run each activity down to
     * destroy.
     */
    private val pages = mutableListOf<ActivityController<SparkActivity>>()

    /** Serves each path's template ("template of <path>") on loopback. */
    private val templates = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        // The "/" context matches every path, so any URL on this server gets a body. For example,
        // "/shop/order.js" gets "template of /shop/order.js", which the Lynx and predecode tests
        // compare against.
        createContext("/") { exchange ->
            val template = ("template of " + exchange.requestURI.path).toByteArray()
            // The length sent is the byte count of the body, which is what the client reads.
            exchange.sendResponseHeaders(200, template.size.toLong())
            exchange.responseBody.use { it.write(template) }
        }
        // The server is bound to port 0, so the OS picks a free port, and template() reads it
        // back. Each test instance starts its own server here and stops it in tearDown.
        start()
    }

    /**
     * Runs for each test instance before its test: BaseApplication.instance is set and the router
     * is initialised, so SmartRouter.buildRoute in open can resolve the app's routes.
     */
    init {
        BaseApplication.instance = application
        SmartRouterInitTask().run()
    }

    @After
    fun tearDown() {
        // Each activity is driven back through pause, stop and destroy in that order, so its views
        // and bridge go through a full teardown.
        pages.forEach { it.pause().stop().destroy() }
        // stop(0) returns without waiting for open exchanges.
        templates.stop(0)
        // commit writes synchronously, so the register call below reloads an empty config rather
        // than the last grant.
        permissions.edit().clear().commit()
        RallaVioInitializer.register()
    }

    private fun template(path: String) = "http://127.0.0.1:" + templates.address.port + path

    /** Opens [route] as the app does and shows its page. */
    private fun open(route: String): SparkActivity {
        // The route must open. The router starts the activity on the application, and the shadow
        // keeps that intent as the next started activity.
        assertTrue(SmartRouter.buildRoute(application, route).open())
        // The activity is built from the router's own intent and set up through create, start and
        // resume, so it sees the route's extras as the app would deliver them.
        return Robolectric.buildActivity(SparkActivity::class.java, shadowOf(application).nextStartedActivity).setup()
            .also { pages.add(it) }.get()
    }

    /** The page's bridge call [func] and its answer. */
    private fun WebKitView.call(func: String, params: String): JSONObject {
        // Every call here uses callbackId "1"; the answer is matched by reading the last evaluated
        // script, not by its id.
        val entry = shadowOf(this).getJavascriptInterface("NativeBridge") as MagpieBridge.PageEntry
        entry.call("""{"func":"$func","params":$params,"callbackId":"1"}""")
        // The bridge answers by posting to the main looper, so the looper is idled before the
        // answer is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The JSON is what lies between "onResult(" and the trailing ")" of the last evaluated
        // script. If the bridge has not answered yet, this reads an earlier script instead.
        return JSONObject(shadowOf(this).lastEvaluatedJavascript.substringAfter("onResult(").removeSuffix(")"))
    }

    /** The bridge's permission config, as the app stores it, grants [host]'s pages. */
    private fun grant(host: String) {
        // The config grants the host with an empty rule object. It is committed synchronously
        // before register reads it.
        permissions.edit().putString(PERMISSION_KEY, """{"host":{"$host":{}}}""").commit()
        // Registering again makes the bridge pick up the config just stored; without it the
        // earlier config would stay in force.
        RallaVioInitializer.register()
    }

    @Test
    fun aWebRouteShowsItsPageAndThePagesBridgeCallAnswersThroughTheAppsMethod() {
        val page = "https://seller.example/help/index.html"
        // The route's url is passed encoded as the url parameter; sparkView() and the cast expect
        // a web kit view for a webview route.
        val webView = open("ttseller://webview?url=" + Uri.encode(page)).sparkView()!!.kitView as WebKitView
        // Only host and path are compared, so extra query parameters on the loaded url do not
        // affect the check.
        val loaded = Uri.parse(shadowOf(webView).lastLoadedUrl)
        assertEquals("seller.example", loaded.host)
        assertEquals("/help/index.html", loaded.path)

        // The bridge's permission config grants no host yet: the call is refused.
        assertEquals(-1, webView.call("x.setStorageItem", """{"key":"visits","data":3}""").getInt("code"))

        // From here the same call that answered -1 is allowed and answers 1.
        grant("seller.example")
        assertEquals(1, webView.call("x.setStorageItem", """{"key":"visits","data":3}""").getInt("code"))
        // The read must follow the write above, since it returns the value stored under "visits".
        val answer = webView.call("x.getStorageItem", """{"key":"visits"}""")
        assertEquals(1, answer.getInt("code"))
        // The legacy answer carries the method's whole result (code, msg, data) as its data.
        assertEquals(3, answer.getJSONObject("data").getJSONObject("data").getInt("data"))
    }

    /** x.request sends the page's request to its server (here the API server stand-in) and answers the server's reply. */
    @Test
    fun aPagesRequestReachesTheServerAndAnswersItsReply() {
        // start() returns the base URL that the request paths below are appended to.
        val server = ApiStandInServer()
        val base = server.start()
        // The finally block stops the server even when an assertion fails.
        try {
            // The grant is made before the page opens, so the page's first bridge call is already
            // allowed.
            grant("seller.example")
            val webView = open("ttseller://webview?url=" + Uri.encode("https://seller.example/notes.html")).sparkView()!!.kitView as WebKitView
            // x.request answers only after a real network round trip, so this helper polls instead
            // of idling once as call() does.
            fun request(params: String): JSONObject {
                // The last script before the call is kept, so the loop can tell a new answer from
                // an old one.
                val before = shadowOf(webView).lastEvaluatedJavascript
                val entry = shadowOf(webView).getJavascriptInterface("NativeBridge") as MagpieBridge.PageEntry
                entry.call("""{"func":"x.request","params":$params,"callbackId":"r"}""")
                // There is a 10-second limit. If no answer comes, the loop ends and the parse
                // reads the earlier script, so the test fails instead of hanging.
                val until = System.currentTimeMillis() + 10_000
                while (shadowOf(webView).lastEvaluatedJavascript == before && System.currentTimeMillis() < until) {
                    // Each turn advances the main looper's clock by 20 ms and sleeps 20 ms of real
                    // time, so the background request can finish and post its answer.
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
                    Thread.sleep(20)
                }
                return JSONObject(shadowOf(webView).lastEvaluatedJavascript.substringAfter("onResult(").removeSuffix(")"))
            }
            // The POST stores the note and the GET reads it back, so the two calls must run in
            // this order.
            val posted = request("""{"url":"${base}api/seller/note/set","method":"POST","body":{"text":"restock"}}""")
            assertEquals(1, posted.getInt("code"))
            // The bridge's data.data holds the request's result: the HTTP code and the server's
            // parsed response.
            val reply = request("""{"url":"${base}api/seller/note/get"}""").getJSONObject("data").getJSONObject("data")
            assertEquals(200, reply.getInt("httpCode"))
            assertEquals("restock", reply.getJSONObject("response").getJSONObject("data").getString("text"))
        } finally {
            server.stop()
        }
    }

    @Test
    fun aLynxRouteRendersTheTemplateFetchedFromItsUrl() {
        // The template URL points at this test's loopback server.
        val template = template("/fe_seller_lynx_settlement/main/template.js")
        // channel and bundle name the page, and surl gives the template URL it is rendered from.
        val page = open("ttseller://lynxview?channel=fe_seller_lynx_settlement&bundle=main.js&surl=" + Uri.encode(template))
        // The fetched template is delivered through the main looper, so the looper is idled before
        // the view is read.
        shadowOf(Looper.getMainLooper()).idle()
        val lynxView = page.sparkView()!!.kitView as LynxView
        // The view keeps surl as its templateUrl, and its template bytes are the server's body for
        // that path.
        assertEquals(template, lynxView.templateUrl)
        assertEquals("template of /fe_seller_lynx_settlement/main/template.js", String(lynxView.templateArray!!))
    }

    /**
     * predecodeTemplatesIfNeed registers the business's config and decodes each schema's template
     * ahead of its page, kept by the schema (tagged with the business) for the page's view to take;
     * a call without its config is refused.
     */
    @Test
    fun aPagesPredecodeCallDecodesTheTemplatesOfItsSchemas() {
        // The grant comes before the page opens, so its predecode call is allowed.
        grant("seller.example")
        val webView = open("ttseller://webview?url=" + Uri.encode("https://seller.example/shop.html")).sparkView()!!.kitView as WebKitView
        // A Lynx schema whose surl is a template on this test's server.
        val schema = "ttseller://lynxview?surl=" + Uri.encode(template("/shop/order.js"))
        try {
            // config.biz is "shop", which registers the business's config and tags the cached
            // template.
            val answer = webView.call("predecodeTemplatesIfNeed", """{"schemaList":["$schema"],"config":{"biz":"shop"}}""")
            assertEquals(1, answer.getInt("code"))
            assertEquals(true, answer.getJSONObject("data").getBoolean("hasSubmit"))
            assertTrue(AbParamsLoader.configs().containsKey("shop"))

            // The cache key is the schema with "&spark_perf_biz=shop" appended, so it matches only
            // entries decoded for this business.
            val key = "$schema&spark_perf_biz=shop"
            val until = System.currentTimeMillis() + 10_000
            // Decoding runs off the main thread, so this polls up to 10 s for the deferred. If it
            // never appears, the !! below throws.
            while (TemplateCacheManager.getDeferred(key) == null && System.currentTimeMillis() < until) Thread.sleep(20)
            val decoded = runBlocking { TemplateCacheManager.getDeferred(key)!!.await() }
            assertEquals(LoadStatus.SUCCESS, decoded.status)
            assertEquals("template of /shop/order.js", String(decoded.bundle!!.template!!))
            // Once decoded, the key is marked as pre-decoded for the page's view to take.
            assertTrue(TemplateCacheManager.hasPreDecode(key))

            // The same call without config answers code -3, as the doc comment says.
            assertEquals(-3, webView.call("predecodeTemplatesIfNeed", """{"schemaList":["$schema"]}""").getInt("code"))
        } finally {
            // The configs map is shared, so "shop" is removed even after a failed assertion to
            // keep it from reaching later tests.
            AbParamsLoader.configs().remove("shop")
        }
    }

    private companion object {
        /**
         * The key in the xbridge_permission preferences under which grant stores the bridge's
         * permission config.
         */
        const val PERMISSION_KEY = "com.bytedance.sdk.xbridge.protocol.permission.permission_config_response"
    }
}
