package com.bytedance.im.core.model

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The client's message store tells a sender once that a message changed since it read it. */
class DefaultMessageStoreTest {

    private fun message(uuid: String) = Message2().apply { this.uuid = uuid }

    @Test
    fun aChangedMessageIsReadAgainOnceAndNothingIsKeptAfterLogout() {
        val store = DefaultMessageStore()
        store.updateMessage(message("before-login"))
        store.onLogin()
        assertFalse(store.isChanged("before-login"))

        store.updateMessage(message("m1"))
        store.onDeleteMessage(message("m2"))
        store.updateConversation(Conversation().apply { lastShowMessage = message("m3") })
        assertTrue(store.isChanged("m1") && store.isChanged("m2") && store.isChanged("m3"))
        assertFalse(store.isChanged("m1"))

        store.updateMessage(message("m4"))
        store.onLogout()
        assertFalse(store.isChanged("m4"))
    }
}
