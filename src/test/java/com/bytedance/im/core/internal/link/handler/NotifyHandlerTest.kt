/*
 * Drives NotifyHandler with a client context and storage made from dynamic proxies. Every call the
 * handler makes on the task runner, event bus or stats objects is written into calls as the method
 * name plus its arguments. deliver passes a response to NotifyHandler.dispatch and, if a response
 * comes back, hands it to the sender's dispatcher. Effects show up only after the main looper is
 * idled, and unlisted proxy methods return null.
 */
package com.bytedance.im.core.internal.link.handler

import android.os.Looper
import app.client.services.ClientServices
import app.client.services.CoreServices
import app.conversation7.OptionsStore
import app.im.ImContext
import app.im.dao.MessageColumns
import app.im.usecase.TaskRunner
import com.bytedance.im.core.internal.utils.IMLogger
import com.bytedance.im.core.proto.IMCMD
import com.bytedance.im.core.proto.MessageBody
import config.SendingMessages
import im.client.ClientContext
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import response.ImResponse

/** The notify handler: the responses the dispatcher hands it reach the handler of their command on the main thread. */
@RunWith(RobolectricTestRunner::class)
class NotifyHandlerTest {
    private val calls = mutableListOf<String>()
    private val sender = SendingMessages { null }

    /**
     * Builds a proxy of T that appends each method's name and argument list to calls and returns
     * null for every call.
     */
    private inline fun <reified T> record(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, args ->
            calls += m.name + (args?.toList() ?: emptyList<Any?>())
            null
        } as T

    /**
     * Answers only the four getters the handler reaches. getStatsCollector goes two proxies deep
     * and ends at a recording MessageColumns.
     */
    private val storage = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ImContext::class.java)) { _, m, _ ->
        when (m.name) {
            "getMessageSender" -> sender
            "getTaskRunner" -> record<TaskRunner>()
            "getEventBus" -> record<OptionsStore>()
            "getStatsCollector" -> Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ClientServices::class.java)) { _, _, _ ->
                Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CoreServices::class.java)) { _, _, _ -> record<MessageColumns>() }
            }
            else -> null
        }
    } as ImContext

    /**
     * getTaskQueue returns an IMLogger built over this same proxy, so the logger reaches the
     * storage above through getStorage.
     */
    private val client = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ClientContext::class.java)) { self, m, _ ->
        when (m.name) {
            "getStorage" -> storage
            "getTaskQueue" -> IMLogger(self as ClientContext)
            else -> null
        }
    } as ClientContext

    /**
     * Returns null when no handler claims the command. A claimed response is then run through the
     * sender's dispatcher.
     */
    private fun deliver(cmd: IMCMD, response: ImResponse): ImResponse? =
        NotifyHandler.dispatch(client, cmd, response)?.also { sender.getDispatcher().dispatch(it) }

    @Test
    fun aNewMessageNotifyPullsItsInboxAndAnUnclaimedCommandIsDropped() {
        // The handler is only constructed here; start is never called in this test.
        NotifyHandler(client)
        val notify = ImResponse(0, 3, null)
        assertSame(notify, deliver(IMCMD.NEW_MSG_NOTIFY, notify))
        assertNull(deliver(IMCMD.SEND_MESSAGE, ImResponse(0, 4, null)))
        // Nothing has run yet, because the handler's work waits on the main looper.
        assertEquals(emptyList<String>(), calls)

        shadowOf(Looper.getMainLooper()).idle()
        // The notify's second field, 3, reaches pullInbox as its argument, and the dropped
        // SEND_MESSAGE leaves no call.
        assertEquals(listOf("pullInbox[3]"), calls)
    }

    @Test
    fun aMarkReadNotifyMarksTheConversationReadUpToItsIndex() {
        NotifyHandler(client)
        val body = MessageBody.Builder().conversation_id("c1").index_in_conversation(42L).build()
        deliver(IMCMD.MARK_READ_NOTIFY, ImResponse(0, 0, body))
        shadowOf(Looper.getMainLooper()).idle()
        // Conversation c1 and index 42 from the body become markMessagesRead, followed by
        // clearUnread for the same conversation, in that order.
        assertEquals(listOf("markMessagesRead[c1, 42]", "clearUnread[c1]"), calls)
    }

    @Test
    fun stopDropsTheResponsesStillQueued() {
        val handler = NotifyHandler(client)
        handler.start()
        deliver(IMCMD.NEW_MSG_NOTIFY, ImResponse(0, 3, null))
        // stop comes after delivery but before the looper runs, so the queued response never
        // reaches a handler.
        handler.stop()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), calls)
    }
}
