/*
 * Tests DefaultStatusMessagesReceivingCompletenessUseCase with a fake RemoteFetcher. The fake
 * answers each fetch from a queue of response builders and decodes each CHECK_STATUS_MESSAGES
 * request into asked. The client context is a reflective proxy whose storage answers only the
 * report handler. The check is expected to send one request per page and to start the next page
 * from the returned cursor while the server reports more. It returns the gathered messages, the
 * page count and the last log id, or a failure for a missing body or a failed fetch, while
 * cancellation propagates.
 */
package app.im.statusmessages

import app.im.ImContext
import com.bytedance.im.core.internal.utils.IMLogger
import com.bytedance.im.core.proto.CursorType
import com.bytedance.im.core.proto.IMCMD
import com.bytedance.im.core.proto.MessageBody
import im.client.ClientContext
import im.client.IMOptions
import im.client.NoOpClientBridge
import im.proto.InstructionResult
import im.remote.FetchRequest
import im.remote.FetchResponse
import im.remote.NetworkException
import im.remote.RemoteFetcher
import java.lang.reflect.Proxy
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.runBlocking
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.squareup.wire.ProtoReader
import proto.CheckStatusMessagesResponseBody
import proto.CommonResponse
import proto.ResponseBody
import startup.metrics.DefaultImMonitor

/**
 * The status-message completeness check: it pages through the server's status messages between two cursors while
 * the server has more and the cursor moves on, and fails when an answer has no body or none comes.
 */
@RunWith(RobolectricTestRunner::class)
class DefaultStatusMessagesReceivingCompletenessUseCaseTest {
    /**
     * Each fetch removes the head of this queue and calls it. An empty queue makes removeFirst
     * throw, so each test queues exactly the answers it expects to be fetched.
     */
    private val answers = ArrayDeque<() -> CommonResponse>()
    private val asked = mutableListOf<InstructionResult>()

    private val server = object : RemoteFetcher {
        override suspend fun fetch(remoteRequest: FetchRequest, forceHttp: Boolean): FetchResponse {
            // The instruction is read back from the body's unknown fields, and only the
            // CHECK_STATUS_MESSAGES tag is decoded.
            val reader = ProtoReader(Buffer().write(remoteRequest.request.body.unknownFields))
            reader.forEachTag { tag -> if (tag == IMCMD.CHECK_STATUS_MESSAGES.value) asked += InstructionResult.ADAPTER.decode(reader) else reader.skip() }
            return FetchResponse(answers.removeFirst()())
        }

        override suspend fun handleResponse(response: CommonResponse) = false

        override suspend fun decodeResponse(encodeType: String, payload: ByteArray) = Result.success<CommonResponse?>(null)

        override fun clear() {}
    }

    /**
     * Proxy whose hashCode and equals go by identity and whose other calls are answered from the
     * method name alone, ignoring arguments.
     */
    private fun <T> fake(type: Class<T>, answer: (String) -> Any?): T = type.cast(
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, m, a ->
            when (m.name) {
                "hashCode" -> System.identityHashCode(self)
                "equals" -> self === a?.get(0)
                else -> answer(m.name)
            }
        })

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
    private val logger = IMLogger(client)
    private val useCase = DefaultStatusMessagesReceivingCompletenessUseCase(server, client)

    private fun message(id: Long) = MessageBody.Builder().server_message_id(id).build()

    /**
     * Returns a builder, not a response, so each queued answer is made at fetch time. next is the
     * start cursor the following request is expected to use, and more says whether the server has
     * more.
     */
    private fun page(messages: List<MessageBody>, next: Long?, more: Boolean, logId: String) = {
        CommonResponse(
            log_id = logId,
            body = ResponseBody.of(
                IMCMD.CHECK_STATUS_MESSAGES.value, CheckStatusMessagesResponseBody.ADAPTER,
                CheckStatusMessagesResponseBody(messages, next, more)
            )
        )
    }

    @Test
    fun pagesWhileTheServerHasMoreAndTheCursorMovesOn() = runBlocking {
        answers += page(listOf(message(1), message(2)), 150, true, "log1")
        // Both pages report more with next 150. The first moves the cursor from 100 to 150 but the
        // second leaves it at 150, so paging stops after two requests even though the server still
        // says more.
        answers += page(listOf(message(3)), 150, true, "log2")

        val result = useCase.checkStatusMessages(0, 100, 900, 20, listOf(1L, 2L, 3L), CursorType.CURSOR_TYPE_STATUS_MSG_CHAIN).getOrThrow()

        assertEquals(listOf(1L, 2L, 3L), result.messages.map { it.server_message_id })
        assertEquals(2, result.pageCount)
        assertEquals("log2", result.lastLogId)
        assertEquals(listOf(100L, 150L), asked.map { it.start_cursor })
        // Every request repeats inbox 0, end cursor 900, limit 20 and the expected ids; only the
        // start cursor changes.
        assertTrue(asked.all { it.inbox == 0 && it.end_cursor == 900L && it.limit == 20 && it.expected_ids == listOf(1L, 2L, 3L) })
        assertEquals(CursorType.CURSOR_TYPE_STATUS_MSG_CHAIN, asked[0].cursor_type)
    }

    @Test
    fun anAnswerWithoutItsBodyOrNoAnswerFailsTheCheck() = runBlocking {
        answers += page(listOf(message(1)), 150, true, "log1")
        // The second answer has a log id but no body, so the check fails even though the first
        // page was good.
        answers += { CommonResponse(log_id = "log2") }
        assertTrue(useCase.checkStatusMessages(0, 100, 900, 20, emptyList(), CursorType.CURSOR_TYPE_STATUS_MSG_CHAIN).isFailure)

        answers += { throw NetworkException(-1003, "no answer") }
        // A fetch that throws comes back as a failure carrying the same NetworkException, with
        // code -1003.
        val failure = useCase.checkStatusMessages(0, 100, 900, 20, emptyList(), CursorType.CURSOR_TYPE_STATUS_MSG_CHAIN).exceptionOrNull()
        assertEquals(-1003, (failure as NetworkException).errorCode)
    }

    @Test
    fun aCancelledFetchIsPassedOnAsCancellationNotReturnedAsAFailure() = runBlocking {
        answers += { throw CancellationException("caller cancelled") }

        // runCatching only catches the CancellationException if checkStatusMessages throws it. A
        // returned failure Result would leave outcome successful and fail the assertion.
        val outcome = runCatching { useCase.checkStatusMessages(0, 100, 900, 20, emptyList(), CursorType.CURSOR_TYPE_STATUS_MSG_CHAIN) }

        assertTrue(outcome.exceptionOrNull() is CancellationException)
    }
}
