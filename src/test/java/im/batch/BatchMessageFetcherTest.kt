/*
 * Runs BatchMessageFetcher against a scripted server and a client built from reflection proxies.
 * The server decodes the batch-get request packed into the request body's unknown fields, records
 * it with its inbox type, and replies with the next queued answer. The client's proxies supply
 * options, a logger, a scope that runs coroutines in place, and a storage path that ends in a
 * conversation lookup. Results and error codes collect in one list through the callback.
 */
package im.batch

import app.client.services.ClientServices
import app.client.services.CoreServices
import app.im.ImContext
import app.im.dao.ConversationDao
import callback.ResultCallback
import com.bytedance.im.core.internal.utils.IMLogger
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.ErrorInfo
import com.bytedance.im.core.proto.IMCMD
import com.bytedance.im.core.proto.MessageBody
import com.squareup.wire.ProtoReader
import im.client.ClientContext
import im.client.IMOptions
import im.client.NoOpClientBridge
import im.remote.FetchRequest
import im.remote.FetchResponse
import im.remote.NetworkException
import im.remote.RemoteFetcher
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import proto.BatchGetMessagesRequestBody
import proto.BatchGetMessagesResponseBody
import proto.CommonResponse
import proto.MessageFetchEntry
import proto.ResponseBody
import startup.metrics.DefaultImMonitor

/**
 * The client's message cache fetches a conversation's messages by id from the server, in the
 * conversation's inbox, and hands back what was found with the answer's log id, or the error.
 */
@RunWith(RobolectricTestRunner::class)
class BatchMessageFetcherTest {
    /**
     * Answers are lambdas taken in order, one per fetch, so an answer can throw inside fetch as
     * well as return; fetching with the queue empty makes removeFirst throw.
     */
    private val answers = ArrayDeque<() -> CommonResponse>()
    private val asked = mutableListOf<Pair<Int?, BatchGetMessagesRequestBody>>()

    private val server = object : RemoteFetcher {
        override suspend fun fetch(remoteRequest: FetchRequest, forceHttp: Boolean): FetchResponse {
            // The command body sits in the request body's unknown fields: only the tag equal to
            // the batch command's value is decoded, and every other tag is skipped.
            val reader = ProtoReader(Buffer().write(remoteRequest.request.body.unknownFields))
            reader.forEachTag { tag ->
                if (tag == IMCMD.BATCH_GET_MESSAGES.value) asked += remoteRequest.request.inbox_type to BatchGetMessagesRequestBody.ADAPTER.decode(reader)
                else reader.skip()
            }
            return FetchResponse(answers.removeFirst()())
        }

        override suspend fun handleResponse(response: CommonResponse) = false

        override suspend fun decodeResponse(encodeType: String, payload: ByteArray) = Result.success<CommonResponse?>(null)

        override fun clear() {}
    }

    /**
     * Builds an interface proxy whose answers depend only on the method name. hashCode and equals
     * are answered by identity, so each proxy acts as a distinct object. Any name an answer does
     * not list gets null.
     */
    private fun <T> fake(type: Class<T>, answer: (String) -> Any?): T = type.cast(
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, m, a ->
            when (m.name) {
                "hashCode" -> System.identityHashCode(self)
                "equals" -> self === a?.get(0)
                else -> answer(m.name)
            }
        })

    private val conversation = Conversation().apply { conversationId = "c1"; inboxType = 1 }
    /**
     * Only findConversation("c1") returns a conversation; every other call and id gets null.
     */
    private val transport = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ConversationDao::class.java)) { _, m, a ->
        if (m.name == "findConversation" && a[0] == "c1") conversation else null
    } as ConversationDao
    /**
     * The transport is reached through three proxy levels: the storage's stats collector, then any
     * method on it, then getTransport.
     */
    private val storage = fake(ImContext::class.java) {
        when (it) {
            "getReportHandler" -> DefaultImMonitor(Any())
            "getStatsCollector" -> fake(ClientServices::class.java) { fake(CoreServices::class.java) { n -> if (n == "getTransport") transport else null } }
            else -> null
        }
    }
    /**
     * The answers name options and logger, which are declared below; the lambda reads those
     * properties when a method is called, not when client is built. The Unconfined scope starts
     * work on the calling thread, and the assertions made right after each fetch rely on that.
     */
    private val client: ClientContext = fake(ClientContext::class.java) {
        when (it) {
            "getTaskQueue" -> logger
            "getOptions" -> options
            "getConfig" -> NoOpClientBridge()
            "getStorage" -> storage
            "getScope" -> CoroutineScope(Dispatchers.Unconfined)
            else -> null
        }
    }
    private val options = IMOptions()
    private val logger = IMLogger(client)

    private val results = mutableListOf<Any>()
    private val callback = object : ResultCallback<Pair<List<MessageBody>, String>> {
        override fun onSuccess(result: Pair<List<MessageBody>, String>) {
            results += result.first.map { it.server_message_id } to result.second
        }

        override fun onError(error: ErrorInfo) {
            results += error.code
        }

        override fun onResultWithError(result: Pair<List<MessageBody>, String>, error: ErrorInfo) {}
    }

    private fun message(id: Long) = MessageBody.Builder().server_message_id(id).conversation_id("c1").build()

    @Test
    fun theMessagesAskedForByIdComeBackWithTheLogId() {
        answers += {
            CommonResponse(
                log_id = "log1",
                body = ResponseBody.of(IMCMD.BATCH_GET_MESSAGES.value, BatchGetMessagesResponseBody.ADAPTER, BatchGetMessagesResponseBody(listOf(message(11), message(12))))
            )
        }

        BatchMessageFetcher(client, server).fetchMessagesById("c1", listOf(MessageFetchEntry(11, "a"), MessageFetchEntry(12, "b")), callback)

        // The ids come back in order with the answer's log id, and the inbox type 1 that was sent
        // is conversation c1's.
        assertEquals(listOf(listOf(11L, 12L) to "log1"), results)
        assertEquals(1, asked.single().first)
        assertEquals("c1", asked.single().second.conversation_id)
        assertEquals(listOf(11L, 12L), asked.single().second.entries.map { it.msg_id })
    }

    @Test
    fun anAnswerWithoutTheBatchOrNoAnswerEndsInTheError() {
        answers += { CommonResponse(log_id = "log2") }
        answers += { throw NetworkException(-1003, "no answer") }
        val fetcher = BatchMessageFetcher(client, server)

        fetcher.fetchMessagesById("c1", listOf(MessageFetchEntry(11, null)), callback)
        fetcher.fetchMessagesById("c2", listOf(MessageFetchEntry(11, null)), callback)

        // An answer without the batch body ends in error code -1, and the network exception's code
        // -1003 reaches the callback unchanged.
        assertEquals(listOf<Any>(-1, -1003), results)
        // For "c2", which the transport does not find, the request goes out with inbox type 0.
        assertEquals(0, asked[1].first)
    }
}
