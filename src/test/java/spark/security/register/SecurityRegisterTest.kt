/*
 * Covers the security layer: Lynx template loads filtered by domain under KitOptions, script
 * hashes added to a page's Content-Security-Policy headers, the hooks and reporting set up by
 * SecurityRegister.register, and main-frame blocking by dynamic rules behind a settings switch.
 * settings replaces the global requester and forces an update, so the test's JSON becomes the
 * current settings. restore clears the kit options and the dynamic handler. It then pushes empty
 * settings before putting the original requester back, so the next test starts from empty
 * settings.
 */
package spark.security.register

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import app.concurrent.ConfigCenter2
import app.concurrent.EventReporter
import com.bytedance.hybrid.spark.security.api.TorreZaResult
import com.bytedance.hybrid.spark.security.api.TorreZaServiceCenter
import com.bytedance.hybrid.spark.security.api.protocols.DynamicRuleHandler
import com.bytedance.hybrid.spark.security.api.protocols.TorreZaLynxService
import com.bytedance.hybrid.spark.security.impl.service.FE.FESparkInjectExt
import com.bytedance.hybrid.spark.security.impl.service.InlineZalreNexServiceTool
import com.bytedance.lynx.hybrid.webkit.WebViewHooker
import com.bytedance.hybrid.spark.security.impl.service.TorreZaLynxServiceImpl
import hybridconfig.KitOptions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.json.JSONObject
import settings.SettingsManager2
import settingsapi.SettingsRequester
import settingsapi.SettingsResponse
import settingsstore.SettingsUpdate
import spark.security.DynamicTorreZaResult
import resource.fetch.FetchConfig
import spark.security.TorreZaEventListener
import spark.security.TorreZaTracingEvent
import webview.SecurityWebViewClient
import java.io.ByteArrayInputStream
import spark.security.TorreZaChannel
import spark.security.TorreZaEndpoint
import spark.security.TorreZaEvent

@RunWith(RobolectricTestRunner::class)
class SecurityRegisterTest {
    private val appRequester = SettingsManager2.requester

    @After
    fun restore() {
        ConfigCenter2.kitOptions = null
        TorreZaServiceCenter.dynamicHandler = null
        settings(JSONObject())
        SettingsManager2.requester = appRequester
    }

    /**
     * The update carries the version string t next to the JSON.
     */
    private fun settings(values: JSONObject) {
        SettingsManager2.requester = object : SettingsRequester {
            override fun request() = SettingsResponse().apply {
                success = true
                settingsData = SettingsUpdate(values, "t")
            }
        }
        SettingsManager2.requestUpdate(true)
    }

    /**
     * A hybrid-load event from native to Lynx, with the template address in the URL extra.
     */
    private fun templateLoad(url: String) = TorreZaEvent(
        TorreZaEndpoint.TorreZaSolutionEndpointNative,
        TorreZaEndpoint.TorreZaSolutionEndpointLynx,
        TorreZaChannel.TorreZaSolutionChannelHybridLoad,
    ).apply { extras["URL"] = url }

    @Test
    fun aLynxTemplateLoadsOnlyFromTheAppsOwnDomainsWhenInterceptionIsOn() {
        // Interception is on, and example.com is the only listed domain.
        ConfigCenter2.update(KitOptions(true, false, listOf("example.com")))
        val lynx = TorreZaLynxServiceImpl()

        val own = lynx.handleWillLoadLynxTemplateWithEvent(templateLoad("https://cdn.example.com/a/template.js"))
        assertFalse(own.isIntercepting)
        // A subdomain of a listed domain passes, and the URL extra comes back unchanged.
        assertEquals("https://cdn.example.com/a/template.js", own.extraData?.get("URL"))

        val other = lynx.handleWillLoadLynxTemplateWithEvent(templateLoad("https://elsewhere.test/template.js"))
        assertTrue(other.isIntercepting)
        // An intercepted load comes back with its URL extra emptied.
        assertEquals("", other.extraData?.get("URL"))

        // A container schema is checked by the template address it carries.
        val schema = lynx.handleWillLoadLynxTemplateWithEvent(templateLoad("sslocal://lynxview?surl=https%3A%2F%2Felsewhere.test%2Ft.js"))
        assertTrue(schema.isIntercepting)

        ConfigCenter2.update(KitOptions(false, false, listOf("example.com")))
        // When the first KitOptions flag is false, the same foreign URL is no longer intercepted.
        assertFalse(lynx.handleWillLoadLynxTemplateWithEvent(templateLoad("https://elsewhere.test/template.js")).isIntercepting)
    }

    @Test
    fun anInlineScriptInjectedIntoAPageIsLetThroughItsPolicyByHashAndReported() {
        val reported = mutableListOf<Map<String, Any?>>()
        // Only events with this name are kept, so other reports made during inject are ignored.
        EventReporter.addListener { name, params -> if (name == "js_inject_manage_client_inline_main") reported.add(params) }
        // The page carries a report-only policy with no script-src and an empty body.
        val page = WebResourceResponse("text/html", "utf-8", 200, "OK",
            mapOf("Content-Security-Policy-Report-Only" to "default-src 'self'; img-src *"), ByteArrayInputStream(ByteArray(0)))

        InlineZalreNexServiceTool().inject(7, System.currentTimeMillis(), "window.a=1;", "https://shop.example.com/p", "https://shop.example.com/p", true, page)

        // sha256 of the script, base64
        assertEquals("default-src 'self'; img-src *; script-src 'self' 'sha256-pTDr/aZMZ2wIdZZPWJ65jdoRkuAFFEfh4AOhmOzypnU='",
            page.responseHeaders["Content-Security-Policy-Report-Only"])
        val event = reported.single()
        assertEquals(true, event["csp_handled"])
        assertEquals(1, event["js_type"])
        assertEquals("https://shop.example.com/p", event["request_url"])
        // The report is expected to say that the policy was handled and to give the page URL, with
        // the script type as 1 and is_iframe as 0.
        assertEquals(0, event["is_iframe"])
    }

