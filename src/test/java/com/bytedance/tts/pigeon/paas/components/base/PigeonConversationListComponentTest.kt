/*
 * Checks how PigeonConversationListComponent fills and updates its list in a global container,
 * driving it by calling the container's conversation and login events directly. The IM client
 * chain built in setUp ends at a ConversationStore proxy whose getConversations returns the store
 * field at call time, so a test can change what a full reload sees. Conversations and messages are
 * proxies built from helper parameters. ids() reads the list after each event. LoginState supplies
 * a logged-out login API.
 */
package com.bytedance.tts.pigeon.paas.components.base

import app.conversation5.Conversation
import app.conversation5.ConversationExtras
import app.conversation5.ConversationStore
import chat3.Message2
import com.bytedance.tts.pigeon.GECPigeon
import auth.AuthInfo
import com.bytedance.tts.pigeon.container.component.ComponentApi
import com.bytedance.tts.pigeon.container.createContainer
import com.bytedance.tts.pigeon.container.findComponentApi
import com.bytedance.tts.pigeon.paas.AbsPigeonGlobalProtocol
import com.bytedance.tts.pigeon.paas.PigeonGlobalContainer
import com.bytedance.tts.pigeon.paas.components.api.PigeonIMLoginStateComponentApi
import com.bytedance.tts.pigeon.paas.components.api.PigeonConversationListComponentApi
import depend.PigeonDepend
import im.pigeon.api.PigeonFactory
import im.pigeon.api.PigeonIMClient
import im.pigeon.api.PigeonIMComponents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import v00.ThreadPools
import java.lang.reflect.Proxy

/** The IM's conversation list as the global container keeps it: active conversations only, kept up by the IM's events. */
@RunWith(RobolectricTestRunner::class)
class PigeonConversationListComponentTest {

    /**
     * What the store proxy returns for getConversations. It is read at each call, so reassigning
     * it mid-test changes the next reload.
     */
    private var store = listOf<Conversation>()
    private lateinit var container: PigeonGlobalContainer
    private lateinit var list: PigeonConversationListComponentApi

    @Before
    fun setUp() {
        val conversations = fake(ConversationStore::class.java) { if (it == "getConversations") store else null }
        val components = fake(PigeonIMComponents::class.java) { if (it == "getConversationService") conversations else null }
        // Only the network client, app context and tracker config are answered. ThreadPools
        // answers Dispatchers.Unconfined to every call.
        val depend = fake(PigeonDepend::class.java) { name ->
            when (name) {
                "getNetworkClient" -> fake(PigeonFactory::class.java) { call ->
                    if (call == "getClient") fake(PigeonIMClient::class.java) { if (it == "getComponents") components else null } else null
                }
                "getApplicationContext" -> RuntimeEnvironment.getApplication()
                "getTrackerConfig" -> fake(ThreadPools::class.java) { Dispatchers.Unconfined }
                else -> null
            }
        }
        val pigeon = GECPigeon(depend)
        // LoginState is registered under PigeonIMLoginStateComponentApi through its @ComponentApi
        // annotation, so the container holds a login API.
        createContainer(pigeon, PigeonGlobalContainer::class) {
            addComponent(LoginState::class)
            addComponent(PigeonConversationListComponent::class)
        }
        container = pigeon.containerStore.protocols.filterIsInstance<PigeonGlobalContainer>().single()
        list = pigeon.findComponentApi(PigeonConversationListComponentApi::class)!!
    }

    @After
    fun tearDown() {
        container.release()
    }

    /**
     * Reads the flow's current value without waiting, so the assertions expect each event's effect
     * to be visible as soon as the event call returns.
     */
    private fun ids() = list.conversationListFlow().value.map { it.conversationId }

    @Test
    fun onlyOpenConversationsAreListedAndTheInitIsAnnounced() {
        val hour = 3600_000L
        // Each entry tests one filter, traced by the expected result. deleted is dropped, and the
        // one with closed "true" is dropped. noSettings gets null settings through NONE and is
        // dropped. answered, which is sent, stays, while resent, with one retry, is dropped.
        // recent, with empty extras and an unsent message an hour old, stays; stale, the same at
        // 25 hours, is dropped.
        store = listOf(
            conversation("open", extras = mapOf("closed" to "false")),
            conversation("deleted", deleted = true, extras = mapOf("closed" to "false")),
            conversation("closed", extras = mapOf("closed" to "true")),
            conversation("noSettings", settings = false),
            conversation("answered", last = message(sent = true)),
            conversation("resent", last = message(sent = true, retries = 1)),
            conversation("recent", extras = emptyMap(), last = message(sent = false, at = System.currentTimeMillis() - hour)),
            conversation("stale", extras = emptyMap(), last = message(sent = false, at = System.currentTimeMillis() - 25 * hour)),
        )
        // A query event with null loads the whole list from the store.
        container.onQueryConversationEvent(null)

        assertEquals(listOf("open", "answered", "recent"), ids())
        assertEquals(true, list.conversationListInitResultFlow().value)
    }

