/*
 * One test checks the changed-message marks across login and logout. Messages are marked through
 * updates, deletions and a conversation's last shown message, and each mark is read at most once.
 * The other test sends a status change through ObserverUtils to a recording proxy observer and
 * checks the arguments it receives.
 */
package com.bytedance.im.core.model

import com.bytedance.im.core.internal.utils.ObserverUtils
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/** The client's message store tells a sender once that a message changed since it read it. */
class DefaultMessageStoreTest {

    private fun message(uuid: String) = Message2().apply { this.uuid = uuid }

    @Test
    fun aChangedMessageIsReadAgainOnceAndNothingIsKeptAfterLogout() {
        val store = DefaultMessageStore()
        // A change made before login is forgotten by onLogin.
        store.updateMessage(message("before-login"))
        store.onLogin()
        assertFalse(store.isChanged("before-login"))

        store.updateMessage(message("m1"))
        store.onDeleteMessage(message("m2"))
        store.updateConversation(Conversation().apply { lastShowMessage = message("m3") })
        // An update, a deletion and a conversation's last shown message each mark their uuid.
        assertTrue(store.isChanged("m1") && store.isChanged("m2") && store.isChanged("m3"))
        // Reading the mark clears it, so a second read is false.
        assertFalse(store.isChanged("m1"))

        store.updateMessage(message("m4"))
        store.onLogout()
        // onLogout drops the pending mark for m4.
        assertFalse(store.isChanged("m4"))
    }

    @Test
    fun aSendsStatusChangeReachesEachMessageObserverWithItsStats() {
        val told = mutableListOf<List<Any?>>()
        // Records the arguments of every call named "o" and returns null for everything.
        val observer = Proxy.newProxyInstance(MessageObserver::class.java.classLoader, arrayOf(MessageObserver::class.java)) { _, m, a ->
            if (m.name == "o") told += a.toList()
            null
        } as MessageObserver
        // The same observer is registered twice and is told twice, so ObserverUtils keeps both
        // registrations.
        val observers = ObserverUtils().apply { addMessageObserver(observer); addMessageObserver(observer) }
        val store = DefaultMessageStore(observers)
        val sent = message("m1")
        val stats = MessageSendStats().apply { logId = "log-1" }

        store.onSendStatusChanged(0, sent, stats)

        assertEquals(2, told.size)
        assertEquals(0, told[0][0])
        assertSame(sent, told[0][1])
        // The arguments are the status, the same message object and the same stats object.
        assertSame(stats, told[1][2])
    }
}
