/*
 * Checks that handling an error result for a status message saves one StatusMessageResult that
 * joins the message body's fields, the error's text and the metadata. Every collaborator is a JDK
 * proxy made by fake: the client hands out the storage, the storage hands out the services and
 * blockManager, the services hand out core, and core's getSettings returns the DAO proxy that
 * records each saved result. blockManager must be assigned inside the test before the handler
 * runs, because the storage proxy reads it on each call. The client's Unconfined scope starts
 * launched work in the calling thread, and the test reads saved right after handleResult returns.
 */
package app.message2

import app.client.services.ClientServices
import app.client.services.CoreServices
import app.im.ImContext
import app.im.dao.StatusMessageResultDao
import com.bytedance.im.core.internal.utils.ImLocalStore
import com.bytedance.im.core.model.ApiResult
import com.bytedance.im.core.model.ErrorCode
import com.bytedance.im.core.model.StatusMessageResultMetaData
import com.bytedance.im.core.proto.MessageBody
import java.lang.reflect.Proxy
import im.client.ClientContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import message.status.StatusMessageResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A status message's outcome is stored with the message and the updater's metadata. */
@RunWith(RobolectricTestRunner::class)
class MessageResultHandlerTest {
    /**
     * Every StatusMessageResult passed to saveResult, in call order.
     */
    private val saved = mutableListOf<StatusMessageResult>()

    /**
     * Builds a proxy for an interface; equals and hashCode go by identity so proxies behave in
     * maps and sets, and every other call goes to answer with the method name and its arguments,
     * where a no-argument call's null array becomes an empty one.
     */
    private fun <T> fake(type: Class<T>, answer: (String, Array<Any?>) -> Any?): T = type.cast(
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, m, a ->
            when (m.name) {
                "hashCode" -> System.identityHashCode(self)
                "equals" -> self === a?.get(0)
                else -> answer(m.name, a ?: emptyArray())
            }
        })

    /**
     * Records the argument of each saveResult call and answers true to every method of the DAO.
     */
    private val results = fake(StatusMessageResultDao::class.java) { name, a ->
        if (name == "saveResult") saved += a[0] as StatusMessageResult
        true
    }
    /**
     * Hands out the results DAO only for getSettings; every other call gets null.
     */
    private val core = fake(CoreServices::class.java) { name, _ -> if (name == "getSettings") results else null }
    /**
     * Answers every call with core, whatever the method.
     */
    private val services = fake(ClientServices::class.java) { _, _ -> core }
    /**
     * Set in the test and not here, since its constructor takes client, and the client's proxy
     * leads back to storage, which returns this field; reading it before assignment throws.
     */
    private lateinit var blockManager: StatusMessageCompletenessUseCase
    /**
     * Routes getStatsCollector to services and getBlockManager to the current blockManager, read
     * afresh on each call.
     */
    private val storage = fake(ImContext::class.java) { name, _ ->
        when (name) {
            "getStatsCollector" -> services
            "getBlockManager" -> blockManager
            else -> null
        }
    }
    /**
     * Each getScope call builds a new scope on Dispatchers.Unconfined.
     */
    private val client = fake(ClientContext::class.java) { name, _ ->
        when (name) {
            "getStorage" -> storage
            "getScope" -> CoroutineScope(Dispatchers.Unconfined)
            else -> null
        }
    }

    @Test
    fun anUpdatersOutcomeIsStoredWithItsMessageAndMetadata() {
        // The two injected use cases answer null to everything, and availableInboxes is empty.
        blockManager = StatusMessageCompletenessUseCase(
            fake(ImLocalStore::class.java) { _, _ -> null }, client, fake(app.im.statusmessages.StatusMessagesCompletenessUseCase::class.java) { _, _ -> null },
            dispatcher = Dispatchers.Unconfined, availableInboxes = IntArray(0)
        )
        // Gives the body server id 31, conversation c1 and type 50001, which the saved result must
        // carry.
        val body = MessageBody.Builder().server_message_id(31L).conversation_id("c1").message_type(50001).build()

        // The metadata is positional: 40, 2, "log1", 11, 0, 3, 700.
        MessageResultHandler(client).handleResult(
            body, ApiResult.Error(ErrorCode.ENTITY_MISSING, "gone"), StatusMessageResultMetaData(40, 2, "log1", 11, 0, 3, 700)
        )

        // single() fails the test if nothing or more than one result was saved.
        val result = saved.single()
        // Traced: cursor 700 is the metadata's last value, duration 40 its first, msgSource 2 its
        // second, logId its third, subMessageType 11 its fourth, inboxType 0 and chainType 3 its
        // fifth and sixth; errorMsg is the error's "gone", and messageType 50001 comes back as the
        // string "50001".
        assertEquals(listOf(700L, 31L, "c1", "50001", 11, 40L, "log1", "gone", 2, 0, 3),
            listOf(result.cursor, result.serverMessageId, result.conversationId, result.messageType, result.subMessageType,
                result.duration, result.logId, result.errorMsg, result.msgSource, result.inboxType, result.chainType))
    }
}
