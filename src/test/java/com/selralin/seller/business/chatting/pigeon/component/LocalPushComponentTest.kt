package com.selralin.seller.business.chatting.pigeon.component

import android.net.Uri
import android.os.Looper
import android.os.Parcelable
import androidx.activity.ComponentActivity
import app.activity.ActivityTracker
import app.operator.OperatorManager
import app.push.im.ImPushGateway
import app.push5.IPushService
import app.registry.ServiceRegistry
import app.update3.UpgradePromptStore
import chat.depend.GsonProvider
import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.component.ComponentApi
import com.bytedance.tts.pigeon.container.createContainer
import com.bytedance.tts.pigeon.paas.AbsPigeonGlobalProtocol
import com.bytedance.tts.pigeon.paas.PigeonGlobalContainer
import com.bytedance.tts.pigeon.paas.components.api.WSManagerComponentApi
import com.selralin.seller.business.push.model.PushMsgModel
import depend.PigeonDepend
import im.cs.shop.serv.UserInfo
import im.message.impl.MessageData
import im.pigeon.api.PigeonFactory
import im.pigeon.api.PigeonIMClient
import im.pigeon.api.PigeonOptions
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import pigeon.service.PigeonInfoService
import pigeon.switchflow.PigeonHolder
import r00.Analytics
import servicelocator.ServiceProvider
import v00.ThreadPools
import websocket.WsMessageInfo
import java.lang.reflect.Proxy
import java.util.Calendar

/** The IM init's local push: messages that arrive while the seller has the app open become notifications. */
@RunWith(RobolectricTestRunner::class)
class LocalPushComponentTest {

    /**
     * Every call that reaches the bound push service is appended here as (title, content, schema),
     * in call order; the tests compare against this list.
     */
    private val pushes = mutableListOf<Triple<String?, String?, String?>>()
    private lateinit var pigeon: GECPigeon
    private lateinit var container: PigeonGlobalContainer
    private lateinit var activity: ActivityController<ComponentActivity>
    /**
     * Push hours in seconds of the day, handed out through the switch service: the start as its
     * last prompt time, the end as its interval; 0..DAY_SECONDS covers the whole day, so only a
     * test that narrows it blocks on time.
     */
    private var pushWindow = 0L..DAY_SECONDS
    /**
     * Operator name found before the test, written back in tearDown.
     */
    private var operator = ""
    /**
     * What PigeonHolder held before setUp; runCatching turns a throwing getPigeon into null, and
     * tearDown then restores no pigeon.
     */
    private var appPigeon: GECPigeon? = null
    private var appDepend: Any? = null

