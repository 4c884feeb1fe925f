/*
 * Builds a PigeonRuntime from reflective proxy fakes, runs IMInitTask on it and drains the main
 * looper before each test. The fakes chain from PigeonDepend through the network client and its
 * components to a conversation store that reads the mutable store list on every call. A test can
 * therefore fill the list and then fire the global container's query event, so that the open list
 * takes the new conversations up. The other test posts a shop region change and checks that
 * OperatorManager's enabled state is reset.
 */
package com.selralin.seller.business.chatting.init.inittask

import android.os.Looper
import app.conversation5.Conversation
import app.conversation5.ConversationExtras
import app.conversation5.ConversationStore
import app.global.AppHolder
import app.operator.OperatorManager
import seller.shopregion.ShopRegionSelectManager
import org.junit.Before
import com.bytedance.tts.pigeon.container.findComponentApi
import com.bytedance.tts.pigeon.paas.PigeonGlobalContainer
import com.selralin.seller.business.chatting.pigeon.list.component.api.OpenListComponentApi
import depend.PigeonDepend
import im.pigeon.api.PigeonFactory
import im.pigeon.api.PigeonIMClient
import im.pigeon.api.PigeonIMComponents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pigeon.switchflow.PigeonHolder
import spark.pigeon.PigeonRuntime
import v00.ThreadPools
import java.lang.reflect.Proxy

/** The IM init task puts the global container's components in place; the open list shows the IM's active conversations. */
@RunWith(RobolectricTestRunner::class)
class IMInitTaskTest {

    /**
     * Read each time the fake store's getConversations is called, not captured in setUp, so a test
     * can replace it afterwards.
     */
    private var store = listOf<Conversation>()

    @Before
    fun setUp() {
        AppHolder.init(RuntimeEnvironment.getApplication())
        val conversations = fake(ConversationStore::class.java) { if (it == "getConversations") store else null }
        val components = fake(PigeonIMComponents::class.java) { if (it == "getConversationService") conversations else null }
        // Only three PigeonDepend methods answer; every ThreadPools method returns
        // Dispatchers.Unconfined, and all other calls fall back to the defaults of fake.
        PigeonRuntime.initPigeon(fake(PigeonDepend::class.java) { name ->
            when (name) {
                "getNetworkClient" -> fake(PigeonFactory::class.java) { call ->
                    if (call == "getClient") fake(PigeonIMClient::class.java) { if (it == "getComponents") components else null } else null
                }
                "getApplicationContext" -> RuntimeEnvironment.getApplication()
                "getTrackerConfig" -> fake(ThreadPools::class.java) { Dispatchers.Unconfined }
                else -> null
            }
        })
        PigeonHolder.setPigeon(PigeonRuntime.gecPigeon)
        IMInitTask().run()
        // Runs whatever IMInitTask left queued on the main looper, so its components are in place
        // before any test body.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theOpenListShowsTheActiveConversationsWithTheirUnreadCounts() {
        val pigeon = PigeonRuntime.gecPigeon
        val openList = pigeon.findComponentApi(OpenListComponentApi::class)!!
        store = listOf(
            conversation("a", unread = 2),
            conversation("deleted", unread = 5, deleted = true),
            conversation("b", unread = 3),
        )
        // single() fails unless exactly one PigeonGlobalContainer is registered; this event is
        // what makes the open list read the refilled store.
        pigeon.containerStore.protocols.filterIsInstance<PigeonGlobalContainer>().single().onQueryConversationEvent(null)

        val list = openList.openListFlow().value
        assertEquals(listOf("a", "b"), list.map { it.conversationId })
        // Unread counts come from the fakes' getLastReadIndex. The deleted entry is dropped, so
        // the total below is 2 + 3 = 5, not 10.
        assertEquals(listOf(2L, 3L), list.map { it.unreadCount })
        assertFalse(list.first().isStar)
        assertEquals(5L, runBlocking { openList.unreadCountFlow().first() })
        assertEquals("b", runBlocking { openList.certainCurrentConversation("b") }?.conversationId)
        // The deleted conversation is not found, even though the store still returns it.
        assertNull(runBlocking { openList.certainCurrentConversation("deleted") })
    }

    @Test
    fun aShopRegionChangeClearsTheOperatorBeforeTheIMLogsInAgain() {
        // Set to true first, so that a null afterwards shows the region change reset it.
        OperatorManager.enabledState.value = true
        ShopRegionSelectManager.postRegionChange("US", null)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(OperatorManager.enabledState.value)
    }

    private fun conversation(id: String, unread: Long, deleted: Boolean = false): Conversation {
        val settings = object : ConversationExtras {
            override val timestamp = 0L
            // Only a closed flag of "false" is given; no other extras are present.
            override val extras = mapOf("closed" to "false")
        }
        return fake(Conversation::class.java) { name ->
            when (name) {
                "getConversationId" -> id
                "isDeleted" -> deleted
                "getSettings" -> settings
                "getLastReadIndex" -> unread
                "getMemberIds2" -> mutableListOf<Long>()
                "getLastMessage" -> NONE
                else -> null
            }
        }
    }

    /**
     * Answers each interface method by its name. equals, hashCode and toString go by identity. A
     * null answer becomes false, 0 or 0L for primitive returns, a nested fake for interface
     * returns, and null otherwise. NONE yields a real null, so getLastMessage returns null rather
     * than a fake message.
     */
    private fun <T> fake(type: Class<T>, answer: (String) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
            when (method.name) {
                "equals" -> proxy === args?.get(0)
                "hashCode" -> System.identityHashCode(proxy)
                "toString" -> type.simpleName
                else -> when (val given = answer(method.name)) {
                    NONE -> null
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

    /** An answer of null that the fakes pass on as it is. */
    private object NONE
}
