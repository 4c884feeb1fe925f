/*
 * Starts a local JDK HTTP server on a free port, installs a MelverenHttpClient as h_2's default,
 * and checks that a call through h_2.d().h with a URL and body bytes delivers those bytes to the
 * server and returns the server's response text unchanged.
 */
package app.commonparams

import com.bytedance.common.utility.h_2
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class MelverenHttpClientTest {
    /**
     * Port 0 lets the system pick a free port, read back later through server.address.port; the
     * second 0 leaves the backlog at its default.
     */
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)

    @After
    fun tearDown() {
        server.stop(0)
        // Clears the default installed in the test, so later tests do not start with this client.
        h_2.setDefault(null)
    }

    @Test
    fun theSettingsPostFormReachesItsStreamPostWithTheBody() {
        // Written by the server's handler and read only after the call has returned its answer.
        var seen = ""
        server.createContext("/service/settings") { exchange ->
            seen = exchange.requestBody.readBytes().decodeToString()
            val body = "{\"data\":1}".toByteArray()
            // Sending the exact body length gives the client a fixed-length response rather than a
            // chunked one.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        h_2.setDefault(MelverenHttpClient())

        // SettingsRequestV3ServiceImpl's call: the client's own post under the other letters (i) answers it.
        val url = "http://localhost:${server.address.port}/service/settings"
        assertEquals("{\"data\":1}", h_2.d().h(url, "q=1".toByteArray(), false, "UTF-8", false))
        assertEquals("q=1", seen)
    }
}
