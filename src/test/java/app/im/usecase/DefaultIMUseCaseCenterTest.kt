/*
 * Runs whole IMClient instances, each got with a different number and logged in through a bridge
 * that has no server. Each test reaches into the client's storage for the use case center, retry
 * store, conversation table, cursor store or inbox manager. It then triggers one path: a short id
 * check, a pushed notify or a pull. Afterwards it polls, idling the Robolectric main looper, until
 * the expected state shows or 10 s pass.
 */
package app.im.usecase

import android.content.Context
import app.im.dao.RetryRequestDao2
import app.im.init.InboxInitResponseBody
import com.bytedance.im.core.proto.CommonRequest
import com.bytedance.im.core.internal.utils.createConversation
import com.bytedance.im.core.model.Conversation
import im.client.ConversationTypes
import im.client.IMClient
import im.client.IMOptions
import im.client.NoOpClientBridge
import com.bytedance.im.core.proto.CursorType
import com.bytedance.im.core.proto.IMCMD
import com.bytedance.im.core.proto.MessageBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import proto.CommonResponse
import proto.ResponseBody
import protocol.Logger2

/**
 * The use case center's check of prefetched conversation short ids: a short id whose conversation is gone drops its
 * pending create request from the retry store; one whose conversation is stored keeps it. A new message notify that
 * the socket hands the client reaches its inbox's receive buffer. A pull of an inbox not initialised starts its init.
 */
@RunWith(RobolectricTestRunner::class)
class DefaultIMUseCaseCenterTest {
    /**
     * Supplies the Robolectric application and user id 7, and fails every HTTP sync at once with
     * an IOException, so nothing waits on a network.
     */
    private val bridge = object : NoOpClientBridge() {
        override fun getApplicationContext(): Context = RuntimeEnvironment.getApplication()

        override fun getUid() = 7L

        // no server: a request over http fails at once
        override fun onSyncComplete(result: http.HttpRequest, syncStatus: http.HttpCallback, isFullSync: Boolean) =
            syncStatus.onFailure(java.io.IOException("offline"), "", "offline", -1)
    }

