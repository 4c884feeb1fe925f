/*
 * Drives the reconnect, timestamp, tag command, user directory and seller user info components
 * through a global container, calling the container's websocket event methods as the socket would.
 * setUp builds a GECPigeon on a proxy depend whose client records every method name called on it,
 * sets it as the holder's pigeon, and creates the container. Each test then feeds events and
 * checks a component's answer: seller user info mirroring the directory, tag pushes reaching
 * listeners, a slow reconnect resyncing the client, and server time taken from the connect's auth
 * info.
 */
package com.selralin.seller.business.chatting.pigeon.component

import account.PigeonUserInfo
import android.os.Looper
import android.os.SystemClock
import auth.AuthInfo
import chat.depend.GsonProvider
import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.component.ComponentApi
import com.bytedance.tts.pigeon.container.createContainer
import com.bytedance.tts.pigeon.container.requireGlobalComponent
import com.bytedance.tts.pigeon.paas.AbsPigeonGlobalProtocol
import com.bytedance.tts.pigeon.paas.PigeonGlobalContainer
import com.bytedance.tts.pigeon.paas.components.api.SellerIMUserInfoComponentApi
import com.bytedance.tts.pigeon.paas.components.api.TimestampComponentApi
import com.bytedance.tts.pigeon.paas.components.api.UserInfoManagerComponentApi
import com.bytedance.tts.pigeon.paas.components.base.PigeonWsReconnectComponent
import com.selralin.seller.business.chatting.pigeon.component.command.ConversationTagCommandComponent
import com.selralin.seller.business.chatting.pigeon.component.command.ConversationTagCommandComponentApi
import conversation2.ConversationTagListener
import depend.PigeonDepend
import im.cs.data.ConversationTag
import im.pigeon.api.PigeonFactory
import im.pigeon.api.PigeonIMClient
import im.pigeon.api.PigeonOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import pigeon.switchflow.PigeonHolder
import r00.Analytics
import v00.ThreadPools
import websocket.WsChannelMsg
import websocket.WsConnectionState
import websocket.WsConnectionStateProvider
import java.lang.reflect.Proxy
import java.time.Duration

/** The IM init's global components, fed through the global container as the websocket feeds it. */
@RunWith(RobolectricTestRunner::class)
class PigeonGlobalComponentsTest {

    /**
     * Names of the client methods called, in order; the reconnect test expects exactly one
     * connect.
     */
    private val clientCalls = mutableListOf<String>()
    private lateinit var pigeon: GECPigeon

