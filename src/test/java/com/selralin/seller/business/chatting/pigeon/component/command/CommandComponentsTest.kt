/*
 * Feeds websocket messages to the command components of the global container and checks what they
 * cause: the pushes a gateway in the service registry records, the analytics events taken from the
 * depend's common config, and the shop queue counters read back from the conversation list
 * container. setUp builds a new GECPigeon around a proxy depend. It first saves the app's pigeon
 * and depend, then makes this depend the one PigeonHolder resolves by writing into its lazy
 * delegate through reflection. Both containers are created on that same pigeon, so
 * findComponentApi can reach the list component. tearDown removes the gateway and puts the app's
 * pigeon and depend back.
 */
package com.selralin.seller.business.chatting.pigeon.component.command

import com.bytedance.tts.pigeon.container.findComponentApi
import com.selralin.seller.business.chatting.pigeon.list.component.api.ShopQueueInfoComponentApi
import com.selralin.seller.business.chatting.pigeon.list.component.logic.ShopQueueInfoComponent
import android.net.Uri
import app.push.im.ImPushGateway
import app.registry.ServiceRegistry
import chat.depend.GsonProvider
import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.createContainer
import com.bytedance.tts.pigeon.paas.PigeonGlobalContainer
import com.selralin.seller.business.chatting.pigeon.list.container.ConversationListContainer
import depend.CurrentConversation
import depend.PigeonDepend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pigeon.switchflow.PigeonHolder
import r00.Analytics
import servicelocator.ServiceProvider
import websocket.WsChannelMsg
import java.lang.reflect.Proxy

/** The IM init's command components, fed the websocket commands through the containers they join. */
@RunWith(RobolectricTestRunner::class)
class CommandComponentsTest {

    /**
     * Every push the gateway is asked to send, as title, content and URI string, in call order,
     * whether or not it was reported as sent.
     */
    private val pushes = mutableListOf<Triple<String?, String, String>>()
    /**
     * Each analytics event tracked: its name and the map its builder lambda filled, in order.
     */
    private val events = mutableListOf<Pair<String, Map<String, Any?>>>()
    /**
     * What sendIMPush returns; a test sets it false to check that a push reported as not sent is
     * not tracked as a scene.
     */
    private var pushSent = true
    private lateinit var pigeon: GECPigeon
    private var appPigeon: GECPigeon? = null
    private var appDepend: Any? = null

    @Before
    fun setUp() {
        // If reading the current pigeon fails, this stays null and tearDown leaves this test's
        // pigeon in the holder.
        appPigeon = runCatching { PigeonHolder.getPigeon() }.getOrNull()
        // Reads the lazy delegate's stored field directly, so whatever it holds, resolved or not,
        // is saved as it is for tearDown.
        appDepend = dependValue().get(dependDelegate())
        // The depend answers three methods; every other call gets fake's defaults, so primitives
        // come back as false or 0 and interfaces as empty proxies.
        val depend = fake(PigeonDepend::class.java) { name, args ->
            when (name) {
                "getGson" -> GsonProvider()
                "getCommonConfig" -> fake(Analytics::class.java) { _, event ->
                    @Suppress("UNCHECKED_CAST")
                    val fill = event[1] as (MutableMap<String, Any?>.() -> Unit)?
                    events += event[0] as String to mutableMapOf<String, Any?>().also { fill?.invoke(it) }
                    // Unit is a non-null answer, so fake's default-return branch is skipped for
                    // this call.
                    Unit
                }
                "currentConversation" -> CurrentConversation("im_chat", CurrentConversation.Route("ttseller", "//im/chat"))
                else -> null
            }
        }
        pigeon = GECPigeon(depend)
        // Set before the containers are created, so the components find this pigeon and its
        // depend.
        PigeonHolder.setPigeon(pigeon)
        useDepend(depend)
        // The registry entry under PUSH_SERVICE gives the command components this gateway, which
        // reports push settings as on and records each push.
        ServiceRegistry.getInstance().factories[PUSH_SERVICE] = object : ServiceProvider {
            override val service: Any = object : ImPushGateway {
                override fun checkIMPushSettings(): Boolean = true
                override fun sendIMPush(title: String?, content: String, uri: Uri): Boolean {
                    pushes += Triple(title, content, uri.toString())
                    return pushSent
                }
            }
        }
        // The three command components join the global container that global() later finds and
        // feeds.
        createContainer(pigeon, PigeonGlobalContainer::class) {
            addComponent(ShopQueueInfoCommandComponent::class)
            addComponent(TimeoutCommandComponent::class)
            addComponent(AssignCommandComponent::class)
        }
        // The list container's queue component is where the shop queue commands are expected to
        // arrive.
        createContainer(pigeon, ConversationListContainer::class) {
            addComponent(ShopQueueInfoComponent::class)
        }
    }

    @After
    fun tearDown() {
        // The gateway is removed so later tests in the process do not push into this test's lists.
        ServiceRegistry.getInstance().factories.remove(PUSH_SERVICE)
        // the app's pigeon and depend come back, so that later test classes in this process see the app's IM client
        appPigeon?.let { PigeonHolder.setPigeon(it) }
        // Writes the saved value back into the same delegate field, undoing useDepend.
        dependValue().set(dependDelegate(), appDepend)
    }

