/*
 * Runs GetConversationCheckInfoUseCase against a fake RemoteFetcher. The fake records each
 * request's inbox type and command and answers from a queue of response builders, one per fetch,
 * in order. The client context and its storage are proxies built by fake, which answer only the
 * options, config, task queue and report handler lookups. The tests cover a normal answer, a
 * demoted answer, a network failure and a cancellation.
 */
package com.bytedance.im.core.internal.link.usecase.getcheckinfo

import app.im.ImContext
import com.bytedance.im.core.internal.utils.IMLogger
import com.bytedance.im.core.proto.ConversationType
import com.bytedance.im.core.proto.IMCMD
import im.client.ClientContext
import im.client.IMOptions
import im.client.NoOpClientBridge
import im.remote.FetchRequest
import im.remote.FetchResponse
import im.remote.NetworkException
import im.remote.RemoteFetcher
import java.lang.reflect.Proxy
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import proto.CommonResponse
import proto.ConversationsCheckInfoResponseBody
import proto.ResponseBody
import protocol.ConversationKey
import startup.metrics.DefaultImMonitor

/**
 * A conversation check asks the server, in an inbox, which conversations it holds; a demoted
 * answer and no answer give none to check, and only the demoted one says so.
 */
@RunWith(RobolectricTestRunner::class)
class GetConversationCheckInfoUseCaseTest {
    /**
     * Each entry runs when its fetch arrives, so it can either build a response or throw. A fetch
     * made with the queue empty fails on removeFirst.
     */
    private val answers = ArrayDeque<() -> CommonResponse>()
    private val asked = mutableListOf<Pair<Int?, Int?>>()

    private val server = object : RemoteFetcher {
        override suspend fun fetch(remoteRequest: FetchRequest, forceHttp: Boolean): FetchResponse {
            asked += remoteRequest.request.inbox_type to remoteRequest.request.cmd
            return FetchResponse(answers.removeFirst()())
        }

        // The other fetcher members are inert: handleResponse claims nothing, and decodeResponse
        // yields null.
        override suspend fun handleResponse(response: CommonResponse) = false

        override suspend fun decodeResponse(encodeType: String, payload: ByteArray) = Result.success<CommonResponse?>(null)

        override fun clear() {}
    }

    /**
     * Proxies type, answering hashCode and equals by identity so that each proxy behaves as a
     * distinct object, and passes every other method name to answer.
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
     * The lambda reads options and logger when a method is called, not when client is built, which
     * is why client can name fields declared below it.
     */
    private val client: ClientContext = fake(ClientContext::class.java) { name ->
        when (name) {
            "getTaskQueue" -> logger
            "getOptions" -> options
            "getConfig" -> NoOpClientBridge()
            "getStorage" -> fake(ImContext::class.java) { if (it == "getReportHandler") DefaultImMonitor(Any()) else null }
            else -> null
        }
    }
    private val options = IMOptions()
    /**
     * The logger is built over client and is also what client returns as its task queue.
     */
    private val logger = IMLogger(client)
    private val useCase = GetConversationCheckInfoUseCase(server, client)

    /**
     * Returns a builder that wraps body in a common response under the V2 check-info command.
     */
    private fun answer(body: ConversationsCheckInfoResponseBody) = {
        CommonResponse(log_id = "log", body = ResponseBody.of(IMCMD.GET_CONVERSATIONS_CHECK_INFO_V2.value, ConversationsCheckInfoResponseBody.ADAPTER, body))
    }

    @Test
    fun theServersConversationsOfTheInboxComeBack() = runBlocking {
        val keys = listOf(ConversationKey("c1", 55, ConversationType.GROUP_CHAT, 3), ConversationKey("c2", 56, ConversationType.ONE_TO_ONE_CHAT, 0))
        answers += answer(ConversationsCheckInfoResponseBody(keys))

        // Asks about inbox 2, which the fake records together with the V2 command value.
        val info = useCase.getConversationCheckInfo(2)

        assertEquals(keys, info.conversationCheckInfoList)
        assertEquals(false, info.isDemoted)
        assertEquals(listOf(2 to IMCMD.GET_CONVERSATIONS_CHECK_INFO_V2.value), asked)
    }

    @Test
    fun aDemotedAnswerAndNoAnswerGiveNoneToCheck() = runBlocking {
        answers += answer(ConversationsCheckInfoResponseBody(demoted = true))
        // The second fetch throws a network error instead of answering.
        answers += { throw NetworkException(-1003, "no answer") }

        // Two calls in a row consume the two queued answers in order.
        val results = List(2) { useCase.getConversationCheckInfo(0) }

        // Both calls give an empty list, and only the demoted answer sets isDemoted.
        assertEquals(listOf(true to 0, false to 0), results.map { it.isDemoted to it.conversationCheckInfoList.size })
    }

    @Test
    fun aCancelledCheckIsCancelledNotAnsweredWithNone() = runBlocking {
        answers += { throw CancellationException("left the page") }

        // runCatching captures whatever escapes, so the test can see that the cancellation itself
        // comes out rather than an empty result.
        val failure = runCatching { useCase.getConversationCheckInfo(0) }.exceptionOrNull()

        assertTrue(failure is CancellationException)
    }
}