    @Before
    fun setUp() {
        // The client answers every call with null, so fake's defaults decide its return values.
        val client = fake(PigeonIMClient::class.java) { name, _ -> clientCalls += name; null }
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
                else -> null
            }
        }
        pigeon = GECPigeon(depend)
        PigeonHolder.setPigeon(pigeon)
        // The pigeon must be in PigeonHolder before the container is created on it.
        createContainer(pigeon, PigeonGlobalContainer::class) {
            addComponent(PigeonWsReconnectComponent::class)
            addComponent(TimestampComponent::class)
            addComponent(ConversationTagCommandComponent::class)
            addComponent(UserDirectory::class)
            addComponent(SellerIMUserInfoComponent::class)
        }
    }

    @Test
    fun sellerUserInfoFollowsTheIMUserDirectoryAndAMissFetchesTheUser() {
        // Components get their create event from the main looper; the seller side then follows the directory.
        shadowOf(Looper.getMainLooper()).idle()
        val sellerUsers = pigeon.requireGlobalComponent(SellerIMUserInfoComponentApi::class)
        // The cast fails unless the container's user info manager is this test's UserDirectory.
        val directory = pigeon.requireGlobalComponent(UserInfoManagerComponentApi::class) as UserDirectory

        // Unknown: null now, and the directory is asked for it; its answer shows up as the seller model.
        assertNull(sellerUsers.findUserInfo("u1"))
        // The miss asked the directory once, and by the next line that fetch has put u1 into the
        // directory's flow.
        assertEquals(listOf("u1"), directory.fetched)
        assertEquals("Ann", sellerUsers.findUserInfo("u1")?.screenName)
        assertEquals("https://a/u1.png", sellerUsers.userInfoFlow().value["u1"]?.avatarUrl)

        // Adds u2 without a fetch; filterRelatedUserId then matches screen names ignoring case, so
        // "BOB" finds "bob shop" and an empty query returns every known user. fetched stays [u1]:
        // filtering fetches nothing.
        directory.users.value = directory.users.value + ("u2" to PigeonUserInfo("u2", "bob shop", ""))
        assertEquals(listOf("u2"), sellerUsers.filterRelatedUserId("BOB"))
        assertEquals(setOf("u1", "u2"), sellerUsers.filterRelatedUserId("").toSet())
        assertEquals(listOf("u1"), directory.fetched)
    }

    @Test
    fun tagUpdatePushedOverTheSocketReachesTheListenersAndOtherMessagesDoNot() {
        val updates = mutableListOf<Pair<String, String?>>()
        pigeon.requireGlobalComponent(ConversationTagCommandComponentApi::class)
            .addConversationTagUpdateListener(object : ConversationTagListener {
                override fun onConversationTagUpdateEvent(conversationId: String, tagInfo: ConversationTag?) {
                    updates += conversationId to tagInfo?.tagName
                }
            })
        val container = pigeon.containerStore.protocols.single() as PigeonGlobalContainer

        // Only method 1050 with a json topic and a parsable body reaches the listener, with tag
        // name vip.
        container.onWSReceiveMsgEvent(wsMessage(1050, "json", """{"conversation_id":"c1","tag_info":{"tag_name":"vip"}}"""))
        // Another method, a payload that is not json, and an unparsable body are all dropped.
        container.onWSReceiveMsgEvent(wsMessage(1051, "json", """{"conversation_id":"c2"}"""))
        container.onWSReceiveMsgEvent(wsMessage(1050, "pb", """{"conversation_id":"c3"}"""))
        container.onWSReceiveMsgEvent(wsMessage(1050, "json", "not json"))

        assertEquals(listOf("c1" to "vip"), updates)
    }

    @Test
    fun slowReconnectResyncsTheClientOnceWhileAQuickOneDoesNot() {
        val container = pigeon.containerStore.protocols.single() as PigeonGlobalContainer
        // Drops client calls made while the components were created, so only reconnect calls are
        // counted.
        clientCalls.clear()

        container.onWSReceiveConnectEvent(state(WsConnectionState.CONNECTING), null)
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000))
        // 1000 ms from CONNECTING to CONNECTED triggers no client call.
        container.onWSReceiveConnectEvent(state(WsConnectionState.CONNECTED), null)
        assertEquals(emptyList<String>(), clientCalls)

        ShadowSystemClock.advanceBy(Duration.ofMillis(5000))
        container.onWSReceiveConnectEvent(state(WsConnectionState.CONNECTING), null)
        ShadowSystemClock.advanceBy(Duration.ofMillis(3500))
        // 3500 ms from CONNECTING to CONNECTED triggers the client's connect.
        container.onWSReceiveConnectEvent(state(WsConnectionState.CONNECTED), null)
        // A repeated CONNECTED finds the cycle already reset and resyncs nothing more.
        container.onWSReceiveConnectEvent(state(WsConnectionState.CONNECTED), null)
        assertEquals(listOf("connect"), clientCalls)
    }

    @Test
    fun serverTimeIsUnknownUntilAConnectCarriesItThenAdvancesWithTheDeviceClock() {
        val timestamp = pigeon.requireGlobalComponent(TimestampComponentApi::class)
        val container = pigeon.containerStore.protocols.single() as PigeonGlobalContainer
        // -1 means no server time has been received yet.
        assertEquals(-1L, timestamp.getCurrentServerTime())

        container.onWsConnectStartEvent(AuthInfo(code = 0, token = "t", serverTime = "not a time"))
        // An unparsable serverTime leaves the time unknown.
        assertEquals(-1L, timestamp.getCurrentServerTime())

        container.onWsConnectStartEvent(AuthInfo(code = 0, token = "t", serverTime = "1700000000000"))
        ShadowSystemClock.advanceBy(Duration.ofMillis(2500))
        // The time is the server time plus device time elapsed since the connect: 1700000000000 +
        // 2500 = 1700000002500.
        assertEquals(1700000002500L, timestamp.getCurrentServerTime())
        assertTrue(SystemClock.elapsedRealtime() > 0)
    }

    /** The IM user directory as the user info manager answers it: a fetch adds the user to the flow. */
    @ComponentApi(UserInfoManagerComponentApi::class)
    class UserDirectory(override val gecPigeon: GECPigeon) : AbsPigeonGlobalProtocol(), UserInfoManagerComponentApi {
        /**
         * Test code writes this flow directly to add users without a fetch.
         */
        val users = MutableStateFlow<Map<String, PigeonUserInfo>>(emptyMap())
        /**
         * Ids passed to fetchUserInfo, in order.
         */
        val fetched = mutableListOf<String>()

        override fun userInfoFlow(): StateFlow<Map<String, PigeonUserInfo>> = users

        /**
         * Records the id, builds user Ann with an avatar path derived from the id, and publishes
         * it in the flow before returning it.
         */
        override suspend fun fetchUserInfo(userId: String): PigeonUserInfo? {
            fetched += userId
            val user = PigeonUserInfo(userId, "Ann", "https://a/$userId.png")
            users.value = users.value + (userId to user)
            return user
        }
    }

    /**
     * A socket message with service name im; the body is sent as bytes in the platform's default
     * charset.
     */
    private fun wsMessage(method: Int, topic: String, body: String) = object : WsChannelMsg {
        override fun getTopic(): String = topic
        override fun getServiceName(): String = "im"
        override fun getMethod(): Int = method
        override fun getPayload(): ByteArray = body.toByteArray()
    }

    private fun state(value: WsConnectionState) = object : WsConnectionStateProvider {
        override fun getState(): WsConnectionState = value
    }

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
                    // The SDK's other parts (components, registries) answer as empty fakes.
                    else -> if (method.returnType.isInterface) fake(method.returnType) { _, _ -> null } else null
                }
            }
        })
}
