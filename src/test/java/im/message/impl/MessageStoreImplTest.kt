/*
 * Tests MessageStoreImpl over the MessageModel of conversation c1. The client is a proxy whose
 * storage returns a real ObserverUtils for getObserverUtils, and every other path leads to a
 * MessageColumnsImpl table on an in-memory database. A listener proxy records the name of each
 * callback it gets. Messages are built with their order index stored in size, and the tests check
 * the list, the table and the callback order together.
 */
package im.message.impl

import app.client.services.ClientServices
import app.client.services.CoreServices
import app.im.ImContext
import app.im.dao.MessageColumnsImpl
import app.im.dao.inMemoryDbOperations
import app.message.listener.MessageListener
import chat3.Message2
import com.bytedance.im.core.internal.utils.ObserverUtils
import com.bytedance.im.core.model.MessageSendStats
import com.bytedance.im.core.model.MessageModel
import im.adapter.MessageConverter
import im.client.ClientContext
import im.pigeon.api.PigeonCallback
import im.pigeon.api.PigeonError
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The chat kit's message store of one conversation, over the core's message list and the message table. */
@RunWith(RobolectricTestRunner::class)
class MessageStoreImplTest {
    private val table = MessageColumnsImpl(inMemoryDbOperations())

    /**
     * hashCode and equals go by identity, and every other method is answered by name.
     */
    private fun <T> proxy(type: Class<T>, answer: (String) -> Any?): T =
        type.cast(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(type)) { self, m, args ->
            when (m.name) {
                "hashCode" -> System.identityHashCode(self)
                "equals" -> self === args[0]
                else -> answer(m.name)
            }
        })

    private val clientMessages = ObserverUtils()

    private val client = proxy(ClientContext::class.java) { name ->
        if (name != "getStorage") null else proxy(ImContext::class.java) {
            if (it == "getObserverUtils") clientMessages
            else proxy(ClientServices::class.java) { proxy(CoreServices::class.java) { table } }
        }
    }

    private val heard = mutableListOf<String>()
    /**
     * Records each callback's name and returns null.
     */
    private val listener = proxy(MessageListener::class.java) { name -> heard += name; null }

    private fun message(uuid: String, orderIndex: Long) = MessageData().apply {
        localKey = uuid
        conversationId = "c1"
        sender = "7"
        content = "text $uuid"
        // The order index given for the message is stored in size.
        size = orderIndex
    }

    /**
     * Keeps the last success value, and sets failed on any error.
     */
    private class Result<T> : PigeonCallback<T> {
        var value: T? = null
        var failed = false
        override fun onSuccess(result: T) { value = result }
        override fun onError(error: PigeonError?) { failed = true }
    }

    @Test
    fun theListLoadsTheNewestPageThenOlderOnesAndKeepsWhatIsAddedRemovedAndCleared() {
        val store = MessageStoreImpl(MessageModel(client, "c1"))
        (1L..25L).forEach { store.saveMessage(message("u$it", it), false, Result()) }
        // Clearing before the list has started leaves the table alone and sends no callback;
        // refresh below still finds all 25 messages.
        store.clearMessages()
        store.addObserver(listener)

        store.initMessageList()
        // The first load holds the newest 20 messages, u6 to u25.
        assertEquals((6L..25L).map { "u$it" }, store.getMessages().map { it.localKey })
        // refresh adds the 5 older ones, giving u1 to u25.
        store.refresh()
        assertEquals((1L..25L).map { "u$it" }, store.getMessages().map { it.localKey })
        assertEquals("7", store.getMessages().first().sender)

        val added = Result<Message2>()
        store.addOrUpdateMessage(message("u26", 26), added)
        assertEquals("u26", added.value?.localKey)
        assertEquals("text u26", table.findByUuid("u26")?.content)
        store.updateMessage(message("u26", 26).apply { content = "edited" }, Result())
        assertEquals("edited", store.getMessages().last().content)
        // Removing deletes the message from both the table and the list.
        store.removeMessage(message("u1", 1))
        assertNull(table.findByUuid("u1"))
        assertEquals("u2", store.getMessages().first().localKey)
        assertEquals(
            listOf("onMessagesLoaded", "onMessagesLoaded", "onMessageAdded", "onMessageUpdated", "onMessagesDeleted"),
            heard
        )

        // cleared once started (the chat page back on screen), the list reads its newest page again
        store.clearMessages()
        // The table now holds u2 to u26 (25 messages), and reloading the newest 20 gives u7 to
        // u26.
        assertEquals((7L..26L).map { "u$it" }, store.getMessages().map { it.localKey })
        assertEquals(listOf("onConversationCleared", "onMessagesLoaded"), heard.takeLast(2))
    }

    @Test
    fun anUpdateOfAMessageNeverStoredFailsAndLeavesTheListAlone() {
        val store = MessageStoreImpl(MessageModel(client, "c1"))
        val result = Result<Message2>()

        // u-missing was never stored, so the update reports an error, adds nothing to the list and
        // writes nothing to the table.
        store.updateMessage(message("missing", 1), result)

        assertEquals(true, result.failed)
        assertEquals(emptyList<Message2>(), store.getMessages())
        assertNull(table.findByUuid("missing"))
    }

    @Test
    fun whileTheListRunsTheClientsMessagesOfItsConversationJoinIt() {
        val store = MessageStoreImpl(MessageModel(client, "c1"))
        store.addObserver(listener)
        // The list must be started for client notifications to join it.
        store.initMessageList()

        val sent = MessageConverter.toRawMessage(message("u1", 1).apply { status = 2 })
        // u1 belongs to c1 with status 2, so it joins the list with one onMessageAdded.
        clientMessages.notifySendStatusChanged(0, sent, MessageSendStats())
        // u9 belongs to c2 and is ignored.
        clientMessages.notifyMessagesUpdated(listOf(MessageConverter.toRawMessage(message("u9", 9).apply { conversationId = "c2" })))
        assertEquals(listOf("u1" to 2), store.getMessages().map { it.localKey to it.status })
        assertEquals(listOf("onMessagesLoaded", "onMessageAdded"), heard)

        // After stop, a send status change for u2 no longer reaches the list.
        store.stop()
        clientMessages.notifySendStatusChanged(0, MessageConverter.toRawMessage(message("u2", 2)), MessageSendStats())
        assertEquals(listOf("u1"), store.getMessages().map { it.localKey })
    }
}
