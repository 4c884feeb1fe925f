/*
 * Runs GetMessageCheckInfoUseCase against a fake RemoteFetcher that decodes the check-info request
 * body out of each request and answers from a queue of response builders. The tests check both
 * what was sent (the inbox and the body fields) and how the result marks success and demotion. The
 * client and its storage are proxies that compare by identity and answer only a few lookups by
 * method name.
 */
package com.bytedance.im.core.internal.link.usecase.getcheckinfo

import app.im.ImContext
import com.bytedance.im.core.internal.utils.IMLogger
import com.bytedance.im.core.proto.IMCMD
import com.squareup.wire.ProtoReader
import im.client.ClientContext
import im.client.IMOptions
import im.client.NoOpClientBridge
import im.remote.FetchRequest
import im.remote.FetchResponse
import im.remote.NetworkException
import im.remote.RemoteFetcher
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import proto.CommonResponse
import proto.MessageCheckInfo
import proto.MessagesCheckInfoRequestBody
import proto.MessagesCheckInfoResponseBody
import proto.ResponseBody
import startup.metrics.DefaultImMonitor

/**
 * A message check asks the server which messages it holds in a conversation from an index back,
 * in the conversation's inbox; a demoted answer, an answer without the check body and no answer
 * are told apart from an empty list.
 */
@RunWith(RobolectricTestRunner::class)
class GetMessageCheckInfoUseCaseTest {
    private val answers = ArrayDeque<() -> CommonResponse>()
    /**
     * Each fetch adds the request's inbox type and its decoded check-info body.
     */
    private val asked = mutableListOf<Pair<Int?, MessagesCheckInfoRequestBody>>()

    private val server = object : RemoteFetcher {
        override suspend fun fetch(remoteRequest: FetchRequest, forceHttp: Boolean): FetchResponse {
            // The body's fields sit in its unknown fields, so they are re-read as raw protobuf.
            // The entry whose tag equals the V2 command number is decoded as the request body, and
            // other tags are skipped.
            val reader = ProtoReader(Buffer().write(remoteRequest.request.body.unknownFields))
            reader.forEachTag { tag ->
                if (tag == IMCMD.GET_MESSAGES_CHECK_INFO_V2.value) asked += remoteRequest.request.inbox_type to MessagesCheckInfoRequestBody.ADAPTER.decode(reader)
                else reader.skip()
            }
            // Takes the next queued builder in order. A builder that throws makes the fetch itself
            // fail.
            return FetchResponse(answers.removeFirst()())
        }

        // handleResponse and decodeResponse are inert; no test here depends on them.
        override suspend fun handleResponse(response: CommonResponse) = false

        override suspend fun decodeResponse(encodeType: String, payload: ByteArray) = Result.success<CommonResponse?>(null)

        override fun clear() {}
    }

    /**
     * Same identity-based proxy helper: hashCode and equals go by object identity, and all other
     * methods are answered by name.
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
     * Only these lookups are answered. The storage answers just getReportHandler, with a monitor
     * built over a bare object.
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
     * Built over client, which hands this same logger back as its task queue.
     */
    private val logger = IMLogger(client)
    private val useCase = GetMessageCheckInfoUseCase(server, client)

    /**
     * A null body gives a common response with no body at all, which is the missing-body case.
     */
    private fun answer(body: MessagesCheckInfoResponseBody?) = {
        CommonResponse(log_id = "log", body = body?.let { ResponseBody.of(IMCMD.GET_MESSAGES_CHECK_INFO_V2.value, MessagesCheckInfoResponseBody.ADAPTER, it) })
    }

    @Test
    fun theServersEntriesFromTheAnchorComeBack() = runBlocking {
        // Two entries, with message ids 7 and 9.
        answers += answer(MessagesCheckInfoResponseBody(listOf(MessageCheckInfo(7, "x"), MessageCheckInfo(9, null))))

        // The arguments in order are inbox 2, conversation c1, short id 55, type 1, anchor index
        // 120 and limit 20, as the body assertions below confirm.
        val info = useCase.getMessageCheckInfo(2, "c1", 55, 1, 120, 20)

        assertEquals(listOf(7L, 9L), info.msgCheckInfoList.map { it.msg_id })
        // The request succeeded, is not demoted, and carries the conversation type 1 that was
        // passed in.
        assertEquals(listOf(true, false, 1), listOf(info.isRequestSuccess, info.isDemoted, info.conversationType))
        val (inbox, body) = asked.single()
        assertEquals(2, inbox)
        // The short id and anchor are compared as Long, and the type and limit as Int.
        assertEquals(listOf<Any?>("c1", 55L, 1, 120L, 20), listOf(body.conversation_id, body.conversation_short_id, body.conversation_type, body.anchor_index, body.limit))
    }

    @Test
    fun aDemotedAnswerAMissingBodyAndNoAnswerAreToldApart() = runBlocking {
        answers += answer(MessagesCheckInfoResponseBody(demoted = true))
        answers += answer(null)
        answers += { throw NetworkException(-1003, "no answer") }

        // Three calls take the three queued answers in order.
        val results = List(3) { useCase.getMessageCheckInfo(0, "c1", 55, 1, 120, 20) }

        // A demoted answer still counts as a successful request, while a missing body and a
        // network failure are both unsuccessful and not demoted.
        assertEquals(listOf(true to true, false to false, false to false), results.map { it.isDemoted to it.isRequestSuccess })
    }
}