    @Test
    fun aGoneTempGroupsPendingCreateIsDroppedAndAStoredOnesKept() {
        val client = IMClient.getInstance(201, bridge, null)
        client.login(IMOptions(), null)
        // taskRunner is cast to DefaultIMUseCaseCenter to reach its retry manager and the short id
        // check.
        val center = client.storage.taskRunner as DefaultIMUseCaseCenter
        val creates = center.retryManager.readStatusStore
        val retryStore = RetryRequestDao2(clientContext = client)
        // A group create request is stored for short ids 55 and 56, each under the key built from
        // its own short id.
        for (shortId in listOf(55L, 56L)) {
            val request = createConversation(client, 0, ConversationTypes.GROUP_TYPE, listOf(7L, 8L), null, emptyMap(), null, null, "team", null, shortId)
            assertTrue(retryStore.insertRequest(creates.buildConversationKey(shortId), request, 1L, 1L))
        }
        // Only 56 gets a stored conversation, and the next assertion confirms the table knows it
        // before the check runs.
        client.storage.statsCollector.coreServices.transport.saveConversation(Conversation().apply { conversationId = "g56"; conversationShortId = 56 })

        assertTrue(client.storage.statsCollector.coreServices.transport.containsShortId(56))

        center.checkConversationShortIds(listOf(55L, 56L))

        // The drop may happen off this thread, so the test polls up to 10 s for key 55 to
        // disappear, then requires key 56 to remain.
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline && retryStore.exists(creates.buildConversationKey(55L))) Thread.sleep(20)
        assertFalse(retryStore.exists(creates.buildConversationKey(55L)))
        assertTrue(retryStore.exists(creates.buildConversationKey(56L)))
    }

    @Test
    fun aPushedNewMessageNotifyIsStoredThroughItsInboxsBuffer() {
        val client = IMClient.getInstance(202, bridge, null)
        client.login(IMOptions(), null)
        // The inbox 0 user-chain cursor is set to 100, the notify's first cursor value. Afterwards
        // it is expected to equal 101, the notify's second value.
        client.storage.sequenceGenerator.setInboxCursor(0, 100, CursorType.CURSOR_TYPE_USER_MSG_CHAIN)
        // The client message id in ext, u9, is the uuid the stored conversation's last shown
        // message is expected to carry.
        val message = MessageBody.Builder().server_message_id(9).conversation_id("c9").conversation_short_id(5)
            .conversation_type(1).index_in_conversation(1).message_type(7).sender(8).create_time(1009)
            .ext(mapOf("s:client_message_id" to "u9")).build()
        val notify = CommonResponse(
            cmd = IMCMD.NEW_MSG_NOTIFY.value, log_id = "ws1", inbox_type = 0,
            body = ResponseBody.of(IMCMD.NEW_MSG_NOTIFY.value, Logger2.ADAPTER, Logger2(message, 100, 101, CursorType.CURSOR_TYPE_USER_MSG_CHAIN))
        )

        // The encoded notify is handed to the client through sendCommand with "pb".
        client.sendCommand("pb", CommonResponse.ADAPTER.encode(notify))

        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline && client.storage.eventBus.getConversationList().isEmpty()) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertEquals(listOf("u9"), client.storage.eventBus.getConversationList().map { it.lastShowMessage?.uuid })
        assertEquals(101L, client.storage.sequenceGenerator.getCursorValue(0, CursorType.CURSOR_TYPE_USER_MSG_CHAIN))
    }

    @Test
    fun aPullOfAnInboxNotInitialisedStartsItsInitAgainUntilTheServerAnswers() {
        // Counts init requests across sync callbacks that may run on other threads, hence an
        // atomic counter.
        val initRequests = java.util.concurrent.atomic.AtomicInteger()
        val server = object : NoOpClientBridge() {
            override fun getApplicationContext(): Context = RuntimeEnvironment.getApplication()

            override fun getUid() = 7L

            // the init's first request fails, the next one gets a page of one conversation
            override fun onSyncComplete(result: http.HttpRequest, syncStatus: http.HttpCallback, isFullSync: Boolean) {
                val request = CommonRequest.ADAPTER.decode(result.body!!)
                val cmd = IMCMD.GET_MESSAGES_BY_USER_INIT_V2.value
                // Any other command fails, as does the first init request; from the second init
                // request on, the server answers.
                if (request.cmd != cmd || initRequests.incrementAndGet() == 1) {
                    return syncStatus.onFailure(java.io.IOException("offline"), "", "offline", -1)
                }
                val message = MessageBody.Builder().server_message_id(3).conversation_id("c3").conversation_short_id(3)
                    .conversation_type(1).index_in_conversation(1).message_type(7).sender(8).create_time(1003)
                    .ext(mapOf("s:client_message_id" to "u3")).build()
                // The answer copies the request's id into sequence_id and echoes its inbox type,
                // pairing it with the request it replies to.
                val answer = CommonResponse(
                    cmd = cmd, sequence_id = request.request_id, log_id = "init", inbox_type = request.inbox_type,
                    body = ResponseBody.of(cmd, InboxInitResponseBody.ADAPTER, InboxInitResponseBody(listOf(message), per_user_cursor = 40))
                )
                syncStatus.onResponse(http.HttpResponse(CommonResponse.ADAPTER.encode(answer)), "", "", 200)
            }
        }
        val client = IMClient.getInstance(203, server, null)
        client.login(IMOptions(), null)
        val store = client.storage.sequenceGenerator

        // the login's data sync is the init's first request
        awaitUntil { initRequests.get() == 1 && !client.storage.cacheManager.isSyncing(0) }
        // After the failed first request, inbox 0 is no longer syncing yet is still not
        // initialised.
        assertFalse(store.isInboxInitialized(0))

        // A pull of inbox 0 while it is uninitialised is expected to run the init again, and this
        // time the server answers.
        client.storage.taskRunner.getMessagesByUser(0, 0, false, null, null)
        awaitUntil { client.storage.eventBus.getConversationList().isNotEmpty() && store.isInboxInitialized(0) }
        assertEquals(listOf("u3"), client.storage.eventBus.getConversationList().map { it.lastShowMessage?.uuid })
        assertEquals(40L, store.getCursorValue(0, CursorType.CURSOR_TYPE_USER_MSG_CHAIN))
        // Both the cursor store and the inbox manager must report inbox 0 initialised.
        assertTrue(client.storage.cacheManager.isInitialized(0))
    }

    /**
     * Checks the condition every 20 ms for up to 10 s while running the main looper, then asserts
     * it, so a timeout fails the test instead of hanging.
     */
    private fun awaitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline && !condition()) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }
}
