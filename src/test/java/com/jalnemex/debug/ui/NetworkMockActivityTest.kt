/*
 * Drives the network mock screen in two ways. The direct call goes to a fake delegate installed in
 * TtkAdapter, which decides a verdict from the request's dataflow metadata, and the screen prints
 * that verdict. The execute call sends a real HTTP request to a local echo server, through
 * whichever client the checkbox selects. The helper run types a payload into a field and clicks a
 * button, and text reads a view back. The delegate is global state, so the After method installs a
 * disabled one after each test.
 */
package com.jalnemex.debug.ui

import android.os.Looper
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.bridge.Payload
import app.bridge.Request2
import app.share.request.ResultInfo
import app.share.request.TtkOrbuContext
import com.jalnemex.core.config.BootConfig
import com.jalnemex.debug.R
import com.sun.net.httpserver.HttpServer
import delegate.ActiveCallback
import delegate.OrbuDelegate
import java.net.InetSocketAddress
import orbu.ttp.DisabledOrbuDelegate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ttk.adapter.TtkAdapter

/** The network mock screen: a payload checked by the sandbox directly, or sent as a real request. */
@RunWith(RobolectricTestRunner::class)
class NetworkMockActivityTest {

    @After
    fun restoreDelegate() = TtkAdapter.setDelegate(DisabledOrbuDelegate())

    /**
     * A field initializer, so each test gets a freshly set-up activity, since JUnit makes a new
     * instance of the class per test.
     */
    private val activity = Robolectric.buildActivity(NetworkMockActivity::class.java).setup().get()

    private fun text(id: Int) = activity.findViewById<TextView>(id)!!.text.toString()

    private fun run(payloadId: Int, buttonId: Int, payload: String) {
        activity.findViewById<EditText>(payloadId)!!.setText(payload)
        activity.findViewById<Button>(buttonId)!!.performClick()
    }

    @Test
    fun theDirectCallShowsTheSandboxVerdictForThePayloadsDataflowId() {
        TtkAdapter.setDelegate(object : OrbuDelegate {
            override val sdkEnableState = "enable"
            override val isEnabled = true
            override val bootConfig get() = BootConfig()
            override fun initialize(context: TtkOrbuContext, ttkOrbuState: String, activeCallback: ActiveCallback) = Unit
            override fun <T : Payload> interceptRequest(request: Request2<out T>): ResultInfo? {
                // Blocks only when the payload's dfid arrived as the x-tt-dataflow-id metadata
                // entry with the value "42". The status 7 only has to differ from the unblocked 0.
                val blocked = request.metadata()["x-tt-dataflow-id"] == "42"
                // A null description falls back to "rule", and both expected texts depend on that.
                // Note the two spaces before isBlocked, which the screen's format puts there.
                return ResultInfo.ResultInfoBuilder().setStatusCode(if (blocked) 7 else 0).setDescription(request.description() ?: "rule").setBlock(blocked).build()
            }
        })
        run(R.id.et_direct_payload, R.id.btn_execute_direct_call, """{"dfid": "42", "method": "GET", "url": "https://example.org/a"}""")
        assertEquals("code:7 des:rule  isBlocked:true", text(R.id.tv_direct_result))

        // An empty payload still reaches the delegate without the dataflow id 42, so it shows code
        // 0 and not blocked.
        run(R.id.et_direct_payload, R.id.btn_execute_direct_call, "")
        assertEquals("code:0 des:rule  isBlocked:false", text(R.id.tv_direct_result))
    }

    @Test
    fun executeSendsThePayloadsMethodQueryAndHeadersThroughEitherClient() {
        // Port 0 lets the system choose a free port, which is read back from server.address.port.
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        server.createContext("/echo") { exchange ->
            val answer = "${exchange.requestMethod} ${exchange.requestURI.query} ${exchange.requestHeaders.getFirst("x-k")} " +
                "${exchange.requestHeaders.getFirst("x-tt-dataflow-id")} ${exchange.requestHeaders.getFirst("CUSTOM")}"
            // DELETE is answered with 404 and a length of -1, which tells HttpServer there is no
            // body.
            if (exchange.requestMethod == "DELETE") {
                exchange.sendResponseHeaders(404, -1)
            } else {
                val bytes = answer.toByteArray()
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            exchange.close()
        }
        server.start()
        try {
            val url = "http://localhost:${server.address.port}/echo"
            // Runs GET through the default client (checkbox off), then DELETE through the OkHttp
            // client (checkbox on).
            val results = listOf(false to "GET", true to "DELETE").map { (okhttp, method) ->
                activity.findViewById<CheckBox>(R.id.cb_okhttp)!!.isChecked = okhttp
                // Traced through the echo: only a=1 comes back as the query, because "bad" and
                // "b=2=3" are dropped. The header x-k=v arrives as x-k: v, dfid 9 arrives as the
                // x-tt-dataflow-id header, and CUSTOM was never sent, so it echoes null.
                run(R.id.et_payload, R.id.btn_execute, """{"dfid": "9", "method": "$method", "url": "$url", "query": "a=1;bad;b=2=3", "header": "x-k=v"}""")
                // The text shows "executing..." straight after the click, so the request runs off
                // the main thread and posts its result back.
                assertEquals("executing...", text(R.id.tv_result))
                // Polls for about 5 seconds (250 × 20 ms), idling the main looper so the posted
                // result can reach the view.
                repeat(250) {
                    shadowOf(Looper.getMainLooper()).idle()
                    // return@map ends this pair's lambda early with the text that replaced
                    // "executing...".
                    if (text(R.id.tv_result) != "executing...") return@map text(R.id.tv_result)
                    Thread.sleep(20)
                }
                text(R.id.tv_result)
            }
            assertEquals(listOf("request success:GET a=1 v 9 null", "request fail:404 Not Found"), results)
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0)
        }
    }
}
