/*
 * Robolectric tests of IMClient instances from getInstance, each test passing its own first
 * argument (101 to 104) and a bridge that supplies the application context and uid 7. Each test
 * calls into the client, optionally after a login, and then checks the client through the members
 * it exposes on storage: the conversation store (eventBus), the use-case center (taskRunner), the
 * inbox init state (cacheManager), the message sender's pending count and the message meta store.
 * The first test also logs out and checks that the options return to their defaults.
 */
package im.client

import android.content.Context
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.ErrorInfo
import com.bytedance.im.core.model.Message2
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The IM client over its services (ServiceHub): a login starts them (the conversation table's conversations in the
 * store, the use-case center told), pulls go to the center per inbox, a logout stops them; nothing is sent without a
 * login; the client's scope still runs its work after a login.
 */
@RunWith(RobolectricTestRunner::class)
class IMClientTest {
    /**
     * Only the context and the uid are overridden; every other bridge call keeps
     * NoOpClientBridge's behaviour.
     */
    private val bridge = object : NoOpClientBridge() {
        override fun getApplicationContext(): Context = RuntimeEnvironment.getApplication()

        override fun getUid() = 7L
    }

    /** The synced inboxes that the use case center's pull set to initialise (a first pull of a new inbox does that). */
    private fun initialisingInboxes(client: IMClient, vararg inboxes: Int): List<Int> {
        // Polls every 20 ms for at most 10 s, because the pull starts inbox init off the calling
        // thread. It returns whichever inboxes are initialising when it stops, so a timeout still
        // shows which inboxes did not start.
        val deadline = System.currentTimeMillis() + 10_000
        // The loop ends as soon as all the given inboxes report init in progress; with 0 and 3 it
        // waits until both do.
        while (System.currentTimeMillis() < deadline && !inboxes.all(client.storage.cacheManager::isInitOngoing)) {
            Thread.sleep(20)
        }
        return inboxes.filter(client.storage.cacheManager::isInitOngoing)
    }

    @Test
    fun aLoginStartsTheClientsServicesAndALogoutStopsThem() {
        val client = IMClient.getInstance(101, bridge, null)
        // The conversation is written to the table before the login, so "c1" can only reach the
        // store through the login loading it.
        client.storage.statsCollector.coreServices.transport.saveConversation(Conversation().apply { conversationId = "c1"; conversationShortId = 11 })
        // Inboxes 0 and 3 are the ones expected to be initialising after the pull below.
        val options = IMOptions().apply { syncInboxIds = intArrayOf(0, 3) }

        client.login(options, null)
        client.getMessagesByUser(2, null)

        assertTrue(client.isLoggedIn)
        assertEquals(listOf("c1"), client.storage.eventBus.getConversationList().map { it.conversationId })
        assertTrue(client.storage.taskRunner is app.im.usecase.DefaultIMUseCaseCenter)
        assertEquals(listOf(0, 3), initialisingInboxes(client, 0, 3))

        client.logout()

        assertFalse(client.isLoggedIn)
        assertTrue(client.storage.eventBus.getConversationList().isEmpty())
        // After the logout, the options compare equal to IMOptions.getDefault() again, even though
        // the login was given inboxes 0 and 3.
        assertEquals(IMOptions.getDefault().syncInboxIds.toList(), client.options.syncInboxIds.toList())
    }

    @Test
    fun withoutALoginNothingIsSentAndTheSendFails() {
        val client = IMClient.getInstance(102, bridge, null)
        val errors = mutableListOf<ErrorInfo?>()

        // The send happens before any login; the callback records each onError, and exactly one is
        // expected.
        client.sendMessage(Message2(), false, object : callback.Callback2<Message2> {
            override fun onSuccess(result: Message2) {}

            override fun onError(error: ErrorInfo?) {
                errors += error
            }
        })
        // Neither this command nor the pull below may reach anything: inbox 0 must not start init,
        // and the sender must hold nothing pending.
        client.sendCommand("pb", byteArrayOf(1))
        client.getMessagesByUser(0, null)

        assertEquals(1, errors.size)
        assertFalse(client.storage.cacheManager.isInitOngoing(0))
        assertEquals(0, client.storage.messageSender.pendingCount())
    }

    @Test
    fun theClientsScopeStillRunsItsWorkAfterALogin() {
        val client = IMClient.getInstance(103, bridge, null)
        client.login(IMOptions(), null)
        var ran = false

        // join waits for the launched body. If the login had cancelled the scope's job, the body
        // would never run and ran would stay false.
        runBlocking { client.scope.launch { ran = true }.join() }

        assertTrue(ran)
    }

    @Test
    fun aLoginMakesTheClientsTablesSoAMessageRegionIsKept() {
        val client = IMClient.getInstance(104, bridge, null)
        client.login(IMOptions(), null)

        // The region must get a non-negative id, and that id must map back to the same name.
        val regionId = client.storage.messageMetaStore.getRegionId("eu")

        assertTrue(regionId >= 0)
        assertEquals("eu", client.storage.messageMetaStore.getRegionName(regionId))
    }
}
