/*
 * Checks TorreZaHelper against TorreZaServiceCenter's static state. One test gives it a dynamic
 * rule handler whose append_header entry must be merged into an offline web resource's response
 * headers. The other checks the network channel id that is added to a request URL only while the
 * service is enabled. Both static fields are restored after each test, so a handler or a disabled
 * service does not carry over into the next one.
 */
package torreza

import android.net.Uri
import android.webkit.WebResourceResponse
import com.bytedance.hybrid.spark.security.api.TorreZaResult
import com.bytedance.hybrid.spark.security.api.TorreZaServiceCenter
import com.bytedance.hybrid.spark.security.api.protocols.DynamicRuleHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import spark.security.DynamicTorreZaResult
import spark.security.TorreZaChannel
import spark.security.TorreZaEndpoint
import spark.security.TorreZaEvent
import java.io.ByteArrayInputStream

@RunWith(RobolectricTestRunner::class)
class TorreZaHelperTest {

    @After
    fun reset() {
        TorreZaServiceCenter.dynamicHandler = null
        TorreZaServiceCenter.enable = true
    }

    @Test
    fun anOfflineWebResourceGetsTheHeadersTheSecurityRulesAppend() {
        val asked = ArrayList<Pair<String, TorreZaEvent?>>()
        TorreZaServiceCenter.dynamicHandler = object : DynamicRuleHandler {
            override fun handle(api: String, event: TorreZaEvent?): DynamicTorreZaResult {
                asked.add(api to event)
                // Only the append_header map is expected to reach the response. The "other" entry
                // is left out of the headers.
                val extra = mapOf("append_header" to mapOf("Content-Security-Policy" to "default-src 'self'"), "other" to "x")
                return DynamicTorreZaResult(TorreZaResult(false, extra), haveHandler = true, handled = true)
            }
        }
        val response = WebResourceResponse("text/html", "utf-8", 200, "OK", mutableMapOf("Cache-Control" to "no-cache"),
            ByteArrayInputStream(ByteArray(0)))

        TorreZaHelper.appendResponseHeaders("https://shop.example/page.html", "key1", "fe_seller", response)

        // The appended header joins the existing Cache-Control entry rather than replacing the
        // map.
        assertEquals(mapOf("Cache-Control" to "no-cache", "Content-Security-Policy" to "default-src 'self'"), response.responseHeaders)
        // single() also requires the handler to be asked exactly once for the response.
        val (api, event) = asked.single()
        assertEquals("handleWillModifyWebOfflineResourceWithEvent", api)
        assertEquals(TorreZaEndpoint.TorreZaSolutionEndpointWebView, event!!.target)
        assertEquals(TorreZaChannel.TorreZaWebSolutionChannelResourceLoad, event.channel)
        assertEquals("https://shop.example/page.html", event.extras["URL"])
        assertEquals("fe_seller", event.extras["channel"])
    }

    @Test
    fun aNetworkRequestIsTaggedWithItsEventsChannelIdOnlyWhileTheServiceIsOn() {
        val event = TorreZaHelper.buildEvent(true, "https://api.example/x?a=1", "fetch", null, null)

        // The id is added as the sss-network-channel query parameter next to the URL's existing
        // query. The same id becomes the event's tag, and the event's channel is set to network.
        val tagged = TorreZaHelper.appendNetworkChannel("https://api.example/x?a=1", event)

        val id = Uri.parse(tagged).getQueryParameter("sss-network-channel")!!
        assertTrue(id.matches(Regex("[0-9]{13}")))
        assertEquals("1", Uri.parse(tagged).getQueryParameter("a"))
        assertEquals(id, event.tag)
        assertEquals(TorreZaChannel.TorreZaSolutionChannelNetwork, event.channel)

        TorreZaServiceCenter.enable = false
        // With the service off, the URL comes back exactly as given, with no channel parameter.
        assertEquals("https://api.example/y", TorreZaHelper.appendNetworkChannel("https://api.example/y", event))
    }
}
