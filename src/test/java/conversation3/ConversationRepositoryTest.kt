/*
 * Drives the chat kit's conversation repository over the core's group list model with a fake
 * remote fetcher. Each test sets what the server answers, then checks both the request that went
 * out and what reached the kit's callback. Every request is logged in asked, and answer maps a
 * request to a response body. A null body makes the fetch fail with network error code 7. The
 * client context is a reflection proxy keyed by method name with unconfined dispatchers, and
 * waitFor idles the main looper until a callback has arrived.
 */
package conversation3

import android.os.Looper
import app.client.services.ClientServices
import app.conversation5.Conversation
import app.conversation5.MessageBatch
import app.im.ImContext
import chat3.Message2
import com.bytedance.im.core.internal.utils.CoroutineScopeProvider
import com.bytedance.im.core.internal.utils.IMLogger
import com.bytedance.im.core.proto.CommonRequest
import com.bytedance.im.core.proto.ConversationCoreInfo
import com.bytedance.im.core.proto.ConversationInfoV2
import com.bytedance.im.core.proto.ConversationInfoWithMessage
import com.bytedance.im.core.proto.ConversationSettingInfo
import com.bytedance.im.core.proto.GroupListData
import com.bytedance.im.core.proto.GroupNameDefinition
import com.bytedance.im.core.proto.IMCMD
import com.bytedance.im.core.proto.MessageBody
import com.squareup.wire.ProtoReader
import im.cache.MessageCache
import im.client.ClientContext
import im.client.IMOptions
import im.client.NoOpClientBridge
import im.conversation.list.CommonConversationListModel
import im.model.MessagesInConversationRequest
import im.pigeon.api.PagedCallback
import im.pigeon.api.PigeonCallback
import im.pigeon.api.PigeonError
import im.remote.FetchRequest
import im.remote.FetchResponse
import im.remote.NetworkException
import im.remote.RemoteFetcher
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pb.ConversationMessages
import proto.CommonResponse
import proto.GetConversationGroupListResponseBody
import proto.ResponseBody

/**
 * The chat kit's conversation source over the core's group list model: groups, a conversation's
 * messages and its info are asked of the server and handed to the kit's callbacks, converted.
 */
@RunWith(RobolectricTestRunner::class)
class ConversationRepositoryTest {
    /**
     * A copy-on-write list lets fetch append requests while the test thread later reads them by
     * position.
     */
    private val asked = CopyOnWriteArrayList<CommonRequest>()
    private var answer: (CommonRequest) -> ResponseBody? = { null }

    private val server = object : RemoteFetcher {
        override suspend fun fetch(remoteRequest: FetchRequest, forceHttp: Boolean): FetchResponse {
            val request = remoteRequest.request
            asked += request
            // With the default answer every fetch throws here, and the refused-update test relies
            // on this for its error code 7.
            val body = answer(request) ?: throw NetworkException(7, "refused")
            // The request's cmd and id come back as the response's cmd and sequence id, wrapped
            // around whatever body answer returned.
            return FetchResponse(CommonResponse(cmd = request.cmd, sequence_id = request.request_id, body = body))
        }

        override suspend fun handleResponse(response: CommonResponse) = false

        override suspend fun decodeResponse(encodeType: String, payload: ByteArray) = Result.success<CommonResponse?>(null)

        override fun clear() {}
    }

