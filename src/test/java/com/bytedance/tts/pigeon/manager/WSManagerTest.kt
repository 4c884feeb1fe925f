/*
 * Drives WSManager inside a PigeonGlobalContainer built over reflection proxies, and logs socket
 * calls and setHttpHost as strings in calls. setUp wires PigeonDepend down to the WsClient, idles
 * the main looper and then empties ConnectEvents. Each test sets fetchedAuthInfo, calls
 * refreshPigeonAuthInfo and idles the looper. It then checks calls, the captured clientInfo and
 * ConnectEvents. The connected flag ties the socket's connect to its later isWsConnected answers.
 */
package com.bytedance.tts.pigeon.manager

import android.os.Looper
import auth.AuthInfo
import bridge.PigeonBridge
import chat.depend.GsonProvider
import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.createContainer
import com.bytedance.tts.pigeon.container.requireGlobalComponent
import com.bytedance.tts.pigeon.paas.AbsPigeonGlobalProtocol
import com.bytedance.tts.pigeon.paas.PigeonGlobalContainer
import com.bytedance.tts.pigeon.paas.components.api.PigeonIMLoginStateComponentApi
import com.bytedance.tts.pigeon.paas.components.base.PigeonIMLogicComponent
import com.selralin.seller.business.chatting.pigeon.component.BizAccountStateComponent
import depend.PigeonDepend
import im.pigeon.api.PigeonFactory
import im.pigeon.api.PigeonIMClient
import im.pigeon.api.PigeonOptions
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import r00.Analytics
import v00.ThreadPools
import websocket.WsClient
import websocket.WsClientInfo
import java.lang.reflect.Proxy

/** The IM init's socket manager: the login's auth info connects the long connection, a logout closes it. */
@RunWith(RobolectricTestRunner::class)
class WSManagerTest {

    /**
     * Ordered log of socket and client calls. connect is logged as "connect:" plus its second
     * argument, setHttpHost as "httpHost:" plus the host, and any other socket method by its bare
     * name, such as "init" or "close".
     */
    private val calls = mutableListOf<String>()
    /**
     * Only the socket's connect answer sets this to true, and isWsConnected reports it.
     */
    private var connected = false
    /**
     * The bridge reads this at each request, so reassigning it between refreshes changes what the
     * next refresh gets.
     */
    private var fetchedAuthInfo: AuthInfo? = null
    private lateinit var pigeon: GECPigeon
    private lateinit var container: PigeonGlobalContainer

    /** The client info the socket last connected with. */
    private var clientInfo: Info? = null

    @Before
    fun setUp() {
        // connect keeps its third argument as the Info the code under test filled, logs its second
        // argument (1 in both tests) and answers true. Every other method except isWsConnected is
        // logged by name and answers Unit.
        val socket = fake(WsClient::class.java) { name, args ->
            when (name) {
                "isWsConnected" -> connected
                "connect" -> { clientInfo = args[2] as Info; calls += "connect:${args[1]}"; connected = true; true }
                else -> { calls += name; Unit }
            }
        }
        // getSendQueue is the only place the socket is handed out. Other client methods answer
        // null, which fake turns into defaults.
        val client = fake(PigeonIMClient::class.java) { name, args ->
            when (name) {
                "getSendQueue" -> socket
                "setHttpHost" -> { calls += "httpHost:${args[0]}"; Unit }
                else -> null
            }
        }
        val bridge = object : PigeonBridge {
            override suspend fun requestPigeonAuthInfo(): AuthInfo? = fetchedAuthInfo
        }
        // ThreadPools answers Dispatchers.Unconfined to every call, so coroutines run on a
        // dispatcher from it start on the calling thread. newClientInfo gives a fresh Info each
        // time. The first test traces these values into it: installId "iid" becomes deviceId,
        // getDeviceId "did" becomes sessionId, and getAppId 4068 and roleName land in extra.
        val depend = fake(PigeonDepend::class.java) { name, _ ->
            when (name) {
                "getNetworkClient" -> fake(PigeonFactory::class.java) { call, _ ->
                    when (call) {
                        "getClient" -> client
                        "createOptions" -> fake(PigeonOptions::class.java) { _, _ -> null }
                        else -> null
                    }
                }
                "getApplicationContext" -> RuntimeEnvironment.getApplication()
                "getGson" -> GsonProvider()
                "getTrackerConfig" -> fake(ThreadPools::class.java) { _, _ -> Dispatchers.Unconfined }
                "getCommonConfig" -> fake(Analytics::class.java) { _, _ -> Unit }
                "authInfoProvider" -> bridge
                "awaitInit" -> Unit
                "newClientInfo" -> Info()
                "getAppId" -> 4068
                "installId" -> "iid"
                "getDeviceId" -> "did"
                "roleName" -> "seller"
                else -> null
            }
        }
        pigeon = GECPigeon(depend)
        createContainer(pigeon, PigeonGlobalContainer::class) {
            addComponent(WSManager::class)
            addComponent(BizAccountStateComponent::class)
            addComponent(PigeonIMLogicComponent::class)
            addComponent(ConnectEvents::class)
        }
        // single() throws unless exactly one PigeonGlobalContainer is in the store.
        container = pigeon.containerStore.protocols.filterIsInstance<PigeonGlobalContainer>().single()
        // Runs the work that container creation posted to the main looper before a test starts.
        shadowOf(Looper.getMainLooper()).idle()
        // events lives in a companion object that outlives each test, so it is emptied here, after
        // the idle, which drops anything setup recorded.
        ConnectEvents.events.clear()
    }

