/*
 * MessageUtils runs against a fake client whose storage supplies a fake monitor and a real local
 * store for user "42". The monitor fake sorts report calls by argument count: two-argument reports
 * go to events and four-argument reports go to decodeFailures. The metrics field and the client's
 * logger are read only when the fakes are called, after both fields are set. Region writes land in
 * the store's shared preferences, which the test reads directly.
 */
package com.bytedance.im.core.internal.utils

import app.im.ImContext
import com.bytedance.im.core.proto.MessageBody
import com.bytedance.im.core.proto.StatusCode
import im.client.ClientContext
import java.lang.reflect.Proxy
import okio.ByteString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pb.ConversationMessages
import proto.CommonResponse
import startup.metrics.ImMetricsReporter
import startup.metrics.ImMonitor

/**
 * Reading a pulled page: the encoded messages that decode are kept in order and each one that does not is
 * reported as a decode failure; a response's status and region are read as the fetcher and pulls need.
 */
@RunWith(RobolectricTestRunner::class)
class MessageUtilsTest {
    /**
     * Builds a dynamic proxy for an interface. equals and hashCode are answered by identity, and
     * every other call goes to answer by method name.
     */
    private fun <T> fake(type: Class<T>, answer: (String, Array<Any?>?) -> Any?): T = type.cast(
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, m, a ->
            when (m.name) {
                "hashCode" -> System.identityHashCode(self)
                "equals" -> self === a?.get(0)
                else -> answer(m.name, a)
            }
        })

    /**
     * The map argument of each two-argument report.
     */
    private val events = mutableListOf<Map<*, *>>()
    /**
     * The fourth argument of each four-argument report; one decode failure gives ["log-1"].
     */
    private val decodeFailures = mutableListOf<Any?>()
    private val monitor: ImMonitor = fake(ImMonitor::class.java) { name, args ->
        when {
            name == "reporter" -> metrics
            name == "report" && args!!.size == 2 -> events += args[1] as Map<*, *>
            name == "report" && args!!.size == 4 -> decodeFailures += args[3]
            else -> null
        }
    }
    private val metrics = ImMetricsReporter(monitor)
    private val store = ImLocalStoreImpl(RuntimeEnvironment.getApplication(), "42")
    private val client: ClientContext = fake(ClientContext::class.java) { name, _ ->
        when (name) {
            "getTaskQueue" -> logger
            "getStorage" -> fake(ImContext::class.java) { it, _ ->
                when (it) {
                    "getReportHandler" -> monitor
                    "getSequenceGenerator" -> store
                    else -> null
                }
            }
            else -> null
        }
    }
    private val logger = IMLogger(client)

    /**
     * An encoded message carrying only its server id.
     */
    private fun encoded(id: Long) = MessageBody.ADAPTER.encodeByteString(MessageBody.Builder().server_message_id(id).build())

    @Test
    fun aPageKeepsTheMessagesThatDecodeAndReportsTheRest() {
        // A byte string that does not decode as a MessageBody.
        val corrupt = ByteString.of(0x0A, 0x05, 0x01)
        // The corrupt entry sits between two good ones, to show the good ones keep their order
        // around it.
        val page = ConversationMessages(messages_pb = listOf(encoded(1), corrupt, encoded(3)), next_cursor = 77)

        // The 7 and "log-1" travel into the reports; "log-1" is what decodeFailures receives.
        val messages = MessageUtils.getMessagesFromConversation(page, client, 7, "log-1", "test")

        assertEquals(listOf(1L, 3L), messages.map { it.server_message_id })
        assertEquals(listOf<Any?>("log-1"), decodeFailures)
        // The same failure also produces one event with cursor_status FAILED_TO_DECODE on
        // CONVERSATION_CHAIN.
        assertEquals("FAILED_TO_DECODE", events.single()["cursor_status"])
        assertEquals("CONVERSATION_CHAIN", events.single()["chain_type"])

        val decoded = listOf(MessageBody.Builder().server_message_id(5L).build())
        // A page that already holds decoded messages is returned as they are, with a null log id.
        assertEquals(decoded, MessageUtils.getMessagesFromConversation(ConversationMessages(messages = decoded), client, 7, null, "test"))
    }

    @Test
    fun aResponsesStatusAndRegionAreRead() {
        assertTrue(MessageUtils.isSuccessStatus(CommonResponse(status_code = StatusCode.OK.value)))
        // Both StatusCode.OK's value and 200 count as success; null does not.
        assertTrue(MessageUtils.isSuccessStatus(CommonResponse(status_code = 200)))
        assertFalse(MessageUtils.isSuccessStatus(CommonResponse(status_code = StatusCode.INTERNAL_ERROR.value)))
        assertFalse(MessageUtils.isSuccessStatus(null))
        assertTrue(MessageUtils.shouldRecreateConversation(StatusCode.CONV_NOT_FOUND.value, true))
        // Not found leads to recreating only when the second argument is true.
        assertFalse(MessageUtils.shouldRecreateConversation(StatusCode.CONV_NOT_FOUND.value, false))

        // The preferences file name carries the store's user id "42".
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("imsdk_local_store_42", 0)
        MessageUtils.applyRegion(CommonResponse(region = "sg"), client)
        assertEquals(setOf("sg"), prefs.getStringSet("regions", null))
        // Clearing the same region leaves an empty set rather than removing the key.
        MessageUtils.clearRegion(CommonResponse(region = "sg"), client)
        assertEquals(emptySet<String>(), prefs.getStringSet("regions", null))
    }
}