    /**
     * hashCode and equals go by identity, so a proxy works as a map key or listener. Every other
     * method is looked up by name in answer, and an unlisted name gets null.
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
     * Both dispatchers are unconfined, so posted work starts at once on the calling thread.
     */
    private val executor = object : CoroutineScopeProvider {
        override val mainScope: CoroutineDispatcher = Dispatchers.Unconfined
        override val ioScope: CoroutineDispatcher = Dispatchers.Unconfined

        override fun cancelScopes() {}
    }
    private val options = IMOptions()
    /**
     * The storage entry nests two more proxies: the context's getStatsCollector gives a services
     * object whose remoteFetcher is the fake server. Every other call at either level gives null.
     */
    private val client: ClientContext = fake(ClientContext::class.java) { name ->
        when (name) {
            "getTaskQueue" -> logger
            "getOptions" -> options
            "getConfig" -> NoOpClientBridge()
            "getScope" -> CoroutineScope(Dispatchers.Unconfined)
            "getExecutor" -> executor
            "getMessageCache" -> runner
            "getStorage" -> fake(ImContext::class.java) { storage ->
                if (storage == "getStatsCollector") fake(ClientServices::class.java) { if (it == "remoteFetcher") server else null } else null
            }
            else -> null
        }
    }
    /**
     * logger and runner are declared after client, but the client's lambda reads them only when a
     * method is called, by which time they are set.
     */
    private val logger = IMLogger(client)
    private val runner = MessageCache(client)

    private val repository = ConversationRepository(CommonConversationListModel(client))

    /**
     * Polls for up to ten seconds, idling the main looper each round so callbacks posted to it
     * run. On timeout it returns quietly, and the assertions that follow report the failure.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * The client message id in ext is u plus the server id, and the tests read it back as the
     * message's localKey, so message(2, 2) shows up as u2.
     */
    private fun message(id: Long, index: Long, status: Int = 0) = MessageBody.Builder().conversation_id("c1").server_message_id(id)
        .order_in_conversation(index).sender(7L).content("text $id").status(status).ext(mapOf("s:client_message_id" to "u$id")).build()

    private fun info(id: String) = ConversationInfoV2.Builder().conversation_id(id).conversation_short_id(11L).conversation_type(1)
        .inbox_type(0).conversation_core_info(ConversationCoreInfo.Builder().conversation_id(id).build())
        .conversation_setting_info(ConversationSettingInfo.Builder().read_index(3L).build()).build()

    /**
     * The messages request travels as an unknown field of the request body, under a tag equal to
     * the command number. This reads the body's unknown bytes tag by tag, decodes that one field
     * and skips the rest, giving null if it is absent.
     */
    private fun messagesRequest(request: CommonRequest): MessagesInConversationRequest? {
        var found: MessagesInConversationRequest? = null
        val reader = ProtoReader(Buffer().write(request.body.unknownFields))
        reader.forEachTag { tag -> if (tag == request.cmd) found = MessagesInConversationRequest.ADAPTER.decode(reader) else reader.skip() }
        return found
    }

    @Test
    fun aConversationsMessagesComeFromTheServerAsTheKitsPageFromTheCursorTheCallerGives() {
        // Both calls get the same answer: two messages, next cursor 2 and more to come. Only the
        // first page is checked against it.
        answer = { ResponseBody.of(IMCMD.GET_MESSAGES_BY_CONVERSATION.value, ConversationMessages.ADAPTER, ConversationMessages(listOf(message(1, 1), message(2, 2)), next_cursor = 2, has_more = true)) }
        val pages = CopyOnWriteArrayList<Triple<List<String>, Long, Boolean>>()
        val listener = object : PagedCallback<List<Message2>>() {
            override fun onPageLoaded(result: List<Message2>, nextCursor: Long, hasMore: Boolean) {
                pages += Triple(result.map { it.localKey }, nextCursor, hasMore)
            }

            override fun onError(error: PigeonError?) {}
        }

        // The first call's fifth argument is 0 and the second's is 2. The checks below show that
        // only the first request carries anchor index 40, along with the short id, the limit 20
        // and the extension map.
        repository.queryMessages(0, "c1", 11, 1, 0, 40, 20, mapOf("k" to "v"), listener)
        repository.queryMessages(0, "c1", 11, 1, 2, 40, 20, emptyMap(), listener)
        waitFor { pages.size == 2 }

        assertEquals(Triple(listOf("u1", "u2"), 2L, true), pages[0])
        val older = messagesRequest(asked[0])!!
        assertEquals(listOf<Any?>("c1", 11L, 40L, 20, mapOf("k" to "v")), listOf(older.conversation_id, older.conversation_short_id, older.anchor_index, older.limit, older.ext))
        assertNull(messagesRequest(asked[1])!!.anchor_index)
    }