    @Test
    fun assignedConversationIsPushedToOpenItAndASentPushIsTracked() {
        // For method 0x51F the push title is uname, the content is content, and the URI is the
        // route's scheme plus //im/chat with conversation_id and message_id query parameters, here
        // c1 and m1.
        global().onWSReceiveMsgEvent(
            wsMessage(0x51F, """{"uname":"Ann","content":"hello","message_id":"m1","imcloud_conversation_id":"c1"}""")
        )
        assertEquals(listOf(Triple("Ann", "hello", "ttseller://im/chat?conversation_id=c1&message_id=m1")), pushes)
        // The scene event carries the same conversation and message ids as the push URI.
        assertEquals(mapOf("conversationId" to "c1", "msgId" to "m1"), events.single { it.first == "rd_im_sys_msg_scene" }.second)

        // A push the service does not post is not tracked as a scene.
        events.clear()
        // The second push is still attempted, so pushes grows to 2, but no new scene event
        // appears.
        pushSent = false
        global().onWSReceiveMsgEvent(
            wsMessage(0x51F, """{"uname":"Bo","content":"hi","message_id":"m2","imcloud_conversation_id":"c2"}""")
        )
        assertEquals(2, pushes.size)
        assertEquals(emptyList<String>(), events.map { it.first }.filter { it == "rd_im_sys_msg_scene" })
    }

    @Test
    fun unreadTimeoutIsPushedWithoutASessionNameAndUnreadableCommandsAreDropped() {
        // A 0x51E body without uname gives a null title, and without message_id the URI has only
        // conversation_id.
        global().onWSReceiveMsgEvent(wsMessage(0x51E, """{"content":"waiting","imcloud_conversation_id":"c3"}"""))
        // A payload that is not JSON adds no push and does not stop the next message from being
        // handled.
        global().onWSReceiveMsgEvent(wsMessage(0x51E, "not json"))
        // Method 0x520 adds no push with these components: only c3's push is recorded.
        global().onWSReceiveMsgEvent(wsMessage(0x520, """{"content":"other","imcloud_conversation_id":"c4"}"""))

        assertEquals(listOf(Triple(null, "waiting", "ttseller://im/chat?conversation_id=c3")), pushes)
    }

    @Test
    fun shopQueueCountersReachTheConversationListWithTheOtherCounterLeftUnchanged() {
        // conversationCount becomes numberTodaySessions (4) and waitUserCount becomes
        // numberInQueue (7); the empty 1032 body afterwards leaves both as they were.
        global().onWSReceiveMsgEvent(wsMessage(1031, """{"conversationCount":4}"""))
        global().onWSReceiveMsgEvent(wsMessage(1032, """{"waitUserCount":7}"""))
        global().onWSReceiveMsgEvent(wsMessage(1032, """{}"""))

        val queue = findComponentApi(pigeon, ShopQueueInfoComponentApi::class)!!.shopQueueInfoFlow().value!!
        assertEquals(7, queue.numberInQueue)
        assertEquals(4, queue.numberTodaySessions)
    }

    /**
     * single() throws unless exactly one global container is in the store.
     */
    private fun global() = pigeon.containerStore.protocols.filterIsInstance<PigeonGlobalContainer>().single()

    /**
     * PigeonHolder reads its depend once per process, and the test classes share that process: the
     * resolved value is pointed at this test's depend.
     */
    private fun useDepend(depend: PigeonDepend) {
        dependValue().set(dependDelegate(), depend)
    }

    /**
     * A Kotlin `by lazy` property keeps its delegate in a static field named after the property
     * with a $delegate suffix.
     */
    private fun dependDelegate() = PigeonHolder::class.java.getDeclaredField("pigeonDepend\$delegate").apply { isAccessible = true }.get(null)

    /**
     * The delegate object's private _value field holds the resolved value.
     */
    private fun dependValue() = dependDelegate().javaClass.getDeclaredField("_value").apply { isAccessible = true }

    /**
     * Every message uses topic "json" and service "im"; only the method and the body change, and
     * the body is encoded as bytes in the platform's default charset.
     */
    private fun wsMessage(method: Int, body: String) = object : WsChannelMsg {
        override fun getTopic(): String = "json"
        override fun getServiceName(): String = "im"
        override fun getMethod(): Int = method
        override fun getPayload(): ByteArray = body.toByteArray()
    }

    /**
     * Proxies the interface: equals and hashCode go by identity, toString gives the type's simple
     * name, and other calls go to answer with their arguments. A null answer becomes false or 0
     * for boolean and int returns, since a proxy that returns null for a primitive throws.
     * Interface returns get a nested proxy that answers nothing, and any other type returns null.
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
                    // The IM client and the SDK's other parts answer as empty fakes.
                    else -> if (method.returnType.isInterface) fake(method.returnType) { _, _ -> null } else null
                }
            }
        })

    private companion object {
        // The registry key the push gateway is stored and removed under.
        const val PUSH_SERVICE = "com.bytedance.i18n.magellan.infra.imsdk_wrapper.service.IIMPushService"
    }
}
