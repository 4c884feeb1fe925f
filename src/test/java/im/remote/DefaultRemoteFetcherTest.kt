/*
 * Tests the IM client's request layer by building real client services around a proxied
 * ClientContext whose bridge answers requests. A request sent on the socket arrives at the
 * bridge's onPushData, which decodes it, builds a reply with the swappable `answer` lambda, and
 * feeds the encoded bytes back through the same fetcher's decodeResponse and handleResponse. With
 * `connected` false, the request instead arrives at onSyncComplete, where `httpAnswer` completes
 * its callback. The lists pushed, tokenErrors and httpAsked record what reached each path, so each
 * test can assert which path was taken and how often.
 */
package im.remote

import app.client.services.ClientServices
import app.im.ImContext
import com.bytedance.im.core.internal.utils.IMLogger
import com.bytedance.im.core.proto.CommonRequest
import com.bytedance.im.core.proto.IMCMD
import com.bytedance.im.core.proto.StatusCode
import http.HttpCallback
import http.HttpRequest
import http.HttpResponse
import im.client.ClientContext
import im.client.IMOptions
import im.client.NoOpClientBridge
import java.io.IOException
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import proto.CommonResponse

/**
 * The IM client's request layer: a request goes out on the websocket under its sequence id and the answer that
 * comes back with that id reaches the caller; a failed status fails the caller's fetch; without a socket the request
 * goes over HTTP to the options' host.
 */
@RunWith(RobolectricTestRunner::class)
class DefaultRemoteFetcherTest {
    /**
     * The HTTP test expects URLs to start with this host, followed by a path derived from the
     * command.
     */
    private val options = IMOptions().apply { httpHost = "https://im.test/" }
    private var connected = true
    /**
     * The reply uses request_id as sequence_id, so it matches the fetch waiting on that id: a
     * request with id 7 gets back sequence_id 7.
     */
    private var answer: (CommonRequest) -> CommonResponse = { CommonResponse(cmd = it.cmd, sequence_id = it.request_id) }
    /**
     * These are the cursors passed to onPushData; the first test expects [7], so the cursor
     * carries the request id.
     */
    private val pushed = mutableListOf<Long>()
    private val tokenErrors = mutableListOf<Pair<Int, Int>>()
    private val httpAsked = mutableListOf<HttpRequest>()
    /**
     * By default any HTTP request fails with 503, so a fetch that unexpectedly goes over HTTP
     * fails.
     */
    private var httpAnswer: (HttpRequest, HttpCallback) -> Unit = { _, callback ->
        callback.onFailure(IOException("offline"), "", "offline", 503)
    }

    private val bridge = object : NoOpClientBridge() {
        override fun isWsConnected() = connected

        // This matches the IMSDK-User-ID header of "42" that request() sets.
        override fun getUid() = 42L

        /** The server: reads the request off the socket and sends its answer back the way the client receives it. */
        override fun onPushData(msgType: Int, cursor: Long, bizId: Int, requestId: String?, data: ByteArray?) {
            pushed += cursor
            val request = CommonRequest.ADAPTER.decode(data!!)
            val bytes = answer(request).encode()
            // onPushData is not suspending but decodeResponse and handleResponse are, so the reply
            // is delivered before onPushData returns, while the send is still in progress.
            runBlocking {
                // getOrThrow and !! make a decode failure or a null response throw inside the
                // send.
                val response = fetcher.decodeResponse("pb", bytes).getOrThrow()!!
                fetcher.handleResponse(response)
            }
        }

        // Here `result` carries the HTTP request and `syncStatus` its callback, as the url and
        // contentType assertions use them.
        override fun onSyncComplete(result: HttpRequest, syncStatus: HttpCallback, isFullSync: Boolean) {
            httpAsked += result
            httpAnswer(result, syncStatus)
        }

        override fun onRetry(msgType: Int, retryCount: Int, isPush: Boolean) {
            tokenErrors += msgType to retryCount
        }
    }