    @Test
    fun updatesKeepTheListNewestVersionFirstAndLogoutEmptiesIt() {
        store = listOf(
            conversation("a", version = 4),
            conversation("b", version = 3),
            conversation("c", version = 2),
        )
        container.onQueryConversationEvent(null)

        // A newer version of a later conversation moves it up.
        container.onUpdateConversationEvent(conversation("c", version = 9), 0)
        // Version 9 puts c before a (4) and b (3).
        assertEquals(listOf("c", "a", "b"), ids())
        // The list holds the updated conversation itself, not the old version-2 one.
        assertEquals(9L, list.conversationListFlow().value.first().version)
        // An update for a conversation the list does not hold pulls the whole list again.
        store = listOf(conversation("a", version = 4), conversation("d", version = 5))
        container.onUpdateConversationEvent(conversation("d", version = 5), 0)
        // The reload keeps the store's order, a before d, although d's version 5 is higher.
        assertEquals(listOf("a", "d"), ids())

        container.onCreateConversationEvent(conversation("e", version = 7))
        // A created conversation brings the list into version order: e 7, d 5, a 4.
        assertEquals(listOf("e", "d", "a"), ids())
        // Deletion matches by id, since this d has version 0, not 5.
        container.onDeleteConversationEvent(conversation("d"))
        assertEquals(listOf("e", "a"), ids())

        // An IM logout empties the list and sets the init result back to false.
        container.onPigeonIMAccountLoginEvent(false)
        assertEquals(emptyList<String>(), ids())
        assertEquals(false, list.conversationListInitResultFlow().value)
    }

    /**
     * Builds a Conversation proxy that by default is not deleted and has settings whose extras say
     * closed "false". With settings false, getSettings answers NONE, so the call returns null.
     */
    private fun conversation(
        id: String,
        version: Long = 0,
        deleted: Boolean = false,
        settings: Boolean = true,
        extras: Map<String, String> = mapOf("closed" to "false"),
        last: Message2? = null,
    ): Conversation {
        // Copied to a new name because inside the object below, extras would refer to the
        // overriding property itself rather than this parameter.
        val extrasMap = extras
        val conversationExtras = object : ConversationExtras {
            override val timestamp = 0L
            override val extras = extrasMap
        }
        return fake(Conversation::class.java) { name ->
            when (name) {
                "getConversationId" -> id
                "getVersion" -> version
                "isDeleted" -> deleted
                "getSettings" -> if (settings) conversationExtras else NONE
                "getLastMessage" -> last
                else -> null
            }
        }
    }

    private fun message(sent: Boolean, retries: Int = 0, at: Long = 0) = fake(Message2::class.java) { name ->
        when (name) {
            "isSent" -> sent
            "getRetryCount" -> retries
            "getCreateTime" -> at
            else -> null
        }
    }

    /** An answer of null that the fakes pass on as it is. */
    private object NONE

    /** The IM login, logged out: the list is filled by the IM's events alone. */
    @ComponentApi(PigeonIMLoginStateComponentApi::class)
    class LoginState(override val gecPigeon: GECPigeon) : AbsPigeonGlobalProtocol(), PigeonIMLoginStateComponentApi {
        override fun imAccountCoroutineScope(): CoroutineScope = CoroutineScope(Dispatchers.Unconfined)
        override fun pigeonLoginFlow(): StateFlow<Boolean?> = MutableStateFlow(false)
        override fun pigeonAuthInfoFlow(): StateFlow<AuthInfo?> = MutableStateFlow(null)
        override fun refreshPigeonAuthInfo() {}
        override fun imReLogin() {}
    }

    /**
     * Proxy whose answer sees only the method name. A null answer falls back to defaults, because
     * a proxy that returns null for a primitive type throws, and an interface type gets a nested
     * proxy. NONE is how an answer asks for a real null.
     */
    private fun <T> fake(type: Class<T>, answer: (String) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
            when (method.name) {
                "equals" -> proxy === args?.get(0)
                "hashCode" -> System.identityHashCode(proxy)
                "toString" -> type.simpleName
                else -> when (val given = answer(method.name)) {
                    // Without this, getSettings answering null would yield a nested
                    // ConversationExtras proxy, and noSettings would look like a conversation with
                    // settings.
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
}
