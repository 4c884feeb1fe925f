/*
 * Starts a local HTTP server and runs InitNetworkClientTask, then sends a request through the
 * default client from h_2.d() and checks both the body returned and what the server received.
 */
package com.bytedance.i18n.magellan.infra.melveren_wrapper.init

import com.bytedance.common.utility.h_2
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class InitNetworkClientTaskTest {
    /**
     * Port 0 lets the system pick a free port; the real port is read from server.address when the
     * URL is built.
     */
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)

    @After
    fun tearDown() {
        server.stop(0)
        h_2.setDefault(null)
    }

    @Test
    fun afterTheTaskTheDefaultClientSendsTheUrlsQueryAndTheHeadersItIsGiven() {
        // The server's handler writes this and the test reads it after the call returns: the raw
        // query and the X-Test header joined by one space.
        var seen = ""
        server.createContext("/api/echo") { exchange ->
            seen = "${exchange.requestURI.rawQuery} ${exchange.requestHeaders.getFirst("X-Test")}"
            val body = "ok".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()

        InitNetworkClientTask().run()

        val url = "http://localhost:${server.address.port}/api/echo?x=1"
        assertEquals("ok", h_2.d().c(url, mutableMapOf("X-Test" to "v"), null))
        // The url's own query goes out as the request's query (the stack's common params follow it); the map goes out as headers.
        assertTrue(seen, seen.startsWith("x=1&") && seen.endsWith(" v"))
    }
}
