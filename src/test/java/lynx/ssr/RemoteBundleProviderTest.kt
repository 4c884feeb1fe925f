/*
 * Checks that BundleProvider chooses RemoteBundleProvider for a page with an ssr URL, and that
 * this provider fetches and parses the bundle from a loopback server set as the ServiceLocator
 * base URL. The server records each request's path and protocol header, then replies with whatever
 * status and bytes the test set. The provide helper blocks on a latch until the success or error
 * callback has run. The tests cover a valid bundle, a 200 answer that is not a bundle, and a 500
 * answer.
 */
package lynx.ssr

import app.hybrid.runtime.HybridParams
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import com.sun.net.httpserver.HttpServer
import net.cyleza.ServiceLocator
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** An SSR page's bundle: requested from the page's ssr url and parsed, or refused when the answer is no bundle. */
@RunWith(RobolectricTestRunner::class)
class RemoteBundleProviderTest {
    private lateinit var server: HttpServer
    private var answer = ByteArray(0)
    private var status = 200
    /**
     * Each entry pairs a request path with its x-accept-spark-protocol-version header, or with
     * null when the header is absent.
     */
    private val requests = mutableListOf<Pair<String, String?>>()

    @Before
    fun setUp() {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/") { exchange ->
                exchange.requestBody.readBytes()
                requests += exchange.requestURI.path to exchange.requestHeaders.getFirst("x-accept-spark-protocol-version")
                // The length is always the answer's size, so the 500 case still sends its four
                // body bytes.
                exchange.sendResponseHeaders(status, answer.size.toLong())
                exchange.responseBody.use { it.write(answer) }
            }
            start()
        }
        // The page's ssr URL names another host, yet the request arrives here, as the recorded
        // path shows, so the call is routed by this setting.
        System.setProperty(ServiceLocator.BASE_URL_SETTING, "http://127.0.0.1:${server.address.port}/")
    }

    @After
    fun tearDown() {
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
        server.stop(0)
    }

    private fun bundle(vararg sections: Pair<SectionId, ByteArray>): ByteArray {
        val out = ByteArrayOutputStream()
        DataOutputStream(out).apply {
            writeInt(0x534C5352)
            writeByte(1)
            writeInt(0)
            writeInt(sections.size)
            for ((id, payload) in sections) {
                writeByte(id.id)
                writeInt(payload.size)
                write(payload)
            }
        }
        return out.toByteArray()
    }

    private fun page() = HybridContext().apply {
        url = "https://shop.example/page"
        hybridParams = HybridParams(HybridSchemaParam().apply {
            ssrUrl = "https://ssr.example/render/page"
            // No ssrMode is set, and the assertion in provide shows that the factory still picks
            // the remote provider.
            ssrInitData = """{"tab":"orders"}"""
        })
    }

    /**
     * Returns the bundle or the error, depending on which callback ran; the other half of the pair
     * stays null.
     */
    private fun provide(page: HybridContext): Pair<SsrBundle?, Throwable?> {
        val provider = BundleProvider.create(page, null, null)
        assertTrue(provider is RemoteBundleProvider)
        // The callbacks may arrive on another thread, so result is read only after the latch opens
        // or the ten-second wait fails the test.
        val done = CountDownLatch(1)
        var result: Pair<SsrBundle?, Throwable?> = null to null
        val source = provider!!.provide(RuntimeEnvironment.getApplication(), page, {
            result = it to null
            done.countDown()
        }, {
            result = null to it
            done.countDown()
        })
        // provide returns its source before the callbacks are awaited, so REMOTE is known before
        // any bundle arrives.
        assertEquals(BundleSource.REMOTE, source.first)
        assertTrue(done.await(10, TimeUnit.SECONDS))
        return result
    }

    @Test
    fun anSsrPageGetsTheServerRenderedBundleOfItsSsrUrl() {
        answer = bundle(
            SectionId.SSR_META to """{"hydrateUrl":"https://cdn.example/t.js","serverMode":"ssr"}""".toByteArray(),
            SectionId.SSR_RESULT to byteArrayOf(4, 2),
        )
        val page = page()

        val (bundle, error) = provide(page)

        assertNull(error)
        assertArrayEquals(byteArrayOf(4, 2), bundle!!.renderResult)
        assertEquals("https://cdn.example/t.js", bundle.ssrMeta.hydrateUrl)
        // Exactly one request was made, to the ssr URL's path, with the header value 1.
        assertEquals(listOf("/render/page" to "1"), requests)
        // The SSR load was prepared: the schema's ssr_init_data are the page's props for hydration.
        assertEquals("orders", (page.hybridParams as HybridParams).initialProps?.get("tab"))
    }

    @Test
    fun anAnswerThatIsNoBundleIsRefused() {
        answer = "<html>busy</html>".toByteArray()

        val (bundle, error) = provide(page())

        assertNull(bundle)
        // A 200 answer whose bytes are not a bundle fails with IllegalArgumentException, the same
        // error the parser throws for a wrong magic value or a truncated payload.
        assertTrue(error is IllegalArgumentException)
    }

    @Test
    fun anAnswerWithNoBodyIsRefused() {
        status = 500
        answer = "busy".toByteArray()

        val (bundle, error) = provide(page())

        assertNull(bundle)
        // The error here is IllegalStateException, not the parse error of the previous test, so
        // the 500 status fails the call rather than the bytes.
        assertTrue(error is IllegalStateException)
    }
}