    /**
     * Builds a dynamic proxy that answers equals and hashCode by identity and every other call by
     * method name alone, ignoring the arguments. A null answer for a method with a primitive
     * return type throws on unboxing.
     */
    private fun <T> fake(type: Class<T>, answer: (String) -> Any?): T = type.cast(
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, m, a ->
            when (m.name) {
                "hashCode" -> System.identityHashCode(self)
                "equals" -> self === a?.get(0)
                else -> answer(m.name)
            }
        })

    /**
     * This is lateinit because ClientServicesImpl needs `client`, which is built below; the
     * getStorage lambda reads it only when called.
     */
    private lateinit var services: ClientServices
    /**
     * The lambda reads logger, options and bridge only when a method is called, so its declaration
     * before `logger` works. getStorage builds a new ImContext proxy on each call, and that proxy
     * answers only getStatsCollector.
     */
    private val client: ClientContext = fake(ClientContext::class.java) { name ->
        when (name) {
            "getTaskQueue" -> logger
            "getOptions" -> options
            "getConfig" -> bridge
            "getVersion" -> 1
            "getStorage" -> fake(ImContext::class.java) { if (it == "getStatsCollector") services else null }
            else -> null
        }
    }
    private val logger = IMLogger(client)

    /**
     * Initializers run in declaration order, so this runs after both client and logger exist.
     */
    init {
        services = app.client.services.ClientServicesImpl(client)
    }

    /** The fetcher the client's services give every use case. */
    private val fetcher: RemoteFetcher get() = client.storage.statsCollector.remoteFetcher()

    /**
     * Every request is a SEND_MESSAGE with the given id as request_id.
     */
    private fun request(id: Long) = CommonRequest.Builder().cmd(IMCMD.SEND_MESSAGE.value).request_id(id)
        .headers(mapOf("IMSDK-User-ID" to "42")).build()

    @Test
    fun aRequestGoesOutWithItsSequenceIdAndItsAnswerComesBack() = runBlocking {
        // fetch suspends until onPushData has delivered the matching reply.
        val response = fetcher.fetch(FetchRequest(request(7L))).response

        assertEquals(listOf(7L), pushed)
        assertEquals(7L, response.sequence_id)
        assertEquals(IMCMD.SEND_MESSAGE.value, response.cmd)
        // Answered once: a second answer with that id finds no fetch waiting.
        assertFalse(fetcher.handleResponse(response))
        // Every lookup returns the same fetcher, so the map of waiting fetches is shared across
        // calls.
        assertSame(fetcher, client.storage.statsCollector.remoteFetcher())
    }

    @Test
    fun aFailedStatusFailsTheFetchAndATokenRefusalIsReported() = runBlocking {
        // Every reply now carries EXPIRED_TOKEN as its status.
        answer = { CommonResponse(cmd = it.cmd, sequence_id = it.request_id, status_code = StatusCode.EXPIRED_TOKEN.value) }
        try {
            fetcher.fetch(FetchRequest(request(8L)))
            fail("a failed status must fail the fetch")
        } catch (e: NetworkException) {
            // The status becomes errorCode, and the reply itself is kept on the exception.
            assertEquals(StatusCode.EXPIRED_TOKEN.value, e.errorCode)
            assertEquals(8L, e.response!!.sequence_id)
        }
        assertEquals(listOf(IMCMD.SEND_MESSAGE.value to StatusCode.EXPIRED_TOKEN.value), tokenErrors)
        // The request was sent once on the socket and never over HTTP, so the failed status caused
        // no resend on either path.
        assertEquals(listOf(8L), pushed)
        assertEquals(emptyList<HttpRequest>(), httpAsked)
    }

    @Test
    fun withoutASocketTheRequestGoesOverHttpToTheHost() = runBlocking {
        // isWsConnected now returns false, which routes fetches to onSyncComplete.
        connected = false
        httpAnswer = { request, callback ->
            val asked = CommonRequest.ADAPTER.decode(request.body!!)
            callback.onResponse(HttpResponse(CommonResponse(cmd = asked.cmd, sequence_id = asked.request_id).encode()), "", "", 200)
        }
        assertEquals(9L, fetcher.fetch(FetchRequest(request(9L))).response.sequence_id)
        assertEquals("https://im.test/v1/send_message", httpAsked.single().url)
        assertEquals("application/x-protobuf", httpAsked.single().contentType)
        assertEquals(emptyList<Long>(), pushed)

        // The host's refusal fails the fetch with the host's status once the HTTP tries run out.
        httpAnswer = { _, callback -> callback.onFailure(IOException("offline"), "", "offline", 503) }
        try {
            // With setRetryTimes(1) the fetch makes two HTTP attempts. Together with request 9's
            // one attempt, that gives the 3 counted below.
            fetcher.fetch(FetchRequest(request(10L)).apply { setRetryTimes(1) })
            fail("a refused request must fail the fetch")
        } catch (e: NetworkException) {
            // errorCode is the status passed to onFailure.
            assertEquals(503, e.errorCode)
        }
        assertEquals(3, httpAsked.size)
    }
}
