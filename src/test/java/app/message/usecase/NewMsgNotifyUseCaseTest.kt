/*
 * Checks NewMsgNotifyUseCase.processAndNotify on NEW_MSG_NOTIFY responses. The client, storage and
 * monitor are dynamic proxies built by `fake`, which answer only the calls listed for them. A
 * notify for synced inbox 1 reaches the ReceiveBuffer with its body and log id. A response with no
 * body, with no inbox, or for inbox 4 is reported with its result code and log id and is not
 * buffered, and so is one matched by an interceptor. The coroutines run on Dispatchers.Unconfined
 * inside runBlocking, so each call has finished by the next line.
 */
package app.message.usecase

import app.im.ImContext
import com.bytedance.im.core.internal.utils.CoroutineScopeProvider
import com.bytedance.im.core.internal.utils.IMLogger
import com.bytedance.im.core.internal.utils.ObserverUtils
import com.bytedance.im.core.proto.CursorType
import com.bytedance.im.core.proto.IMCMD
import com.bytedance.im.core.proto.MessageBody
import im.client.ClientContext
import im.client.IMOptions
import im.client.NoOpClientBridge
import im.receivebuffer.ReceiveBuffer
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import proto.CommonResponse
import proto.ResponseBody
import protocol.Logger2
import startup.metrics.ImMetricsReporter
import startup.metrics.ImMonitor

/**
 * A pushed new message notify (the use case center's NEW_MSG_NOTIFY): one for an inbox the client syncs goes to that
 * inbox's receive buffer; one without a body or an inbox, for an inbox not synced, or taken by an interceptor is
 * reported and not buffered.
 */
@RunWith(RobolectricTestRunner::class)
class NewMsgNotifyUseCaseTest {
    /**
     * A proxy of interface `type` whose hashCode and equals go by identity. Any other call goes to
     * `answer` with its method name and arguments. Unlisted names return null, which throws a
     * NullPointerException for a method with a primitive return type.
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
     * Each map is the second argument of a report call, in call order.
     */
    private val reported = mutableListOf<Map<*, *>>()
    /**
     * `reporter` is read when the proxy is called, not when it is built, so it holds a value only
     * once construction has passed its initialiser below.
     */
    private val monitor: ImMonitor = fake(ImMonitor::class.java) { name, args ->
        when {
            name == "reporter" -> reporter
            // `.let { null }` makes the handler return null instead of the Boolean from `add`.
            name == "report" && args?.getOrNull(1) is Map<*, *> -> reported.add(args[1] as Map<*, *>).let { null }
            else -> null
        }
    }
    private val reporter = ImMetricsReporter(monitor)
    private val observers = ObserverUtils()
    /**
     * Inboxes 0 and 1 are synced, so inbox 4 is unsupported.
     */
    private val options = IMOptions().apply { syncInboxIds = intArrayOf(0, 1) }
    /**
     * Both scopes are Unconfined, so launched work starts at once on the calling thread.
     */
    private val executor = object : CoroutineScopeProvider {
        override val mainScope = Dispatchers.Unconfined
        override val ioScope = Dispatchers.Unconfined
        override fun cancelScopes() {}
    }
    private val storage: ImContext = fake(ImContext::class.java) { name, _ ->
        when (name) {
            "getReportHandler" -> monitor
            "getObserverUtils" -> observers
            else -> null
        }
    }
    /**
     * The client answers these seven calls and returns null for every other method.
     */
    private val client: ClientContext = fake(ClientContext::class.java) { name, _ ->
        when (name) {
            "getTaskQueue" -> logger
            "getOptions" -> options
            "getConfig" -> NoOpClientBridge()
            "getExecutor" -> executor
            "getStorage" -> storage
            "getSyncTime" -> 1000L
            else -> null
        }
    }
    /**
     * The logger is built from `client`, and the client's `getTaskQueue` returns it.
     */
    private val logger = IMLogger(client)

    private val buffered = mutableListOf<ReceiveBuffer.NewMsgNotifyBufferItem>()
    /**
     * Only new message notifies are recorded; get-by-user items and clear do nothing.
     */
    private val buffer = object : ReceiveBuffer {
        override suspend fun processNewMsgNotify(newMsgNotifyBufferItem: ReceiveBuffer.NewMsgNotifyBufferItem) {
            buffered += newMsgNotifyBufferItem
        }

        override suspend fun processGetByUser(getByUserBufferItem: ReceiveBuffer.GetByUserBufferItem) {}

        override fun clear() {}
    }
    private val useCase = NewMsgNotifyUseCase.create(client)

    /**
     * The body's next_cursor of 5 is what the interceptor in the second test matches.
     */
    private val notify = Logger2(
        message = MessageBody.Builder().conversation_id("c1").server_message_id(9L).build(),
        previous_cursor = 4, next_cursor = 5, cursor_type = CursorType.values().first()
    )

    /**
     * The log id is "log" followed by the inbox, so a null inbox gives "lognull". A null `body`
     * leaves the response without a body.
     */
    private fun response(inbox: Int?, body: Logger2? = notify) = CommonResponse(
        cmd = IMCMD.NEW_MSG_NOTIFY.value, log_id = "log$inbox", inbox_type = inbox,
        body = body?.let { ResponseBody.of(IMCMD.NEW_MSG_NOTIFY.value, Logger2.ADAPTER, it) }
    )

    @Test
    fun aNotifyOfASyncedInboxGoesToItsBuffer() = runBlocking {
        // Inbox 1 is synced, so the notify is buffered and nothing is reported.
        useCase.processAndNotify(response(1), buffer)

        val item = buffered.single()
        assertEquals(notify, item.notifyBody)
        assertEquals("log1", item.logId)
        // The buffered item's region is an empty string.
        assertEquals("", item.region)
        assertTrue(reported.isEmpty())
    }

    @Test
    fun aNotifyWithoutBodyOrInboxNotSyncedOrInterceptedIsReportedAndNotBuffered() = runBlocking {
        // No body; reported as NEW_MSG_NOTIFY_BODY_NULL.
        useCase.processAndNotify(response(0, body = null), buffer)
        // No inbox; reported as NEW_MSG_NOTIFY_INBOX_NULL.
        useCase.processAndNotify(response(null), buffer)
        // Inbox 4 is not synced; reported as NEW_MSG_NOTIFY_UNSUPPORTED_INBOX.
        useCase.processAndNotify(response(4), buffer)
        // The interceptor is added after the first three calls, so only the fourth can match it.
        observers.addNotifyInterceptor { inbox, body -> inbox == 0 && body.next_cursor == 5L }
        // Inbox 0 with next_cursor 5 matches the interceptor; reported as
        // NEW_MSG_NOTIFY_INTERCEPTED.
        useCase.processAndNotify(response(0), buffer)

        assertTrue(buffered.isEmpty())
        assertEquals(
            listOf("NEW_MSG_NOTIFY_BODY_NULL", "NEW_MSG_NOTIFY_INBOX_NULL", "NEW_MSG_NOTIFY_UNSUPPORTED_INBOX", "NEW_MSG_NOTIFY_INTERCEPTED"),
            reported.map { it["result_code"] }
        )
        // The log ids follow the call order: inbox 0, null, 4, then 0 again.
        assertEquals(listOf("log0", "lognull", "log4", "log0"), reported.map { it["log_id"] })
    }
}