    @Before
    fun setUp() {
        appPigeon = runCatching { PigeonHolder.getPigeon() }.getOrNull()
        // Reads the backing value of PigeonHolder's lazy depend before useDepend replaces it, so
        // tearDown can write it back.
        appDepend = dependValue().get(dependDelegate())
        // The depend answers only the method names below; every other call falls through to fake's
        // defaults. The tracker config answers every call with Dispatchers.Unconfined, so
        // coroutines started with it begin on the calling thread.
        val depend = fake(PigeonDepend::class.java) { name ->
            when (name) {
                "getNetworkClient" -> fake(PigeonFactory::class.java) { call ->
                    when (call) {
                        "getClient" -> fake(PigeonIMClient::class.java) { null }
                        "createOptions" -> fake(PigeonOptions::class.java) { null }
                        else -> null
                    }
                }
                "getApplicationContext" -> RuntimeEnvironment.getApplication()
                "getGson" -> GsonProvider()
                "getTrackerConfig" -> fake(ThreadPools::class.java) { Dispatchers.Unconfined }
                "getCommonConfig" -> fake(Analytics::class.java) { Unit }
                else -> null
            }
        }
        // The pigeon must exist before useDepend, which stores it in PigeonHolder.
        pigeon = GECPigeon(depend)
        useDepend(depend)
        // The container holds just these two components, so the connection state the push
        // component sees is Socket.connected.
        createContainer(pigeon, PigeonGlobalContainer::class) {
            addComponent(Socket::class)
            addComponent(LocalPushComponent::class)
        }
        // single() throws if the store holds no global container or more than one.
        container = pigeon.containerStore.protocols.filterIsInstance<PigeonGlobalContainer>().single()
        // The assertions run inside the push call, so a wrong channel or a non-local push fails
        // the test at the moment it is sent.
        bind(PUSH_SERVICE, object : IPushService {
            override fun sendPush(
                title: String?, content: String?, schema: String?, notificationId: Int,
                notificationChannel: String, extra: Parcelable?, isLocalPush: Boolean, imageUri: Uri?
            ) {
                assertEquals("IM_PUSH", notificationChannel)
                assertTrue(isLocalPush)
                pushes += Triple(title, content, schema)
            }
            // Both URI hooks return their input, so the schema the component builds reaches pushes
            // unchanged.
            override fun buildPushUri(uri: Uri, msgModel: PushMsgModel?, isLocalPush: Boolean): Uri = uri
            override fun normalizeUri(uri: Uri): Uri = uri
            override val currentMessage: PushMsgModel? = null
        })
        // The switch service always allows prompts; its two times carry pushWindow's start and
        // end.
        bind(PUSH_SWITCH_SERVICE, object : UpgradePromptStore {
            override fun isPromptAllowed(): Boolean = true
            override fun getLastPromptTime(): Long = pushWindow.first
            override fun getPromptIntervalMillis(): Long = pushWindow.last
            override fun setPromptAllowed(promptAllowed: Boolean) {}
        })
        // Every user lookup answers Ann with buyer id u1, which is why every pushed message's
        // title is Ann.
        bind(PIGEON_INFO_SERVICE, fake(PigeonInfoService::class.java) { name ->
            if (name == "getUserInfo") UserInfo(imBuyerId = "u1", screenName = "Ann") else null
        })
        // The seller has the app open.
        ActivityTracker.init(RuntimeEnvironment.getApplication())
        // setup() drives the activity through create, start and resume while ActivityTracker is
        // watching.
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        // A companion flag shared by every Socket instance; reset here because a test turns it
        // off.
        Socket.connected = true
        operator = OperatorManager.operatorNameState.value
        // A blank operator name; messages built by message() carry no shop_id, and the first test
        // shows them pushed.
        OperatorManager.operatorNameState.value = ""
    }

    @After
    fun tearDown() {
        OperatorManager.operatorNameState.value = operator
        activity.pause().stop().destroy()
        // Releases the container built in setUp.
        container.release()
        // Removing the factories by name keeps later ServiceRegistry lookups from finding this
        // test's services.
        listOf(PUSH_SERVICE, PUSH_SWITCH_SERVICE, PIGEON_INFO_SERVICE).forEach {
            ServiceRegistry.getInstance().factories.remove(it)
        }
        // the app's pigeon and depend come back: later test classes in this process (the saved-reply service's storage,
        // dispatchers) must not meet this test's fake depend
        appPigeon?.let { PigeonHolder.setPigeon(it) }
        dependValue().set(dependDelegate(), appDepend)
    }

