/*
 * Drives MergingResolveMessageInConvGapWorkManager with in-memory and proxy-built dependencies and
 * records what reaches its edges. The server records each requested message range and always
 * answers with messages 12 to 19. Segments keeps segment rows in a list, and saver records the
 * indexes and continuity flag of every saved batch. Each test starts the resolver's worker
 * coroutine, feeds batches through syncMessages, and then calls stop and join. Only after that
 * does it assert the requested ranges, the stored messages, the segment rows and the saved
 * results.
 */
package selsarix.resolve

import app.client.services.ClientServices
import app.client.services.CoreServices
import app.config.ExperimentConfigs
import app.conversation.completeness.ContinuityCheckResultSaver
import app.im.ImContext
import app.im.dao.ConversationDao
import app.im.dao.MessageColumnsImpl
import app.im.dao.SegmentDao
import app.im.dao.inMemoryDbOperations
import com.bytedance.im.core.internal.link.usecase.processmessage.ProcessMessageBodyUseCase
import com.bytedance.im.core.internal.selsarix.PersistedMessageSegmentRepository
import com.bytedance.im.core.internal.utils.IMLogger
import com.bytedance.im.core.internal.utils.ImLocalStoreImpl
import com.bytedance.im.core.internal.utils.ObserverUtils
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.Message2
import com.bytedance.im.core.model.MsgRegionStore
import com.bytedance.im.core.proto.IMCMD
import com.bytedance.im.core.proto.MessageBody
import com.squareup.wire.ProtoReader
import im.client.ClientContext
import im.client.IMOptions
import im.client.NoOpClientBridge
import im.remote.FetchRequest
import im.remote.FetchResponse
import im.remote.RemoteFetcher
import im.segment.MessageSegment
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okio.Buffer
import okio.ByteString.Companion.toByteString
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pb.MessagesInConversationResponse
import proto.CommonResponse
import proto.ResponseBody
import startup.metrics.DefaultImMonitor
import startup.metrics.EventLogger
import usecase.getmsgbyconvrange.GetMsgByConvWithRangeUseCase

/**
 * The gap resolver: a conversation's stored messages form segments of unbroken history; a gap
 * between two segments is pulled from the server (the message range), the pulled messages are
 * saved, the segments become one, and the continuity result goes to the message check.
 */