    @After
    fun tearDown() {
        container.release()
    }

    @Test
    fun usableAuthInfoConnectsTheSocketWithTheClientInfoBuiltFromIt() {
        // Code 0 plus an appKey, the combination the second test shows is needed to connect.
        fetchedAuthInfo = AuthInfo(
            code = 0, uid = "cid", token = "t", idc = "us-east", urls = listOf("wss://frontier/ws"),
            baseUrl = "https://im.example/", platform = 92, appId = 7, appKey = "key",
            headers = mapOf("x-tt-env" to "ppe"), extra = mapOf("websocket_switch_region" to "US"),
        )
        pigeon.requireGlobalComponent(PigeonIMLoginStateComponentApi::class).refreshPigeonAuthInfo()
        shadowOf(Looper.getMainLooper()).idle()

        // Socket init comes first, then the client's HTTP host taken from baseUrl, then one
        // connect.
        assertEquals(listOf("init", "httpHost:https://im.example/", "connect:1"), calls)
        val info = clientInfo!!
        // version comes from the auth info's appKey. appId is the auth info's 7, not depend's
        // 4068, and platform and token are copied from the auth info.
        assertEquals(listOf("iid", "did", "key", 7, 92, "t"), listOf(info.deviceId, info.sessionId, info.version, info.appId, info.platform, info.token))
        assertEquals(listOf("wss://frontier/ws"), info.urls)
        assertEquals(mapOf("x-tt-env" to "ppe"), info.headers)
        // extra is the auth info's own extra plus client_app_id, which is getAppId's 4068 as text,
        // and im_role from roleName.
        assertEquals(mapOf("websocket_switch_region" to "US", "client_app_id" to "4068", "im_role" to "seller"), info.extra)
        assertEquals(listOf("start:cid"), ConnectEvents.events)
    }

    @Test
    fun onlyACodeZeroAuthInfoWithAnAppKeyConnectsOnceAndALogoutClosesTheSocket() {
        val loginState = pigeon.requireGlobalComponent(PigeonIMLoginStateComponentApi::class)
        // Refused (no IM permission), then usable for the IM login but without the socket's app key.
        fetchedAuthInfo = AuthInfo(code = 10060, appKey = "key")
        loginState.refreshPigeonAuthInfo()
        fetchedAuthInfo = AuthInfo(code = 0, token = "t")
        loginState.refreshPigeonAuthInfo()
        shadowOf(Looper.getMainLooper()).idle()
        // Neither the nonzero code nor the code-0 info that lacks an appKey reaches connect.
        assertEquals(emptyList<String>(), calls.filter { it.startsWith("connect") })

        fetchedAuthInfo = AuthInfo(code = 0, token = "t", appKey = "key")
        loginState.refreshPigeonAuthInfo()
        // A new auth info while connected does not connect again.
        fetchedAuthInfo = AuthInfo(code = 0, token = "t2", appKey = "key")
        loginState.refreshPigeonAuthInfo()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("connect:1"), calls.filter { it.startsWith("connect") })

        // The seller's account logs out: the socket is closed and the containers are told.
        container.onBizAccountLoginEvent(false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("close", calls.last())
        // One start from the single connect, then a stop from the logout.
        assertEquals(listOf("start:", "stop"), ConnectEvents.events)
    }

    /** Records the socket's connect start and stop as the containers receive them. */
    class ConnectEvents(override val gecPigeon: GECPigeon) : AbsPigeonGlobalProtocol() {
        override fun onWsConnectStartEvent(pigeonAuthInfo: AuthInfo) {
            events += "start:${pigeonAuthInfo.uid}"
        }

        override fun onWsConnectStopEvent() {
            events += "stop"
        }

        companion object {
            val events = mutableListOf<String>()
        }
    }

    /**
     * Mutable WsClientInfo returned by newClientInfo. The code under test fills it, and connect's
     * capture lets the test read it back.
     */
    class Info : WsClientInfo {
        override var extra: Map<String, String> = LinkedHashMap()
        override var appId: Int = 0
        override var deviceId: String? = null
        override var hostName: String? = null
        override var urls: List<String>? = null
        override var token: String? = null
        override var sessionId: String? = null
        override var headers: Map<String, String> = LinkedHashMap()
        override var platform: Int = 0
        override var version: String? = null
    }

    /**
     * Proxy of the interface that routes each call by method name to answer. A proxy that returns
     * null for a primitive return type throws NullPointerException. So a null answer becomes false
     * for boolean, 0 for int, a nested proxy for interface types, and null otherwise.
     */
    private fun <T> fake(type: Class<T>, answer: (String, Array<out Any?>) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
            val arguments = args ?: emptyArray()
            // equals, hashCode and toString never reach answer; they go by identity and type name.
            when (method.name) {
                "equals" -> proxy === arguments[0]
                "hashCode" -> System.identityHashCode(proxy)
                "toString" -> type.simpleName
                else -> answer(method.name, arguments) ?: when (method.returnType) {
                    java.lang.Boolean.TYPE -> false
                    Integer.TYPE -> 0
                    else -> if (method.returnType.isInterface) fake(method.returnType) { _, _ -> null } else null
                }
            }
        })
}
