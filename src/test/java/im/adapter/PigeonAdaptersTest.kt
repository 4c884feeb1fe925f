/*
 * Wraps a PigeonClientBridge host with PigeonAdapters.wrapBridge and drives it through the IM
 * core. An HTTP request goes out through the host's sendRequest, and the callback decides between
 * a response and a RequestException. Pushed data, retries and local pushes become the host's
 * command, error and push calls. Option objects convert between the chat kit's form and the core's
 * form.
 */
package im.adapter

import android.content.Context
import app.network2.NetworkCallback
import app.network2.RequestInfo
import chat3.Message2
import com.bytedance.im.core.internal.utils.RequestException
import com.bytedance.im.core.internal.utils.sendHttpRequest
import com.bytedance.im.core.model.Message
import app.pigeon.PigeonOptionsImpl
import http.HttpRequest
import im.pigeon.api.PigeonClientBridge
import kotlinx.coroutines.runBlocking
import network.ResponseBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The chat kit's bridge under the IM core's: requests, commands and pushes reach the host. */
@RunWith(RobolectricTestRunner::class)
class PigeonAdaptersTest {

    /**
     * The answer lambda runs with the callback inside sendRequest, so each request completes
     * before sendRequest returns; the other overrides record what reaches them.
     */
    private class Host(private val answer: (NetworkCallback) -> Unit) : PigeonClientBridge {
        var request: RequestInfo? = null
        val commands = mutableListOf<List<Any?>>()
        val tokenErrors = mutableListOf<Pair<Int, Int>>()
        var pushed: List<Message2>? = null

        override fun getApplicationContext(): Context = RuntimeEnvironment.getApplication()
        override fun getUserToken() = "token-1"
        override fun isLoggedIn() = true
        override fun getDeviceId() = "device-1"
        override fun getAppId() = 1180
        override fun getServerTime() = 1_700_000L
        override fun getSecUid() = "sec-1"
        override fun getUid() = 7001L
        override fun logEvent(inbox: Int, reason: Int, etParams: Map<String, Any>?) {}
        override fun trySendEvent(inbox: Int, reason: Int, etParams: Map<String, Any>?) = false
        override fun onLocalPush(msg: List<Message2>?) { pushed = msg }
        override fun getEnvironment() = 1180
        override fun isLogEnabled() = false
        override fun onCommandError(imcmd: Int, code: Int) { tokenErrors += imcmd to code }
        override fun onSendResult(inbox: Int, result: Int) {}
        override fun sendRawCommand(cmd: Int, seqId: Long, businessID: Int, encodeType: String?, payload: ByteArray?) {
            // The payload is stored as a list because arrays compare by identity, and equal bytes
            // would then fail the equality check below.
            commands += listOf(cmd, seqId, businessID, encodeType, payload?.toList())
        }
        override fun isReady() = true
        override fun isWsConnected() = true
        override fun syncInRange(inbox: Int, fromTimeInMills: Long, toTimeInMills: Long) {}
        override fun sendRequest(request: RequestInfo, callback: NetworkCallback) {
            this.request = request
            // The request is kept before answering, so the test can inspect it afterward.
            answer(callback)
        }
    }

    private fun request() = HttpRequest.Builder(1)
        .path("/v1/message/get_by_user")
        .url("https://im.test/v1/message/get_by_user")
        .contentType("application/x-protobuf")
        .body(byteArrayOf(1, 2, 3))
        .build()

    @Test
    fun theCoresHttpRequestGoesOutThroughTheHostsNetwork() = runBlocking {
        val host = Host { it.onSuccess(ResponseBody(200, byteArrayOf(9, 8))) }

        val response = sendHttpRequest(request(), PigeonAdapters.wrapBridge(host))

        assertEquals("https://im.test/v1/message/get_by_user", host.request!!.url)
        assertArrayEquals(byteArrayOf(1, 2, 3), host.request!!.body)
        // The URL and body go out as built, and the host's response bytes come back as the body
        // unchanged.
        assertArrayEquals(byteArrayOf(9, 8), response.bodyBytes)
    }

    @Test
    fun aRequestTheHostRefusesFailsWithItsStatus() = runBlocking {
        val host = Host { it.onFailure(502, "", RuntimeException("Failed to send im http")) }
        try {
            sendHttpRequest(request(), PigeonAdapters.wrapBridge(host))
            fail("the refused request answered")
        } catch (e: RequestException) {
            // The status passed to onFailure becomes the exception's error code, and the
            // throwable's message becomes its message.
            assertEquals(502, e.errorCode)
            assertEquals("Failed to send im http", e.message)
        }
    }

    @Test
    fun commandsTokenErrorsAndLocalPushesReachTheHost() {
        val host = Host {}
        val bridge = PigeonAdapters.wrapBridge(host)

        // onPushData's five arguments arrive at sendRawCommand in the same order. onRetry arrives
        // as onCommandError with its first two arguments, and its flag is dropped.
        bridge.onPushData(200, 42L, 3, "pb", byteArrayOf(7))
        bridge.onRetry(200, 5, true)
        // The core message is turned into the host's message type: uuid becomes localKey, and
        // content stays content.
        bridge.onLocalPush(listOf(Message().apply { setUuid("m-1"); setContent("hello") }))

        assertEquals(listOf(listOf(200, 42L, 3, "pb", listOf<Byte>(7))), host.commands)
        assertEquals(listOf(200 to 5), host.tokenErrors)
        assertEquals("m-1", host.pushed!!.single().localKey)
        assertEquals("hello", host.pushed!!.single().content)
    }

    @Test
    fun theChatKitsOptionsAreTheCoresLoginOptionsAndBack() {
        val kit = PigeonOptionsImpl().apply {
            setBaseUrl("https://im.test/")
            setEnableLog(true)
            setDebugMode(true)
            setTimeoutMillis(5_000L)
            setMaxRetryCount(4)
        }

        // The base URL maps to httpHost and the timeout to timeWindowMs; flagA is true with both
        // log and debug set.
        val core = PigeonAdapters.toImOptions(kit)
        assertEquals("https://im.test/", core.httpHost)
        assertTrue(core.flagA)
        assertEquals(5_000L, core.timeWindowMs)

        val back = PigeonAdapters.toPigeonOptions(core)
        assertEquals("https://im.test/", back.getBaseUrl())
        assertTrue(back.isEnableLog() && back.isDebugMode())
        // The retry count of 4 survives the round trip, and the batch size, never set, matches the
        // kit's own default.
        assertEquals(4, back.getMaxRetryCount())
        assertEquals(kit.getBatchSize(), back.getBatchSize())
    }
}
