/*
 * Checks where ComplaintSource routes responses that no fetch waits for. Every collaborator is a
 * proxy from `fake`. The `record` lambda turns each call on the MessageColumns, TaskRunner and
 * OptionsStore proxies into a "name [args]" entry in `calls`, so the asserted list shows which
 * handler ran, with what arguments, and in what order. A NotifyHandler is built for the client in
 * init before each test, and the tests drain the main looper before asserting.
 */
package im.request

import app.client.services.ClientServices
import app.client.services.CoreServices
import app.conversation7.OptionsStore
import app.im.ImContext
import app.im.dao.MessageColumns
import app.im.usecase.TaskRunner
import com.bytedance.im.core.internal.link.handler.NotifyHandler
import com.bytedance.im.core.internal.utils.IMLogger
import com.bytedance.im.core.proto.IMCMD
import com.bytedance.im.core.proto.MessageBody
import config.SendingMessages
import im.client.ClientContext
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import proto.CommonResponse
import proto.ResponseBody

/**
 * The socket's responses that no request waits for: a server notify reaches its command's handler on the notify
 * handler's thread (a pushed message pulls its inbox, a read elsewhere marks the conversation read); a response no
 * handler takes is dropped.
 */
@RunWith(RobolectricTestRunner::class)
class ComplaintSourceTest {
    /**
     * Unlike a name-only proxy, this one passes the arguments on, so `record` can log them.
     */
    private fun <T> fake(type: Class<T>, answer: (String, Array<Any?>?) -> Any?): T = type.cast(
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, m, a ->
            when (m.name) {
                "hashCode" -> System.identityHashCode(self)
                "equals" -> self === a?.get(0)
                else -> answer(m.name, a)
            }
        })

    private val calls = mutableListOf<String>()
    /**
     * Every recorded call returns null.
     */
    private val record = { name: String, a: Array<Any?>? -> calls += "$name ${a?.toList()}"; null }
    private val messages = fake(MessageColumns::class.java, record)
    /**
     * markMessagesRead and clearUnread are recorded through the MessageColumns proxy that
     * getHeartbeatMode returns here.
     */
    private val core = fake(CoreServices::class.java) { name, _ -> if (name == "getHeartbeatMode") messages else null }
    private val services = fake(ClientServices::class.java) { name, _ -> if (name == "getCoreServices") core else null }
    private val sending = SendingMessages { null }
    private val storage: ImContext = fake(ImContext::class.java) { name, _ ->
        when (name) {
            "getMessageSender" -> sending
            "getTaskRunner" -> fake(TaskRunner::class.java, record)
            "getEventBus" -> fake(OptionsStore::class.java, record)
            "getStatsCollector" -> services
            else -> null
        }
    }
    private val client: ClientContext = fake(ClientContext::class.java) { name, _ ->
        when (name) {
            "getTaskQueue" -> logger
            "getStorage" -> storage
            else -> null
        }
    }
    /**
     * `client` reads this only when getTaskQueue is called, after construction.
     */
    private val logger = IMLogger(client)
    private val queue = ComplaintSource(client)

    init {
        NotifyHandler(client)
    }

    @Test
    fun aServerNotifyReachesItsHandler() {
        // inbox_type 3 shows up as the argument in "pullInbox [3]".
        queue.onResponse(CommonResponse(cmd = IMCMD.NEW_DIRECT_PUSH_NOTIFY.value, inbox_type = 3), null)
        val read = MessageBody.Builder().conversation_id("c1").index_in_conversation(5L).build()
        // The body wraps a MessageBody for c1 at index 5, which produces "markMessagesRead [c1,
        // 5]" and then "clearUnread [c1]", in that order.
        val body = ResponseBody.of(IMCMD.MARK_READ_NOTIFY.value, MessageBody.ADAPTER, read)
        queue.onResponse(CommonResponse(cmd = IMCMD.MARK_READ_NOTIFY.value, body = body), null)
        // Work posted to the main looper runs only now, so `calls` is checked after it.
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("pullInbox [3]", "markMessagesRead [c1, 5]", "clearUnread [c1]"), calls)
    }

    @Test
    fun aResponseNoHandlerTakesIsDropped() {
        // A null response and a SEND_MESSAGE with inbox 0 must leave no call, even after draining.
        queue.onResponse(null, null)
        queue.onResponse(CommonResponse(cmd = IMCMD.SEND_MESSAGE.value, inbox_type = 0), null)
        ShadowLooper.idleMainLooper()

        assertTrue(calls.isEmpty())
    }
}
