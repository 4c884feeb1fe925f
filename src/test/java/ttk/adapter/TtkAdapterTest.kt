/*
 * Checks TtkAdapter's request interception. It writes an x-tt-dataflow-id entry into each
 * request's metadata, picked by host, by path, or by the domain type the recognizer reports, and
 * it returns whatever the delegate returns. The delegate and the recognizer are static in the
 * adapter, so after each test they go back to a DisabledOrbuDelegate and a recognizer that answers
 * null.
 */
package ttk.adapter

import app.bridge.Payload
import app.bridge.Request2
import app.share.request.NetworkRequest2
import app.share.request.ResultInfo
import app.share.request.TtkOrbuContext
import com.jalnemex.core.config.BootConfig
import delegate.ActiveCallback
import delegate.OrbuDelegate
import identity.DomainIdentityRecognizer
import orbu.ttp.DisabledOrbuDelegate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TtkAdapterTest {

    /**
     * A GET request with empty mutable metadata, which intercept writes the id into.
     */
    private fun request(url: String) =
        NetworkRequest2(url, "GET", null, null, mutableMapOf())

    @After
    fun reset() {
        TtkAdapter.setDelegate(DisabledOrbuDelegate())
        TtkAdapter.setDomainTypeIdentifier(object : DomainIdentityRecognizer {
            override fun recognize(domain: String?): String? = null
        })
    }

    @Test
    fun networkRequestsGetTheDataflowIdOfTheirHost() {
        val ag = request("https://seller-us.tiktok.com/api/v1/shop?x=1")
        // With the disabled delegate intercept returns null, yet the id is still written.
        assertNull(TtkAdapter.intercept(ag))
        assertEquals("671088640", ag.metadata()["x-tt-dataflow-id"])

        // An unknown host still gets its own id on a captcha path. Other paths on that host fall
        // back to DEFAULT_DATAFLOW_ID.
        val captcha = request("https://unknown.example.com/captcha/get")
        TtkAdapter.intercept(captcha)
        assertEquals("671154177", captcha.metadata()["x-tt-dataflow-id"])

        val other = request("https://unknown.example.com/feed")
        TtkAdapter.intercept(other)
        assertEquals(DataflowIds.DEFAULT_DATAFLOW_ID, other.metadata()["x-tt-dataflow-id"])
    }

    @Test
    fun firstPartyDomainTypeGetsTheFirstPartyId() {
        TtkAdapter.setDomainTypeIdentifier(object : DomainIdentityRecognizer {
            // Answers bd_1st for every domain, so the host no longer decides the id.
            override fun recognize(domain: String?): String? = "bd_1st"
        })
        val req = request("https://unknown.example.com/feed")
        TtkAdapter.intercept(req)
        assertEquals("671088895", req.metadata()["x-tt-dataflow-id"])
        // The recognizer's answer is also stored in resolvedUrl, so here that field holds the
        // domain type and not a URL.
        assertEquals("bd_1st", req.resolvedUrl)
    }

    @Test
    fun theDelegatesResultIsReturned() {
        // A blocking result with status 7, which the delegate below returns for every request.
        val blocked = ResultInfo.ResultInfoBuilder().setStatusCode(7).setBlock(true).build()
        TtkAdapter.setDelegate(object : OrbuDelegate {
            override val sdkEnableState = "ENABLE"
            override val isEnabled = true
            override val bootConfig = BootConfig()
            override fun initialize(context: TtkOrbuContext, ttkOrbuState: String, activeCallback: ActiveCallback) {}
            override fun <T : Payload> interceptRequest(request: Request2<out T>): ResultInfo? = blocked
        })
        // assertSame requires intercept to hand back the delegate's own object, and getState
        // reports the delegate's sdkEnableState.
        assertSame(blocked, TtkAdapter.intercept(request("https://seller-us.tiktok.com/x")))
        assertEquals("ENABLE", TtkAdapter.getState())
    }
}