    @Test
    fun receivedMessageIsShownAsANotificationThatOpensItsChatAndTheIMPushServiceIsThisComponent() {
        container.onLocalPush(listOf(message("c1", 42, "hello")))
        // The push reaches the service only once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle()
        // The schema carries the conversation id and the message's server id: c1 and 42 here.
        assertEquals(listOf(Triple("Ann", "hello", "ttseller://im/chat?conversation_id=c1&message_id=42")), pushes)

        // The command components' pushes go through the same component, found under the IM push service.
        val gateway = ServiceRegistry.first(ImPushGateway::class.java, "com/bytedance/i18n/magellan/infra/imsdk_wrapper/service/IIMPushService")
        assertTrue(gateway is LocalPushComponent)
        assertTrue(gateway.sendIMPush(null, "waiting", Uri.parse("ttseller://im/chat?conversation_id=c3")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Triple(null, "waiting", "ttseller://im/chat?conversation_id=c3"), pushes.last())
    }

    @Test
    fun nothingIsPushedForAnotherShopsMessageOutsideThePushHoursOrWithTheSocketDown() {
        // Sent under another shop than the current operator's.
        container.onLocalPush(listOf(message("c2", 1, "other shop").apply { putExtra("shop_id", "s9") }))
        // Outside the seller's push hours (seconds of the day): they begin ten minutes from now, so a
        // minute or midnight passing during the test leaves the clock outside them.
        val now = Calendar.getInstance().let { it[Calendar.HOUR_OF_DAY] * 3600L + it[Calendar.MINUTE] * 60L }
        // At 10:00, now is 36000 and the window becomes 36600..86400, so the current time falls
        // before its start.
        pushWindow = now + 600..DAY_SECONDS
        container.onLocalPush(listOf(message("c3", 2, "late")))
        pushWindow = 0L..DAY_SECONDS
        // With the long connection down.
        Socket.connected = false
        container.onLocalPush(listOf(message("c4", 3, "offline")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<Any>(), pushes)

        // Two messages at once are pushed oldest first.
        Socket.connected = true
        // createTime 20 and 10: the pushes come out sorted by createTime, so "first" precedes
        // "second".
        container.onLocalPush(listOf(message("c5", 5, "second", 20), message("c6", 6, "first", 10)))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("first", "second"), pushes.map { it.second })
    }

    /**
     * Builds a message from sender u1, the id the info service answers for; createTime defaults to
     * 0 and every message carries sender_role "1".
     */
    private fun message(conversation: String, id: Long, text: String, time: Long = 0) = MessageData().apply {
        conversationId = conversation
        serverId = id
        sender = "u1"
        content = text
        createTime = time
        putExtra("sender_role", "1")
    }

    /**
     * PigeonHolder reads its depend once per process, and the test classes share that process (the
     * operator state starts its collector with the depend's dispatchers): the resolved value is
     * pointed at this test's depend.
     */
    private fun useDepend(depend: PigeonDepend) {
        // The pigeon is set before the depend, so the holder never holds this pigeon with the
        // app's depend after this call.
        PigeonHolder.setPigeon(pigeon)
        dependValue().set(dependDelegate(), depend)
    }

    /**
     * Kotlin stores a delegated property in a static field named after the property plus
     * $delegate; get(null) reads it because the field is static. Renaming the property breaks this
     * lookup.
     */
    private fun dependDelegate() = PigeonHolder::class.java.getDeclaredField("pigeonDepend\$delegate").apply { isAccessible = true }.get(null)

    /**
     * The _value field of the delegate's class holds the resolved value; setting it decides what
     * the lazy returns from then on.
     */
    private fun dependValue() = dependDelegate().javaClass.getDeclaredField("_value").apply { isAccessible = true }

    /**
     * Replaces any factory already bound under the name; the provider returns the same object on
     * every lookup.
     */
    private fun bind(name: String, service: Any) {
        ServiceRegistry.getInstance().factories[name] = object : ServiceProvider {
            override val service: Any = service
        }
    }

    /** The long connection, as the socket manager reports it. */
    @ComponentApi(WSManagerComponentApi::class)
    class Socket(override val gecPigeon: GECPigeon) : AbsPigeonGlobalProtocol(), WSManagerComponentApi {
        override fun sendMessage(message: WsMessageInfo) {}
        override fun handleDisConnectWs() {}
        /**
         * Reports the shared flag, so a test switches the connection by assigning
         * Socket.connected.
         */
        override fun isWsConnected(): Boolean = connected

        companion object {
            var connected = true
        }
    }

    /**
     * Builds a proxy for an interface: equals and hashCode use identity, and every other method is
     * answered by name alone, ignoring its arguments. A null answer falls back to false, 0 or 0L
     * for those primitive returns, so unboxing never meets null. An interface return becomes a
     * fresh empty fake, recursively, so chains of calls do not stop at null.
     */
    private fun <T> fake(type: Class<T>, answer: (String) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
            when (method.name) {
                "equals" -> proxy === args?.get(0)
                "hashCode" -> System.identityHashCode(proxy)
                "toString" -> type.simpleName
                else -> answer(method.name) ?: when (method.returnType) {
                    java.lang.Boolean.TYPE -> false
                    Integer.TYPE -> 0
                    java.lang.Long.TYPE -> 0L
                    else -> if (method.returnType.isInterface) fake(method.returnType) { null } else null
                }
            }
        })

    private companion object {
        // 86400 seconds, the end of the push window.
        const val DAY_SECONDS = 24 * 3600L
        const val PUSH_SERVICE = "com.selralin.seller.business.push.IPushService"
        const val PUSH_SWITCH_SERVICE = "com.selralin.seller.business.setting.IPushSwitchService"
        const val PIGEON_INFO_SERVICE = "com.selralin.seller.business.pigeon.service.IPigeonInfoService"
    }
}
