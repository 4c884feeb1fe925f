/*
 * Opens a real SparkActivity web page through the router and calls methods on its NativeBridge
 * JavaScript interface. Each answer is read out of the last JavaScript the view evaluated. The
 * init block sets BaseApplication.instance and runs the router's init task. The test writes a host
 * grant to the bridge permission preferences before RallaVioInitializer.register, opens the page
 * and registers its btm, then compares what setBcmPageParamsV2 stored with getBcmChain's first
 * entry. tearDown closes the page and clears the preferences.
 */
package bridge.bcm

import android.content.Context
import android.net.Uri
import android.os.Looper
import app.rallavio.RallaVioInitializer
import com.bytedance.hybrid.spark.page.SparkActivity
import com.bytedance.i18n.magellan.infra.scaffold.BaseApplication
import com.bytedance.i18n.magellan.smartrouter.init.SmartRouterInitTask
import com.bytedance.lynx.hybrid.webkit.WebKitView
import com.bytedance.router.SmartRouter
import com.bytedance.sdk.xbridge.protocol.MagpieBridge
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** A web page's bridge sets its page's BCM params (setBcmPageParamsV2) and reads its chain (getBcmChain) through the BCM service. */
@RunWith(RobolectricTestRunner::class)
class BcmBridgeCallTest {
    private val application = RuntimeEnvironment.getApplication()
    /**
     * Preferences the test writes the permission config into and clears again in tearDown.
     */
    private val permissions = application.getSharedPreferences("xbridge_permission", Context.MODE_PRIVATE)
    /**
     * Null until the test opens the page, so tearDown's safe calls skip the teardown when opening
     * did not get that far.
     */
    private var page: ActivityController<SparkActivity>? = null

    /**
     * JUnit builds a new instance per test, so this runs before each test; the application
     * instance is set before the router's init task runs.
     */
    init {
        BaseApplication.instance = application
        SmartRouterInitTask().run()
    }

    @After
    fun tearDown() {
        page?.pause()?.stop()?.destroy()
        permissions.edit().clear().commit()
        RallaVioInitializer.register()
    }

    /**
     * Sends one call with callbackId "1", idles the main looper so posted answers run, and parses
     * the argument of onResult. For evaluated text ending in onResult({"code":1}), the text after
     * "onResult(" minus the final ")" is {"code":1}. Text without onResult is left whole, and
     * JSONObject then rejects it.
     */
    private fun WebKitView.call(func: String, params: String): JSONObject {
        val entry = shadowOf(this).getJavascriptInterface("NativeBridge") as MagpieBridge.PageEntry
        entry.call("""{"func":"$func","params":$params,"callbackId":"1"}""")
        shadowOf(Looper.getMainLooper()).idle()
        return JSONObject(shadowOf(this).lastEvaluatedJavascript.substringAfter("onResult(").removeSuffix(")"))
    }

    @Test
    fun aPageSetsItsBcmParamsAndItsChainCarriesThem() {
        // The host grant is written before RallaVioInitializer.register runs.
        permissions.edit().putString(PERMISSION_KEY, """{"host":{"seller.example":{}}}""").commit()
        RallaVioInitializer.register()
        // The page url travels encoded as the route's url parameter; open() reports whether the
        // route started something.
        assertTrue(SmartRouter.buildRoute(application, "ttseller://webview?url=" + Uri.encode("https://seller.example/shop.html")).open())
        // The intent the router started is used to build the SparkActivity, so the page gets the
        // route's url.
        page = Robolectric.buildActivity(SparkActivity::class.java, shadowOf(application).nextStartedActivity).setup()
        val webView = page!!.get().sparkView()!!.kitView as WebKitView
        // The page registers btm a100.b200 first; the unit btm asked for below extends it.
        assertEquals(1, webView.call("registerBtmPage", """{"btm":"a100.b200"}""").getInt("code"))
        // Asks for the chain of unit a100.b200.c3.d4 with the unit's own order_id and returns the
        // chain's first entry. bcmChain is JSON text inside the JSON answer, so it is parsed a
        // second time.
        fun chain(): JSONObject {
            val answer = webView.call("getBcmChain", """{"btm":"a100.b200.c3.d4","bcm":{"order_id":"9"}}""")
            assertEquals(1, answer.getInt("code"))
            return JSONObject(answer.getJSONObject("data").getString("bcmChain")).getJSONArray("chain").getJSONObject(0)
        }

        assertEquals(1, webView.call("setBcmPageParamsV2", """{"bcm":{"shop_id":"7"}}""").getInt("code"))
        val first = chain()
        assertEquals("a100.b200.c3.d4", first.getString("btm"))
        // The page's params sit under content.page, and the call's own bcm under content.unit.
        assertEquals("7", first.getJSONObject("content").getJSONObject("page").getString("shop_id"))
        assertEquals("9", first.getJSONObject("content").getJSONObject("unit").getString("order_id"))

        // clear_old_value false adds to the page's params; left out, it replaces them.
        webView.call("setBcmPageParamsV2", """{"bcm":{"tab":"orders"},"clear_old_value":false}""")
        // Added: both the earlier shop_id and the new tab are there.
        assertEquals(setOf("shop_id", "tab"), chain().getJSONObject("content").getJSONObject("page").keys().asSequence().toSet())
        webView.call("setBcmPageParamsV2", """{"bcm":{"tab":"ads"}}""")
        // Replaced: only the new tab is left.
        assertEquals("""{"tab":"ads"}""", chain().getJSONObject("content").getJSONObject("page").toString())
    }

    private companion object {
        /**
         * Preferences key the host grant is stored under.
         */
        const val PERMISSION_KEY = "com.bytedance.sdk.xbridge.protocol.permission.permission_config_response"
    }
}
