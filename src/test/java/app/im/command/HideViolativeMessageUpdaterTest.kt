/*
 * Checks that the violative-message updater writes an ext map sent by the server onto a stored
 * message, found by its server id. It covers both the status-message form and the command form.
 * Messages live in an in-memory table reached through the core services proxy. Every message store
 * handed out by the context shares one observer list, whose proxy records each message it is
 * given. Sending an identical ext again is expected to succeed without a second notification.
 */
package app.im.command

import app.client.services.ClientServices
import app.client.services.CoreServices
import app.conversation4.StatusMessage
import app.conversation4.UpdateMessageExtEntity
import app.conversation4.UpdateMessageExtValue
import app.im.ImContext
import app.im.dao.LocalExtDao
import app.im.dao.MessageColumnsImpl
import app.im.dao.inMemoryDbOperations
import com.bytedance.im.core.internal.utils.IMLogger
import com.bytedance.im.core.internal.utils.ObserverUtils
import com.bytedance.im.core.model.ApiResult
import com.bytedance.im.core.model.DefaultMessageStore
import com.bytedance.im.core.model.ErrorCode
import com.bytedance.im.core.model.Message2
import com.bytedance.im.core.model.MessageObserver
import com.bytedance.im.core.proto.MessageBody
import db.util.RequestServices
import im.client.ClientContext
import im.client.IMOptions
import java.lang.reflect.Proxy
import okio.ByteString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The server hides a violative message: its violation flag and reason go into the stored message's ext and the
 * message observers hear of it; the same flag and reason again change nothing; an unknown message is missing.
 */
@RunWith(RobolectricTestRunner::class)
class HideViolativeMessageUpdaterTest {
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
        // Records the message passed to every call named i; any other observer method returns
        // null.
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
    /**
     * Each request builds a new DefaultMessageStore, but they all share observers, so every
     * notification reaches updated.
     */
    private val storage = fake(ImContext::class.java) { name, _ ->
        when (name) {
            "getStatsCollector" -> services
            "getMessageStore" -> DefaultMessageStore(observers)
            else -> null
        }
    }
    private val updater = HideViolativeMessageUpdater(client)

    /**
     * Puts serverId into the status entity, with its second field null, and ext into the status
     * value. The message body is left empty, so only the status message carries data.
     */
    private fun hide(serverId: Long, ext: Map<String, String>) = updater.handleStatusMessage(
        MessageBody.Builder().build(),
        StatusMessage.Builder().setEntity(UpdateMessageExtEntity(serverId, null, ByteString.EMPTY).encodeByteString())
            .setValue(UpdateMessageExtValue(ext, ByteString.EMPTY).encodeByteString()).build(),
        0
    )

    @Test
    fun aViolativeMessageIsMarkedInItsExtAndTheObserversHear() {
        // Message m1 has server id 42, the id that the calls below name.
        messages.updateMessage(Message2().apply { uuid = "m1"; msgId = 42L; conversationId = "c1" })
        val violative = mapOf("a:is_violative" to "true", "a:violation_reason" to "spam")

        assertTrue(hide(42L, violative) is ApiResult.Success)
        assertEquals(violative, messages.findByUuid("m1")!!.ext)
        assertEquals(listOf("m1"), updated.map { it.uuid })

        // The same map a second time still succeeds, but updated keeps its single entry, so an
        // unchanged ext brings no notification.
        assertTrue(hide(42L, violative) is ApiResult.Success)
        assertEquals(1, updated.size)
        // No stored message has server id 7.
        assertEquals(ErrorCode.ENTITY_MISSING, (hide(7L, violative) as ApiResult.Error).errorType)
    }

    @Test
    fun theCommandFormTakesTheMessageIdAndExtFromItsContent() {
        messages.updateMessage(Message2().apply { uuid = "m1"; msgId = 42L; conversationId = "c1" })

        // The command form reads msg_id and ext from JSON content instead of from a status
        // message.
        val result = updater.process(MessageBody.Builder().content("""{"msg_id":42,"ext":{"a:is_violative":"false"}}""").build())

        assertTrue(result is ApiResult.Success)
        // The stored value is the JSON string "false", kept as a string.
        assertEquals("false", messages.findByUuid("m1")!!.ext["a:is_violative"])
    }
}
