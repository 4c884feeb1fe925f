/*
 * Boots the Pigeon runtime with proxy dependencies whose conversation service returns the mutable
 * store field, runs IMInitTask and drains the main looper. Each test then sets store and calls
 * showOpenList, which fires the global container's conversation query event, and reads the first
 * value of each group's conversation and count flows. The due soon and high priority tests first
 * create a ConversationListContainer with the components their groups need, the high priority one
 * with DueSoonListComponent as well. Conversations and last messages are proxies built by fake,
 * whose NONE marker lets a real null through where a default would otherwise be made.
 */
package app.pigeon.conversationlist

import android.os.Looper
import app.conversation5.Conversation
import app.conversation5.ConversationExtras
import app.conversation5.ConversationStore
import app.global.AppHolder
import chat.depend.GsonProvider
import chat3.Message2
import com.bytedance.tts.pigeon.container.createContainer
import com.selralin.seller.business.chatting.pigeon.list.component.conversation.DueSoonListComponent
import com.selralin.seller.business.chatting.pigeon.list.component.conversation.HighPriorityListComponent
import com.selralin.seller.business.chatting.pigeon.list.container.ConversationListContainer
import com.bytedance.tts.pigeon.paas.PigeonGlobalContainer
import com.selralin.seller.business.chatting.init.inittask.IMInitTask
import depend.PigeonDepend
import im.pigeon.api.PigeonFactory
import im.pigeon.api.PigeonIMClient
import im.pigeon.api.PigeonIMComponents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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

/** The chat list's group repos read the IM's open list: the current group holds every open conversation, the unread group those with unread messages, the due soon group the unreplied ones whose last message is inside the due soon window, the high priority group the overdue and due soon ones. */
@RunWith(RobolectricTestRunner::class)
class ConversationListRepoTest {

    /**
     * Read on every getConversations call, so replacing it before showOpenList changes what the
     * repos see.
     */
    private var store = listOf<Conversation>()

    @Before
    fun setUp() {
        AppHolder.init(RuntimeEnvironment.getApplication())
        // The chain runs depend.getNetworkClient, factory.getClient, client.getComponents,
        // components.getConversationService, then getConversations returning store.
        val conversations = fake(ConversationStore::class.java) { if (it == "getConversations") store else null }
        val components = fake(PigeonIMComponents::class.java) { if (it == "getConversationService") conversations else null }
        PigeonRuntime.initPigeon(fake(PigeonDepend::class.java) { name ->
            when (name) {
                "getNetworkClient" -> fake(PigeonFactory::class.java) { call ->
                    if (call == "getClient") fake(PigeonIMClient::class.java) { if (it == "getComponents") components else null } else null
                }
                "getApplicationContext" -> RuntimeEnvironment.getApplication()
                "getGson" -> GsonProvider()
                "getTrackerConfig" -> fake(ThreadPools::class.java) { Dispatchers.Unconfined }
                else -> null
            }
        })
        // Points the global holder at the runtime's own instance, so both routes reach the same
        // containers.
        PigeonHolder.setPigeon(PigeonRuntime.gecPigeon)
        IMInitTask().run()
        // Runs the tasks that the init posted to the main looper before any test starts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theCurrentAndUnreadGroupsFollowTheOpenList() {
        // Both operators are built while store is still empty; the values read later reflect the
        // list shown after store is set.
        val current = CurrentListOperatorHolder(CurrentConversationListRepo()).get()
        val unread = UnreadConversationListOperatorHolder(UnreadConversationListRepo()).get()

        // The unread value is what the fake returns for getLastReadIndex: a 2, b 0, c 1, so the
        // unread group holds a and c and the current group all three in store order.
        store = listOf(conversation("a", unread = 2), conversation("b", unread = 0), conversation("c", unread = 1))
        showOpenList()

        assertEquals(listOf("a", "b", "c"), runBlocking { current.getConversations().first() }.map { it.conversationId })
        assertEquals(3, runBlocking { current.getCount().first() })
        assertEquals(listOf("a", "c"), runBlocking { unread.getConversations().first() }.map { it.conversationId })
        assertEquals(2, runBlocking { unread.getCount().first() })
    }

