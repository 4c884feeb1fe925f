/*
 * Drives the starred group list through StarConversationListRepo on a PigeonRuntime whose depend
 * is a tree of proxies. Its session source answers each conversation query with a page cut from
 * served, and its factory builds the group queries. setUp runs IMInitTask and creates the list
 * container with the starred manager among the other group components. Then each test refreshes
 * and loads more, and checks the list collected from the repo, the queries recorded in asked, the
 * end of paging and a retry after a failed page. page(), called inside the proxy, shares served,
 * asked and failNext with the tests.
 */
package com.selralin.seller.business.chatting.pigeon.list.component.logic

import android.os.Looper
import app.conversation5.Conversation
import app.conversation5.ConversationExtras
import app.conversation5.ConversationSource
import app.conversation5.ConversationStore
import app.conversation5.MessageBatch
import app.conversation5.MessageQuery
import app.global.AppHolder
import chat.depend.GsonProvider
import com.bytedance.tts.pigeon.container.createContainer
import com.selralin.seller.business.chatting.conversation_list.list.ConversationListViewModelTest
import com.selralin.seller.business.chatting.init.inittask.IMInitTask
import com.selralin.seller.business.chatting.pigeon.list.component.conversation.DueSoonListComponent
import com.selralin.seller.business.chatting.pigeon.list.component.conversation.HighPriorityListComponent
import com.selralin.seller.business.chatting.pigeon.list.component.conversation.HistoryGroupListComponent
import com.selralin.seller.business.chatting.pigeon.list.component.conversation.StarredGroupListComponent
import com.selralin.seller.business.chatting.pigeon.list.component.conversation.UnassignedGroupListComponent
import com.selralin.seller.business.chatting.pigeon.list.container.ConversationListContainer
import app.pigeon.conversationlist.StarConversationListRepo
import im.message.ActionResult
import im.message.MessageKind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.runBlocking
import conversation3.PigeonConversationGroupQuery
import depend.PigeonDepend
import im.pigeon.api.PigeonCallback
import im.pigeon.api.PigeonFactory
import im.pigeon.api.PigeonIMClient
import im.pigeon.api.PigeonIMComponents
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pigeon.switchflow.PigeonHolder
import spark.pigeon.PigeonRuntime
import v00.ThreadPools
import java.lang.reflect.Proxy

/** The starred group's list manager pages the IM's starred group list as the chat list asks for it. */
@RunWith(RobolectricTestRunner::class)
class StarGroupListManagerComponentTest {

    /** The server's starred group: 53 conversations, short ids 1..53. */
    private val served = (1L..53L).map { conversation(it) }
    /**
     * Each query page() answered, in order; a query that failed through failNext is not recorded.
     */
    private val asked = mutableListOf<MessageQuery>()
    /** The next page request fails, as on a network error. */
    private var failNext = false
    /**
     * A view of the IO dispatcher that runs at most one task at a time.
     */
    private val serial = Dispatchers.IO.limitedParallelism(1)

    @Before
    fun setUp() {
        AppHolder.init(RuntimeEnvironment.getApplication())
        // A conversation store that answers every call with fake's defaults.
        val conversations = fake(ConversationStore::class.java) { null }
        val components = fake(PigeonIMComponents::class.java) { if (it == "getConversationService") conversations else null }
        // queryConversations is answered with the QueryAnswer marker, which fake turns into a
        // callback carrying the next page.
        val source = fake(ConversationSource::class.java) { call ->
            if (call == "queryConversations") QueryAnswer else null
        }
        PigeonRuntime.initPigeon(fake(PigeonDepend::class.java) { name ->
            when (name) {
                "getNetworkClient" -> fake(PigeonFactory::class.java) { call ->
                    when (call) {
                        "getClient" -> fake(PigeonIMClient::class.java) { if (it == "getComponents") components else null }
                        "createSession" -> source
                        "queryGroupMessages" -> GroupQuery
                        else -> null
                    }
                }
                "getApplicationContext" -> RuntimeEnvironment.getApplication()
                "getGson" -> GsonProvider()
                // The request manager's serial pool must run one task at a time: an answer that
                // comes back on an IO thread then reaches the pending requests before a new load does.
                "getTrackerConfig" -> fake(ThreadPools::class.java) {
                    // Every dispatcher other than serialDispatcher runs on the calling thread.
                    if (it == "serialDispatcher") serial else Dispatchers.Unconfined
                }
                else -> null
            }
        })
        // The holder is pointed at the runtime's pigeon before IMInitTask runs and before the
        // container is created on it.
        PigeonHolder.setPigeon(PigeonRuntime.gecPigeon)
        IMInitTask().run()
        createContainer(PigeonRuntime.gecPigeon, ConversationListContainer::class) {
            addComponent(DueSoonListComponent::class)
            addComponent(HighPriorityListComponent::class)
            addComponent(StarGroupListManagerComponent::class)
            addComponent(StarredGroupListComponent::class)
            addComponent(ConversationListViewModelTest.ServedHistory::class)
            addComponent(HistoryGroupListComponent::class)
            addComponent(ConversationListViewModelTest.ServedUnassigned::class)
            addComponent(UnassignedGroupListComponent::class)
        }
        // Lets the main-looper work started by init and container creation finish before a test
        // starts.
        idle()
    }