    @Test
    fun aGroupsPageBecomesTheKitsBatchWithItsConversationsAndTheirLastShownMessage() {
        // The conversation holds a status 1 message followed by a status 0 one. The batch's last
        // message is expected to be u2, so the status 1 message is not taken as the last shown.
        val group = GroupListData.Builder().group_name(GroupNameDefinition(5L, "vip")).cursor(9L).has_more(false).total_count(1)
            .conversations(listOf(ConversationInfoWithMessage.Builder().conversation_info(info("c1")).messages(listOf(message(1, 1, status = 1), message(2, 2))).build()))
            .build()
        // The answer ignores the request and returns this one group every time, so the single
        // recorded request is what the query sent.
        answer = { ResponseBody.of(690, GetConversationGroupListResponseBody.ADAPTER, GetConversationGroupListResponseBody(listOf(group))) }
        var batches: List<MessageBatch>? = null

        repository.queryConversations(0, listOf(PigeonConversationGroupQuery("vip", 5, 0, 0, 20)), false, object : PigeonCallback<List<MessageBatch>> {
            override fun onSuccess(result: List<MessageBatch>) { batches = result }
            override fun onError(error: PigeonError?) {}
        })
        waitFor { batches != null }

        assertEquals(IMCMD.GET_CONVERSATION_GROUP_LIST.value, asked.single().cmd)
        val batch = batches!!.single()
        assertEquals(listOf<Any?>(9L, false), listOf(batch.cursor, batch.hasMore))
        val conversation: Conversation = batch.items.single()
        assertEquals(listOf<Any?>("c1", 11L), listOf(conversation.conversationId, conversation.shortId))
        assertEquals("u2", conversation.lastMessage?.localKey)
    }

    @Test
    fun aConversationTheServerRefusesReachesTheKitAsItsError() {
        var failed: PigeonError? = null
        var updated: Conversation? = null

        // No answer is set, so the fetch throws code 7. That code must reach onError unchanged,
        // onSuccess must not run, and exactly one info request goes out.
        repository.updateConversation(0, "c1", 11, 1, mapOf("a" to "1", "b" to null), object : PigeonCallback<Conversation> {
            override fun onSuccess(result: Conversation) { updated = result }
            override fun onError(error: PigeonError?) { failed = error }
        })
        waitFor { failed != null }

        assertEquals(7, failed?.getCode())
        assertNull(updated)
        assertEquals(IMCMD.GET_CONVERSATION_INFO_V2.value, asked.single().cmd)
    }

    @Test
    fun aGroupPushIsReadFromItsJsonContentAndAnythingElseIsNoPage() {
        // The push JSON maps push_type to the page count and conversation_short_id to the next
        // cursor. Each group's user_id and custom_group_name become an item's id and nickname, and
        // the message's client id in ext becomes its localKey.
        val page = repository.parseInboxPage(
            """{"push_type":2,"groups":[{"user_id":5,"custom_group_name":"vip"}],"conversation_short_id":11,""" +
                """"message":{"conversation_id":"c1","server_message_id":3,"sender":7,"content":"hi","ext":{"s:client_message_id":"u3"}},"ext":{"k":"v"}}"""
        )!!

        assertEquals(listOf<Any?>(2, 11L), listOf(page.count, page.nextCursor))
        assertEquals(listOf<Any?>(5L, "vip"), page.items.single().let { listOf(it.userId, it.nickname) })
        assertEquals(listOf<Any?>("u3", "hi", "7"), page.lastMessage!!.let { listOf(it.localKey, it.content, it.sender) })
        // Text that is not JSON gives null rather than throwing.
        assertNull(repository.parseInboxPage("not json"))
    }
}