    @Test
    fun anInlineScriptInjectedIntoAPageWithAnEnforcedPolicyAddsItsHashToThePolicy() {
        val page = WebResourceResponse("text/html", "utf-8", 200, "OK",
            mapOf("Content-Security-Policy" to "script-src 'self'"), ByteArrayInputStream(ByteArray(0)))

        InlineZalreNexServiceTool().inject(7, System.currentTimeMillis(), "window.a=1;", "https://shop.example.com/p", "https://shop.example.com/p", true, page)

        // Here the enforced policy already has script-src 'self', so the hash is added to that
        // directive rather than as a new one.
        assertEquals("script-src 'self' 'sha256-pTDr/aZMZ2wIdZZPWJ65jdoRkuAFFEfh4AOhmOzypnU='",
            page.responseHeaders["Content-Security-Policy"])
    }

    @Test
    fun theRegisteredSecurityLayerHooksTheKitAndReportsEachSecurityCall() {
        SecurityRegister.register()

        // After registration, the Lynx service is expected to be the TorreZaLynxServiceImpl
        // interceptor.
        assertTrue(TorreZaServiceCenter.interceptableServiceMap[TorreZaLynxService::class.java] is TorreZaLynxServiceImpl)
        val clients = WebViewHooker.webViewClients()
        // FESparkInjectExt is expected to come before SecurityWebViewClient in the hooked client
        // list.
        assertTrue(clients.indexOfFirst { it is FESparkInjectExt } < clients.indexOfFirst { it is SecurityWebViewClient })
        // A resource fetch carries the channel id its security event is kept under.
        val fetched = FetchConfig().apply { url = "https://cdn.example.com/t.js" }.resolvedUrl()
        // The resolved URL is passed as the assertion message so that a failure shows it.
        assertTrue(fetched, fetched.startsWith("https://cdn.example.com/t.js?sss-network-channel="))

        val traced = mutableListOf<TorreZaTracingEvent>()
        (SecurityRegister.getReporters() as MutableList<TorreZaEventListener>).add(object : TorreZaEventListener() {
            override fun onTracingEvent(event: TorreZaTracingEvent) {
                traced.add(event)
            }
        })
        val reported = mutableListOf<String>()
        EventReporter.addListener { name, _ -> reported.add(name) }
        // A single JSB invoke is reported. It is expected to produce one tracing event and two
        // named events.
        TorreZaServiceCenter.reportHelper!!.reportInvoke(
            "webview", "native", "jsb", true, "TorreZaJSBService", "handleJSB", "0.40", mutableMapOf("JSBName" to "x.open")
        )

        val call = traced.single()
        assertEquals("handleJSB", call.API)
        assertTrue(call.needIntercept)
        assertEquals("FE", call.payload?.get("sss_platform"))
        // Both names are expected, in this order: intercepted first, then handle.
        assertEquals(listOf("spark_security_intercepted", "spark_security_handle"), reported)
    }

    /**
     * A GET request for the main frame, with no redirect, no gesture and no headers.
     */
    private fun mainFrame(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): MutableMap<String, String> = mutableMapOf()
    }

    @Test
    fun aPageTheSecurityRulesBlockIsReplacedByTheirBlockPageWhileNavigationChecksAreOn() {
        // This setting turns navigation checks on for the following requests.
        settings(JSONObject().put("spark_security_web_navigation_config", JSONObject().put("enable", true)))
        // The rule blocks any URL containing elsewhere.test and gives that result the block HTML.
        // Every other URL gets a result that does not block.
        TorreZaServiceCenter.dynamicHandler = object : DynamicRuleHandler {
            override fun handle(api: String, event: TorreZaEvent?): DynamicTorreZaResult {
                val blocked = (event?.extras?.get("URL") as String).contains("elsewhere.test")
                val result = if (blocked) TorreZaResult(true, mapOf("block_html_string" to "<p>blocked</p>")) else TorreZaResult(false, null)
                return DynamicTorreZaResult(result, true, true)
            }
        }
        val client = SecurityWebViewClient(3)
        val view = WebView(RuntimeEnvironment.getApplication())

        // The request goes through the dynamic handler, because the navigation switch is on.
        val page = client.shouldInterceptRequest(view, mainFrame("https://elsewhere.test/pay"))
        assertEquals("<p>blocked</p>", page!!.data.readBytes().decodeToString())
        // A null from shouldInterceptRequest lets the WebView load the page itself.
        assertNull(client.shouldInterceptRequest(view, mainFrame("https://shop.example.com/pay")))

        settings(JSONObject())
        // With the switch off through empty settings, the URL the rule blocks is no longer
        // replaced.
        assertNull(client.shouldInterceptRequest(view, mainFrame("https://elsewhere.test/pay")))
    }
}