    @Test
    fun aSecondPageAppendsAndTheLastPageEndsThePaging() {
        // The chat list's starred group reaches the manager through its repo: refresh for the first page, loadMore for the next.
        val group = StarConversationListRepo()
        val scope = CoroutineScope(Dispatchers.Unconfined)
        // Collects the repo's conversations into a StateFlow on an unconfined scope, so each new
        // list shows in shown.value; the scope is cancelled at the end.
        val shown = runBlocking { group.getConversations().stateIn(scope) }
        assertEquals(MessageKind.ImageKind, runBlocking { group.refresh() })
        // The first query has cursor 0 and limit 50, so page() returns items 0 to 49 with cursor
        // 50 and hasMore true.
        await { shown.value.size == 50 }
        assertEquals(ActionResult.success(), runBlocking { group.loadMore() })
        // The second query starts at cursor 50; end is min(50 + 50, 53) = 53, so three more items
        // arrive and hasMore is false.
        await { shown.value.size == 53 }
        assertEquals((1..53).map { "$it" }, shown.value.map { it.conversationId })
        // The second page asked from the first page's cursor, in the starred group of the signed-in IM user.
        assertEquals(listOf(0L, 50L), asked.map { it.cursor })
        // Every query's limit is 50 and its keyword starts with "starred_".
        assertEquals(true, asked.all { it.keyword.startsWith("starred_") && it.limit == 50 })

        // The server said the second page was the last: a further load asks nothing.
        assertEquals(ActionResult.success(), runBlocking { group.loadMore() })
        // The last page had hasMore false, so this loadMore records no query.
        assertEquals(2, asked.size)
        assertEquals(53, shown.value.size)
        scope.cancel()
    }

    @Test
    fun aPageRequestThatFailsLeavesTheNextLoadAskingForThatPageAgain() {
        val group = StarConversationListRepo()
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val shown = runBlocking { group.getConversations().stateIn(scope) }
        assertEquals(MessageKind.ImageKind, runBlocking { group.refresh() })
        await { shown.value.size == 50 }

        // The second page's request fails; the next load asks for it again and appends it.
        failNext = true
        // Whatever the failed load returns or throws is ignored; only the next load's result is
        // checked.
        runCatching { runBlocking { group.loadMore() } }
        assertEquals(ActionResult.success(), runBlocking { group.loadMore() })
        await { shown.value.size == 53 }
        // The failed request was never recorded, so the retried second page appears as cursor 50
        // once.
        assertEquals(listOf(0L, 50L), asked.map { it.cursor })
        scope.cancel()
    }

    /** An answer of null that the fake passes on as it is. */
    private val NONE = Any()

    /** The IM's group query, as the network client builds it. */
    private val GroupQuery = Any()

    /** The IM's answer to a group query: the page of [served] from the query's cursor. */
    private val QueryAnswer = Any()

    /**
     * Cuts served from the query's cursor, at most limit items. The returned cursor is where the
     * cut ended, and hasMore holds while items remain after it. A set failNext is cleared first
     * and the call throws, so only one request fails.
     */
    private fun page(query: MessageQuery): MessageBatch {
        if (failNext) {
            failNext = false
            throw IllegalStateException("network error")
        }
        asked += query
        val end = minOf(query.cursor.toInt() + query.limit, served.size)
        val items = served.subList(query.cursor.toInt(), end).toMutableList()
        return object : MessageBatch {
            override val items = items
            override val cursor = end.toLong()
            override val hasMore = end < served.size
        }
    }

    /**
     * Polls up to ten seconds, running the main looper and sleeping 20 ms between checks, since
     * answers may arrive on the serial IO thread; the last assertion fails the test if the
     * condition never held.
     */
    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        assertEquals(true, condition())
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * A conversation with id "c" plus its short id, extras marking it closed, no members, and null
     * data and last message.
     */
    private fun conversation(shortId: Long): Conversation {
        val settings = object : ConversationExtras {
            override val timestamp = 0L
            override val extras = mapOf("closed" to "true")
        }
        return fake(Conversation::class.java) { name ->
            when (name) {
                "getConversationId" -> "c$shortId"
                "getSettings" -> settings
                "getShortId" -> shortId
                "getMemberIds2" -> mutableListOf<Long>()
                "getData", "getLastMessage" -> NONE
                else -> null
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> fake(type: Class<T>, answer: (String) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
            when (method.name) {
                "equals" -> proxy === args?.get(0)
                "hashCode" -> System.identityHashCode(proxy)
                "toString" -> type.simpleName
                else -> when (val given = answer(method.name)) {
                    NONE -> null
                    // Builds the query from the first five arguments in order, casting each to the
                    // type the query's constructor takes.
                    GroupQuery -> PigeonConversationGroupQuery(args[0] as String, args[1] as Long, args[2] as Long, args[3] as Int, args[4] as Int)
                    // The call's second argument must hold exactly one query and its fourth the
                    // callback; onSuccess is called on the calling thread before the proxy
                    // returns.
                    QueryAnswer -> (args[3] as PigeonCallback<List<MessageBatch>>).onSuccess(listOf(page((args[1] as List<MessageQuery>).single())))
                    // A null answer becomes false, 0 or 0L for primitive returns (a proxy
                    // returning null there throws) and an empty nested proxy for interface
                    // returns.
                    null -> when (method.returnType) {
                        java.lang.Boolean.TYPE -> false
                        Integer.TYPE -> 0
                        java.lang.Long.TYPE -> 0L
                        else -> if (method.returnType.isInterface) fake(method.returnType) { null } else null
                    }
                    else -> given
                }
            }
        })
}