@RunWith(RobolectricTestRunner::class)
class MergingResolveMessageInConvGapWorkManagerTest {
    /**
     * Builds an interface implementation as a java.lang.reflect.Proxy. hashCode and equals are
     * answered by identity so that a proxy behaves consistently when used as a map key or
     * compared. Every other call goes to answer with the method name and arguments. A null answer
     * for a method with a primitive return type makes the proxy throw a NullPointerException.
     */
    private fun <T> fake(type: Class<T>, answer: (String, Array<Any?>?) -> Any?): T = type.cast(
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, m, a ->
            when (m.name) {
                "hashCode" -> System.identityHashCode(self)
                "equals" -> self === a?.get(0)
                else -> answer(m.name, a)
            }
        })

    /**
     * A message table over an in-memory database, shared by the resolver, the stored() helper and
     * the final range query.
     */
    private val messages = MessageColumnsImpl(inMemoryDbOperations())
    /**
     * The lambda reads options and logger only when a method is called, after construction, so
     * declaring them below this property is fine. Every method not listed answers null.
     */
    private val client: ClientContext = fake(ClientContext::class.java) { name, _ ->
        when (name) {
            "getTaskQueue" -> logger
            "getOptions" -> options
            "getConfig" -> NoOpClientBridge()
            "getStorage" -> fake(ImContext::class.java) { n, _ ->
                when (n) {
                    "getReportHandler" -> DefaultImMonitor(Any())
                    "getStatsCollector" -> fake(ClientServices::class.java) { _, _ -> fake(CoreServices::class.java) { c, _ -> if (c == "getHeartbeatMode") messages else null } }
                    else -> null
                }
            }
            else -> null
        }
    }
    private val options = IMOptions()
    /**
     * logger is built after options, so anything IMLogger reads through client during construction
     * already sees a non-null options.
     */
    private val logger = IMLogger(client)

    /**
     * Each entry holds the min and max conversation index of one range request, in call order.
     */
    private val asked = mutableListOf<Pair<Long?, Long?>>()
    private val server = object : RemoteFetcher {
        override suspend fun fetch(remoteRequest: FetchRequest, forceHttp: Boolean): FetchResponse {
            // Reads the request body's unknown fields as raw protobuf. Only the tag equal to the
            // range command's value is decoded into a ConversationRequest; every other tag is
            // skipped.
            val reader = ProtoReader(Buffer().write(remoteRequest.request.body.unknownFields))
            reader.forEachTag { tag ->
                if (tag == IMCMD.GET_MESSAGES_BY_CONVERSATION_WITH_RANGE.value) {
                    val range = app.media2.ConversationRequest.ADAPTER.decode(reader).message_range
                    asked += range.min_conv_index to range.max_conv_index
                } else reader.skip()
            }
            // The reply ignores the requested range and always carries indexes 12 to 19. For
            // stored runs 10–11 and 20–21, these are exactly the missing indexes.
            val pulled = (12L..19L).map { MessageBody.ADAPTER.encode(body(it)).toByteString() }
            return FetchResponse(CommonResponse(log_id = "log", body = ResponseBody.of(
                IMCMD.GET_MESSAGES_BY_CONVERSATION_WITH_RANGE.value, MessagesInConversationResponse.ADAPTER,
                MessagesInConversationResponse(pulled, next_cursor = 11, has_more = false))))
        }

        override suspend fun handleResponse(response: CommonResponse) = false

        override suspend fun decodeResponse(encodeType: String, payload: ByteArray) = Result.success<CommonResponse?>(null)

        override fun clear() {}
    }

    /**
     * An in-memory SegmentDao whose rows are a plain list, so the tests can inspect the segments
     * directly.
     */
    private class Segments : SegmentDao {
        val rows = mutableListOf<MessageSegment>()
        override fun isAvailable() = true
        override fun getSegments(conversationId: String, minIndex: Long, maxIndex: Long) =
            rows.filter { it.convId == conversationId && it.maxIndex >= minIndex && it.minIndex <= maxIndex }
        override fun replaceSegments(originalMsgSegments: List<MessageSegment>, updatedMsgSegments: List<MessageSegment>): Boolean {
            // Rows are removed by equality with the originals, and then the updated rows are
            // appended. The call reports false when the updated list is empty, because addAll then
            // changes nothing.
            rows.removeAll(originalMsgSegments)
            return rows.addAll(updatedMsgSegments)
        }
        override fun deleteByConvId(convId: String) = rows.removeAll { it.convId == convId }
        override fun deleteAllSegments(): Boolean = true.also { rows.clear() }
    }

    private val segments = Segments()
    private val conversation = Conversation().apply { conversationId = "c1"; conversationShortId = 5; inboxType = 0 }
    /**
     * Only c1 is known. Any other id, such as c2 in the second test, gets null from
     * getConversation.
     */
    private val conversations = fake(ConversationDao::class.java) { name, a -> if (name == "getConversation" && a?.get(0) == "c1") conversation else null }
    /**
     * Every method other than the two listed answers -1L.
     */
    private val regions = fake(MsgRegionStore::class.java) { name, _ ->
        when (name) {
            "getMsgSeqsByUuids" -> emptyMap<String, Long>()
            "getRegionName" -> ""
            else -> -1L
        }
    }
    /**
     * Each entry pairs the indexes of one saved batch with its continuity result.
     */
    private val results = mutableListOf<Pair<List<Long>, Boolean?>>()
    private val saver = object : ContinuityCheckResultSaver {
        override suspend fun saveContinuityCheckResult(conversationId: String, msgList: List<Message2>, continuityCheckResult: Boolean?) {
            results += msgList.map { it.index } to continuityCheckResult
        }
    }

    private val resolver = MergingResolveMessageInConvGapWorkManager(
        PersistedMessageSegmentRepository(segments, ImLocalStoreImpl(RuntimeEnvironment.getApplication(), "7")),
        GetMsgByConvWithRangeUseCase(server, client, ProcessMessageBodyUseCase(client)),
        saver, regions, messages, conversations, ObserverUtils(), { 0 }, { EventLogger.create(client) }, false, logger, ExperimentConfigs()
    )

    /**
     * The server message id is 100 plus the index, and the client_message_id ext is u plus the
     * index. This matches the uuid and msgId that stored() gives the same index.
     */
    private fun body(index: Long) = MessageBody.Builder().server_message_id(100 + index).conversation_id("c1").conversation_short_id(5)
        .index_in_conversation(index).message_type(7).ext(mapOf("s:client_message_id" to "u$index")).build()

    /**
     * Each stored message links to the index below it through prevIndex. It is written to the
     * message table as it is created.
     */
    private fun stored(index: Long) = Message2().apply {
        uuid = "u$index"; msgId = 100 + index; conversationId = "c1"; this.index = index; prevIndex = index - 1; orderIndex = index
    }.also { messages.updateMessage(it) }

    @Test
    fun aGapBetweenTwoRunsOfStoredMessagesIsPulledSavedAndJoined() = runBlocking {
        val batch = listOf(10L, 11L, 20L, 21L).map(::stored)
        // UNDISPATCHED runs start() on this thread until its first suspension, so the worker is
        // already running before the first syncMessages call.
        val worker = launch(start = CoroutineStart.UNDISPATCHED) { resolver.start() }

        resolver.syncMessages("c1", 0, batch, 0, enableCompletenessCheck = true, enableResolve = true)
        resolver.stop()
        // join waits for the worker to finish. The assertions below expect the batch's work to be
        // complete by then.
        worker.join()

        // One request is expected, bounded by the last index of the lower run (11) and the first
        // of the upper run (20).
        assertEquals(listOf(11L to 20L), asked)
        assertEquals((10L..21L).toList(), messages.queryMessageListInRange("c1", 0, 100, true, true, 0).map { it.index })
        // The runs 10–11 and 20–21 and the pulled 12–19 are expected to merge into a single row
        // 10–21. Its prevIndex is 9, the prevIndex of message 10.
        assertEquals(listOf(Triple(10L, 21L, 9L)), segments.rows.map { Triple(it.minIndex, it.maxIndex, it.prevIndex) })
        // The saved result carries the original batch, not the pulled messages, and continuity is
        // true.
        assertEquals(listOf(listOf(10L, 11L, 20L, 21L) to true), results)
    }

    @Test
    fun aBatchInsideARangeAlreadyResolvedIsNotCheckedAgainAndAnUnknownConversationIsNot() = runBlocking {
        // The indexes 10, 11 and 12 are contiguous, so this batch has no gap and needs no fetch.
        val batch = listOf(10L, 11L, 12L).map(::stored)
        val worker = launch(start = CoroutineStart.UNDISPATCHED) { resolver.start() }

        resolver.syncMessages("c1", 0, batch, 0, enableCompletenessCheck = true, enableResolve = true)
        // The batch 10–11 lies inside the range that the first call already covered.
        resolver.syncMessages("c1", 0, batch.take(2), 0, enableCompletenessCheck = true, enableResolve = true)
        // The c2 message goes to a conversation that the conversations proxy does not know.
        resolver.syncMessages("c2", 0, listOf(Message2().apply { conversationId = "c2"; index = 3 }), 0, enableCompletenessCheck = true, enableResolve = true)
        resolver.stop()
        worker.join()

        assertEquals(emptyList<Pair<Long?, Long?>>(), asked)
        // Only the first call produces a saved result. The repeat inside the covered range and the
        // unknown conversation add nothing.
        assertEquals(listOf(listOf(10L, 11L, 12L) to true), results)
    }
}
