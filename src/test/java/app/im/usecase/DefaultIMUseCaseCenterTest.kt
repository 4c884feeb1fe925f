package app.im.usecase

import android.content.Context
import app.im.dao.RetryRequestDao2
import com.bytedance.im.core.internal.utils.createConversation
import com.bytedance.im.core.model.Conversation
import im.client.ConversationTypes
import im.client.IMClient
import im.client.IMOptions
import im.client.NoOpClientBridge
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The use case center's check of prefetched conversation short ids: a short id whose conversation is gone drops its
 * pending create request from the retry store; one whose conversation is stored keeps it.
 */
@RunWith(RobolectricTestRunner::class)
class DefaultIMUseCaseCenterTest {
    private val bridge = object : NoOpClientBridge() {
        override fun getApplicationContext(): Context = RuntimeEnvironment.getApplication()

        override fun getUid() = 7L
    }

    @Test
    fun aGoneTempGroupsPendingCreateIsDroppedAndAStoredOnesKept() {
        val client = IMClient.getInstance(201, bridge, null)
        client.login(IMOptions(), null)
        val center = client.storage.taskRunner as DefaultIMUseCaseCenter
        val creates = center.retryManager.readStatusStore
        val retryStore = RetryRequestDao2(clientContext = client)
        for (shortId in listOf(55L, 56L)) {
            val request = createConversation(client, 0, ConversationTypes.GROUP_TYPE, listOf(7L, 8L), null, emptyMap(), null, null, "team", null, shortId)
            assertTrue(retryStore.insertRequest(creates.buildConversationKey(shortId), request, 1L, 1L))
        }
        client.storage.statsCollector.coreServices.transport.saveConversation(Conversation().apply { conversationId = "g56"; conversationShortId = 56 })

        assertTrue(client.storage.statsCollector.coreServices.transport.containsShortId(56))

        center.checkConversationShortIds(listOf(55L, 56L))

        val deadline = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < deadline && retryStore.exists(creates.buildConversationKey(55L))) Thread.sleep(20)
        assertFalse(retryStore.exists(creates.buildConversationKey(55L)))
        assertTrue(retryStore.exists(creates.buildConversationKey(56L)))
    }
}