    @Test
    fun theDueSoonGroupHoldsTheUnrepliedConversationsInsideTheDueSoonWindow() {
        // The container is created first and the looper drained, so its component is in place
        // before the list is shown.
        createContainer(PigeonRuntime.gecPigeon, ConversationListContainer::class) { addComponent(DueSoonListComponent::class) }
        shadowOf(Looper.getMainLooper()).idle()
        val now = System.currentTimeMillis()
        val hour = 60 * 60 * 1000L
        // Relative to now: recent 1 h, due 21 h, replied 21 h without countdown, overdue 25 h;
        // only due falls inside the window with the countdown flag set.
        store = listOf(
            conversation("recent", unread = 1, lastMessageAt = now - hour, countdown = true),
            conversation("due", unread = 1, lastMessageAt = now - 21 * hour, countdown = true),
            conversation("replied", unread = 1, lastMessageAt = now - 21 * hour),
            conversation("overdue", unread = 1, lastMessageAt = now - 25 * hour, countdown = true),
        )
        showOpenList()

        val dueSoon = PigeonOperatorHolder(DueSoonConversationListRepo()).get()
        assertEquals(listOf("due"), runBlocking { dueSoon.getConversations().first() }.map { it.conversationId })
        assertEquals(1, runBlocking { dueSoon.getCount().first() })
    }

    @Test
    fun theHighPriorityGroupHoldsTheOverdueAndDueSoonConversationsOnce() {
        createContainer(PigeonRuntime.gecPigeon, ConversationListContainer::class) {
            addComponent(DueSoonListComponent::class)
            addComponent(HighPriorityListComponent::class)
        }
        shadowOf(Looper.getMainLooper()).idle()
        val now = System.currentTimeMillis()
        val hour = 60 * 60 * 1000L
        // The same overdue proxy is listed twice to check that the group holds it once.
        val overdue = conversation("overdue", unread = 1, lastMessageAt = now - 25 * hour, countdown = true)
        // recent is too new and replied has no countdown flag, so the group holds overdue and due,
        // in that order.
        store = listOf(
            conversation("recent", unread = 1, lastMessageAt = now - hour, countdown = true),
            overdue,
            conversation("due", unread = 1, lastMessageAt = now - 21 * hour, countdown = true),
            conversation("replied", unread = 1, lastMessageAt = now - 25 * hour),
            overdue,
        )
        showOpenList()

        val highPriority = HighPriorityConversationListOperatorHolder(HighPriorityConversationListRepo()).getOperator()
        assertEquals(listOf("overdue", "due"), runBlocking { highPriority.getConversations().first() }.map { it.conversationId })
        assertEquals(2, runBlocking { highPriority.getCount().first() })
    }

    /**
     * single() fails unless exactly one PigeonGlobalContainer is registered; the event gets null.
     */
    private fun showOpenList() =
        PigeonRuntime.gecPigeon.containerStore.protocols.filterIsInstance<PigeonGlobalContainer>().single().onQueryConversationEvent(null)

    private fun conversation(id: String, unread: Long, lastMessageAt: Long? = null, countdown: Boolean = false): Conversation {
        // Every conversation is open ("closed" is "false"), with the countdown flag passed on as a
        // string.
        val settings = object : ConversationExtras {
            override val timestamp = 0L
            override val extras = mapOf("closed" to "false", "countdown" to countdown.toString())
        }
        // Only built when lastMessageAt is given; its create time is that value and its text
        // fields read "<id>-message".
        val lastMessage = lastMessageAt?.let { at ->
            fake(Message2::class.java) {
                when (it) {
                    "getCreateTime" -> at
                    "getConversationId" -> id
                    "getLocalKey", "getSender", "getContent", "getText" -> "$id-message"
                    "getExtras", "getLocalExtras" -> emptyMap<String, String>()
                    else -> null
                }
            }
        }
        // With no last message the answer is NONE, so getLastMessage returns a real null instead
        // of a nested proxy.
        return fake(Conversation::class.java) { name ->
            when (name) {
                "getConversationId" -> id
                "getSettings" -> settings
                "getLastReadIndex" -> unread
                "getMemberIds2" -> mutableListOf<Long>()
                "getLastMessage" -> lastMessage ?: NONE
                else -> null
            }
        }
    }

    /**
     * Unlike the other fakes, an answer of NONE passes null on as it is, while a plain null is
     * replaced by defaults.
     */
    private fun <T> fake(type: Class<T>, answer: (String) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
            when (method.name) {
                "equals" -> proxy === args?.get(0)
                "hashCode" -> System.identityHashCode(proxy)
                "toString" -> type.simpleName
                else -> when (val given = answer(method.name)) {
                    NONE -> null
                    // false, 0 or 0L for boolean, int and long returns, a nested proxy for
                    // interface returns, and null for anything else.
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
