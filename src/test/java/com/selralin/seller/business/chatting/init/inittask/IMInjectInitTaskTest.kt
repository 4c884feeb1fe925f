package com.selralin.seller.business.chatting.init.inittask

import app.pigeon.PigeonIMClientImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pigeon.switchflow.PigeonHolder

/** The IM inject task hands the chat kit its pigeon: the app's depend, the IM client it builds, and that client's components. */
@RunWith(RobolectricTestRunner::class)
class IMInjectInitTaskTest {

    @Test
    fun thePigeonItInjectsRunsTheImClientAndItsComponents() {
        IMInjectInitTask().run()

        val client = PigeonHolder.getPigeon().pigeonIMClient
        assertTrue(client is PigeonIMClientImpl)
        assertEquals(emptyList<Any>(), client.getComponents().getConversationInfo("c1").getMessages())
    }
}
