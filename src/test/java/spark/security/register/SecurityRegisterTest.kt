package spark.security.register

import android.webkit.WebResourceResponse
import app.concurrent.ConfigCenter2
import app.concurrent.EventReporter
import com.bytedance.hybrid.spark.security.impl.service.InlineZalreNexServiceTool
import com.bytedance.hybrid.spark.security.impl.service.TorreZaLynxServiceImpl
import hybridconfig.KitOptions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayInputStream
import spark.security.TorreZaChannel
import spark.security.TorreZaEndpoint
import spark.security.TorreZaEvent

@RunWith(RobolectricTestRunner::class)
class SecurityRegisterTest {
    @After
    fun restore() {
        ConfigCenter2.kitOptions = null
    }

    private fun templateLoad(url: String) = TorreZaEvent(
        TorreZaEndpoint.TorreZaSolutionEndpointNative,
        TorreZaEndpoint.TorreZaSolutionEndpointLynx,
        TorreZaChannel.TorreZaSolutionChannelHybridLoad,
    ).apply { extras["URL"] = url }

    @Test
    fun aLynxTemplateLoadsOnlyFromTheAppsOwnDomainsWhenInterceptionIsOn() {
        ConfigCenter2.update(KitOptions(true, false, listOf("example.com")))
        val lynx = TorreZaLynxServiceImpl()

        val own = lynx.handleWillLoadLynxTemplateWithEvent(templateLoad("https://cdn.example.com/a/template.js"))
        assertFalse(own.isIntercepting)
        assertEquals("https://cdn.example.com/a/template.js", own.extraData?.get("URL"))

        val other = lynx.handleWillLoadLynxTemplateWithEvent(templateLoad("https://elsewhere.test/template.js"))
        assertTrue(other.isIntercepting)
        assertEquals("", other.extraData?.get("URL"))

        // A container schema is checked by the template address it carries.
        val schema = lynx.handleWillLoadLynxTemplateWithEvent(templateLoad("sslocal://lynxview?surl=https%3A%2F%2Felsewhere.test%2Ft.js"))
        assertTrue(schema.isIntercepting)

        ConfigCenter2.update(KitOptions(false, false, listOf("example.com")))
        assertFalse(lynx.handleWillLoadLynxTemplateWithEvent(templateLoad("https://elsewhere.test/template.js")).isIntercepting)
    }

    @Test
    fun anInlineScriptInjectedIntoAPageIsLetThroughItsPolicyByHashAndReported() {
        val reported = mutableListOf<Map<String, Any?>>()
        EventReporter.addListener { name, params -> if (name == "js_inject_manage_client_inline_main") reported.add(params) }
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
        assertEquals(0, event["is_iframe"])
    }
}
