/*
 * Runs GECPigeon against fake IM SDK objects built as reflection proxies, so each call it makes
 * lands in calls or sets fields such as clientRunning and initBridge. Building GECPigeon with the
 * fake depend bootstraps the client at once. createContainer adds components to a global
 * container, and the main looper must be idled before their create events and login follow-ups
 * have run. Tests check that logins apply options only while the client is stopped and only with
 * usable fetched auth info, that the fetched uid reaches the core bridge, and that an
 * event-protocol component is refused as global.
 */
package com.bytedance.tts.pigeon

import android.os.Looper
import app.pigeon.PigeonOptionsImpl
import app.conversation5.ConversationStore
import app.login2.AuthInfoManager
import app.message.listener.MessageListener
import auth.AuthInfo
import bridge.PigeonBridge
import com.bytedance.tts.pigeon.container.component.ComponentApi
import com.bytedance.tts.pigeon.container.createContainer
import com.bytedance.tts.pigeon.container.protocol.AbsPigeonEventProtocol
import com.bytedance.tts.pigeon.container.requireGlobalComponent
import com.bytedance.tts.pigeon.paas.AbsPigeonGlobalProtocol
import com.bytedance.tts.pigeon.paas.PigeonGlobalContainer
import com.bytedance.tts.pigeon.paas.components.api.BizAccountStateComponentApi
import com.bytedance.tts.pigeon.paas.components.api.PigeonIMLoginStateComponentApi
import com.bytedance.tts.pigeon.paas.components.base.PigeonIMLogicComponent
import com.selralin.seller.business.chatting.pigeon.component.BizAccountStateComponent
import conversation.listener.ConversationSyncListener
import depend.PigeonDepend
import im.bridge.IMClientBridge
import im.adapter.PigeonAdapters
import im.pigeon.api.PigeonClientBridge
import im.pigeon.api.PigeonFactory
import im.pigeon.api.PigeonIMClient
import im.pigeon.api.PigeonIMComponents
import im.pigeon.api.PigeonObserverRegistry
import im.pigeon.api.PigeonOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import r00.Analytics
import v00.ThreadPools
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class GECPigeonTest {

    /** Calls made on the fake IM SDK objects, as "method" or "method:arg". */
    private val calls = mutableListOf<String>()
    /**
     * This is what the fake client's isRunning returns; login applies options only while it is
     * false.
     */
    private var clientRunning = false
    /** The host bridge GECPigeon hands the IM client at init. */
    private var initBridge: PigeonClientBridge? = null
    /** What the app's auth info fetch answers next; null: nothing came back. */
    private var fetchedAuthInfo: AuthInfo? = null
    /**
     * The auth-info provider that the fake depend hands out. It answers with whatever
     * fetchedAuthInfo holds at the moment of the call.
     */
    private val bridge = object : PigeonBridge {
        override suspend fun requestPigeonAuthInfo(): AuthInfo? = fetchedAuthInfo
    }

    /** The chat kit's options, as the app's factory creates them. */
    private val options = PigeonOptionsImpl()
    /**
     * Records each observer added, as the method name plus "messages" for a MessageListener; any
     * other listener is recorded as conversations.
     */
    private val registry = fake(PigeonObserverRegistry::class.java) { name, args ->
        calls += "$name:${if (args[0] is MessageListener) "messages" else "conversations"}"; Unit
    }
    /**
     * Records only sync listeners added through addObserver. Every other call answers null, which
     * fake turns into the return type's default.
     */
    private val conversationStore = fake(ConversationStore::class.java) { name, args ->
        if (name == "addObserver" && args[0] is ConversationSyncListener) calls += "syncObserver"; null
    }
    /**
     * Hands out the registry and store above, so the bootstrap's subscriptions end up in calls.
     */
    private val components = fake(PigeonIMComponents::class.java) { name, _ ->
        when (name) {
            "getObserverRegistry" -> registry
            "getConversationService" -> conversationStore
            else -> null
        }
    }
    /**
     * init stores the bridge it receives in initBridge for the uid test. applyOptions records the
     * options' base URL and its second argument, which the tests show is the SDK config text.
     */
    private val client = fake(PigeonIMClient::class.java) { name, args ->
        when (name) {
            "isRunning" -> clientRunning
            "getComponents" -> components
            "init" -> { calls += "init:${args[0]!!::class.simpleName}"; initBridge = args[0] as PigeonClientBridge; Unit }
            "applyOptions" -> { calls += "applyOptions:${(args[0] as PigeonOptions).getBaseUrl()}|${args[1]}"; Unit }
            else -> null
        }
    }
    /**
     * The app-side dependencies GECPigeon asks for. Its factory yields the fake client and the
     * real options object. Every tracker-config call answers Dispatchers.Unconfined, and analytics
     * calls do nothing. The auth-info provider is the bridge above.
     */
    private val depend = fake(PigeonDepend::class.java) { name, _ ->
        when (name) {
            "getNetworkClient" -> fake(PigeonFactory::class.java) { factoryCall, _ ->
                when (factoryCall) {
                    "getClient" -> client
                    "createOptions" -> options
                    else -> null
                }
            }
            "getApplicationContext" -> RuntimeEnvironment.getApplication()
            "getPigeonSdkConfig" -> "{\"sdk\":1}"
            "getTrackerConfig" -> fake(ThreadPools::class.java) { _, _ -> Dispatchers.Unconfined }
            "getCommonConfig" -> fake(Analytics::class.java) { _, _ -> Unit }
            "authInfoProvider" -> bridge
            else -> null
        }
    }

    @Test
    fun pigeonStartsTheClientAndLogsInOnlyWhileTheClientIsStopped() {
        val pigeon = GECPigeon(depend)

        // The client gets the app bridge, and the bootstrap subscribes to messages and conversations.
        assertEquals("init:${IMClientBridge::class.simpleName}", calls.first())
        assertTrue(calls.containsAll(listOf("addMessageObserver:messages", "syncObserver", "addConversationObserver:conversations")))
        // Once the pigeon is built, the factory's options hold a 1000 ms timeout.
        assertEquals(1000L, options.getTimeoutMillis())

        pigeon.login(AuthInfo(code = 0, token = "t1", baseUrl = "https://im.example/"))
        // Flipping the flag between the two logins makes the fake client report itself running for
        // the second one.
        clientRunning = true
        pigeon.login(AuthInfo(code = 0, token = "t2", baseUrl = "https://other.example/"))

        // The second login finds the client running and applies nothing.
        assertEquals(listOf("applyOptions:https://im.example/|{\"sdk\":1}"), calls.filter { it.startsWith("applyOptions") })
    }

    @Test
    fun bizAccountComponentPassesTheAccountLoginStateToTheContainers() {
        val pigeon = GECPigeon(depend)
        createContainer(pigeon, PigeonGlobalContainer::class) {
            addComponent(BizAccountStateComponent::class)
            addComponent(LoginEventRecorder::class)
        }
        // Components get their create event from the main looper; the biz account component then
        // follows the account's login state.
        shadowOf(Looper.getMainLooper()).idle()

        // The expected value is read from the process-wide AuthInfoManager rather than fixed, so
        // the test holds whether or not an account is logged in.
        val hasLogin = AuthInfoManager.authStatusFlow.value.hasLogin
        val loginFlow: StateFlow<Boolean> =
            pigeon.requireGlobalComponent(BizAccountStateComponentApi::class).bizAccountLoginFlow()
        assertEquals(hasLogin, loginFlow.value)
        // The recorder hears exactly one biz-account event, carrying that same state.
        assertEquals(listOf(hasLogin), LoginEventRecorder.events)
    }

    @Test
    fun loginStateComponentLogsInWithTheFetchedAuthInfoOnlyWhenItIsUsable() {
        val pigeon = GECPigeon(depend)
        createContainer(pigeon, PigeonGlobalContainer::class) {
            addComponent(BizAccountStateComponent::class)
            addComponent(PigeonIMLogicComponent::class)
            addComponent(LoginEventRecorder::class)
        }
        shadowOf(Looper.getMainLooper()).idle()
        val loginState = pigeon.requireGlobalComponent(PigeonIMLoginStateComponentApi::class)

        // A refused token (no IM permission) is published but logs nothing in.
        fetchedAuthInfo = AuthInfo(code = 10060)
        loginState.refreshPigeonAuthInfo()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(10060, loginState.pigeonAuthInfoFlow().value?.code)
        assertEquals(false, loginState.pigeonLoginFlow().value)
        assertEquals(emptyList<String>(), calls.filter { it.startsWith("applyOptions") })

        // Code 0 with a token and base URL logs in: options are applied once, the login flow turns
        // true, and the recorder hears one IM login event.
        fetchedAuthInfo = AuthInfo(code = 0, token = "t", baseUrl = "https://im.example/")
        loginState.refreshPigeonAuthInfo()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("applyOptions:https://im.example/|{\"sdk\":1}"), calls.filter { it.startsWith("applyOptions") })
        assertEquals(true, loginState.pigeonLoginFlow().value)
        assertEquals(listOf(true), LoginEventRecorder.imLoginEvents)
    }

    @Test
    fun theImCoreSignsItsRequestsWithTheUidOfTheFetchedAuthInfo() {
        val pigeon = GECPigeon(depend)
        createContainer(pigeon, PigeonGlobalContainer::class) {
            addComponent(BizAccountStateComponent::class)
            addComponent(PigeonIMLogicComponent::class)
        }
        shadowOf(Looper.getMainLooper()).idle()
        // Wraps the bridge the client got at init. Before any auth info is fetched, its uid reads
        // 0.
        val coreBridge = PigeonAdapters.wrapBridge(initBridge!!)
        assertEquals(0L, coreBridge.getUid())

        fetchedAuthInfo = AuthInfo(code = 0, uid = "7001", token = "t", baseUrl = "https://im.example/")
        pigeon.requireGlobalComponent(PigeonIMLoginStateComponentApi::class).refreshPigeonAuthInfo()
        shadowOf(Looper.getMainLooper()).idle()
        // The uid string "7001" from the fetched info comes back as the long 7001.
        assertEquals(7001L, coreBridge.getUid())
    }

    @Test
    fun aComponentOutsideTheGlobalLifecycleIsRefusedAsGlobal() {
        val pigeon = GECPigeon(depend)
        createContainer(pigeon, PigeonGlobalContainer::class) {
            addComponent(PageBizAccountState::class)
        }
        // PageBizAccountState declares the same component API but extends AbsPigeonEventProtocol
        // rather than AbsPigeonGlobalProtocol, so asking the pigeon for that API as a global
        // component throws.
        assertThrows(Exception::class.java) {
            pigeon.requireGlobalComponent(BizAccountStateComponentApi::class)
        }
    }

    /**
     * The container creates this instance, so the events it hears are kept in companion lists.
     * Creating one clears both lists, so each test sees only its own events.
     */
    class LoginEventRecorder(override val gecPigeon: GECPigeon) : AbsPigeonGlobalProtocol() {
        init {
            events.clear()
            imLoginEvents.clear()
        }

        override fun onBizAccountLoginEvent(hasLogin: Boolean) {
            events += hasLogin
        }

        override fun onPigeonIMAccountLoginEvent(hasLogin: Boolean) {
            imLoginEvents += hasLogin
        }

        companion object {
            val events = mutableListOf<Boolean>()
            val imLoginEvents = mutableListOf<Boolean>()
        }
    }

    @ComponentApi(BizAccountStateComponentApi::class)
    class PageBizAccountState(override val gecPigeon: GECPigeon) :
        AbsPigeonEventProtocol(), BizAccountStateComponentApi, com.bytedance.tts.pigeon.paas.IPigeonGlobalProtocol {
        override fun bizAccountLoginFlow(): StateFlow<Boolean> = throw UnsupportedOperationException()
        override fun bizAccountLoginNotify() {}
        override fun onTabBadgeEvent(name: String, number: Int, dotType: Int) {}
    }

    /**
     * Builds a dynamic proxy of the interface type. equals, hashCode and toString work by identity
     * and type name, and every other call goes to answer. A null answer becomes false, 0 or 0L for
     * boolean, int and long returns, so methods returning primitives do not fail on null; other
     * types get null.
     */
    private fun <T> fake(type: Class<T>, answer: (String, Array<out Any?>) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
            val arguments = args ?: emptyArray()
            when (method.name) {
                "equals" -> proxy === arguments[0]
                "hashCode" -> System.identityHashCode(proxy)
                "toString" -> type.simpleName
                else -> answer(method.name, arguments) ?: when (method.returnType) {
                    java.lang.Boolean.TYPE -> false
                    Integer.TYPE -> 0
                    java.lang.Long.TYPE -> 0L
                    else -> null
                }
            }
        })
}
