/*
 * Checks that the mark handler copies a command's ext onto the message the command names and
 * reports that message to the message observers. Through the client proxy the handler reaches an
 * in-memory message table, one shared observer list, a sender that yields null and a single
 * NotifyHandler. The observers are read only after the main looper has been idled, matching
 * delivery on the notify handler's thread.
 */
package app.im.command

import app.client.services.ClientServices
import app.client.services.CoreServices
import app.im.ImContext
import app.im.dao.LocalExtDao
import app.im.dao.MessageColumnsImpl
import app.im.dao.inMemoryDbOperations
import com.bytedance.im.core.internal.link.handler.NotifyHandler
import com.bytedance.im.core.internal.utils.IMLogger
import com.bytedance.im.core.internal.utils.ObserverUtils
import com.bytedance.im.core.model.ApiResult
import com.bytedance.im.core.model.DefaultMessageStore
import com.bytedance.im.core.model.Message2
import com.bytedance.im.core.model.MessageObserver
import com.bytedance.im.core.proto.MessageBody
import config.SendingMessages
import db.util.RequestServices
import im.client.ClientContext
import im.client.IMOptions
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * A mark command: its ext becomes the ext of the message it names (by server id, else by client message id, else
 * the command's own server id), stored, and the message observers hear of it on the notify handler's thread.
 */
@RunWith(RobolectricTestRunner::class)
class MarkMessageHandlerTest {
    private fun <T> fake(type: Class<T>, answer: (String, Array<Any?>) -> Any?): T = type.cast(
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, m, a ->
            when (m.name) {
                "hashCode" -> System.identityHashCode(self)
                "equals" -> self === a?.get(0)
                else -> answer(m.name, a ?: emptyArray())
            }
        })

    private val db = inMemoryDbOperations()
    private val updated = mutableListOf<Message2>()
    private val observers = ObserverUtils().apply {
        addMessageObserver(fake(MessageObserver::class.java) { name, a -> if (name == "i") updated += a[0] as Message2; null })
    }
    private val client: ClientContext = fake(ClientContext::class.java) { name, _ ->
        when (name) {
            "getTaskQueue" -> logger
            "getOptions" -> IMOptions.getDefault()
            "getStorage" -> storage
            else -> null
        }
    }
    private val logger = IMLogger(client)
    private val messages = MessageColumnsImpl(db)
    private val core = fake(CoreServices::class.java) { name, _ ->
        when (name) {
            "getHeartbeatMode" -> messages
            "localExtDao" -> LocalExtDao(db)
            else -> null
        }
    }
    private val services = fake(ClientServices::class.java) { name, _ ->
        when (name) {
            "getSessionServices" -> db
            "getRequestServices" -> RequestServices(client)
            else -> core
        }
    }
    private val sender = SendingMessages { null }
    /**
     * Built on the first getLinkHandler call and reused afterwards, so every lookup returns the
     * same handler.
     */
    private val linkHandler by lazy { NotifyHandler(client) }
    private val storage = fake(ImContext::class.java) { name, _ ->
        when (name) {
            "getStatsCollector" -> services
            "getMessageStore" -> DefaultMessageStore(observers)
            "getMessageSender" -> sender
            "getLinkHandler" -> linkHandler
            else -> null
        }
    }
    private val handler = MarkMessageHandler(client)

    /**
     * The command's own server id goes into the body, and the keys in ext pick the message to
     * mark.
     */
    private fun mark(serverId: Long, ext: Map<String, String>) =
        handler.process(MessageBody.Builder().server_message_id(serverId).ext(ext).build())

    @Test
    fun aMarkCommandGivesTheNamedMessageItsExtAndTheObserversHear() {
        messages.updateMessage(Message2().apply { uuid = "m1"; msgId = 42L; conversationId = "c1" })
        messages.updateMessage(Message2().apply { uuid = "m2"; msgId = 43L; conversationId = "c1" })

        // s:server_message_id 42 points at m1 even though the command's own id is 900.
        assertTrue(mark(900L, mapOf("s:server_message_id" to "42", "a:mark" to "1")) is ApiResult.Success)
        // With no server id key, s:client_message_id m2 selects the message by its uuid.
        assertTrue(mark(900L, mapOf("s:client_message_id" to "m2", "a:mark" to "2")) is ApiResult.Success)
        // There is no key at all, and the command's own id 77 matches no stored message, yet the
        // call still succeeds.
        assertTrue(mark(77L, mapOf("a:mark" to "3")) is ApiResult.Success)
        // Runs the tasks posted to the main looper; the observer list is checked only after this.
        ShadowLooper.idleMainLooper()

        assertEquals("1", messages.findByUuid("m1")!!.ext["a:mark"])
        assertEquals("2", messages.findByUuid("m2")!!.ext["a:mark"])
        // Only the two existing messages were reported, in the order they were marked.
        assertEquals(listOf("m1", "m2"), updated.map { it.uuid })
    }
}
