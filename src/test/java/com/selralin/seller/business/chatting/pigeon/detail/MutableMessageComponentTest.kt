/*
 * Opens a seller conversation detail page on the app's pigeon, with conversation c2 and two text
 * messages saved in the IM client's storage, and reads the page's flows through
 * MutableMessageComponentApi. openPage saves the data, creates the detail container with the
 * conversation, message list and mutable message components plus the enter params, then starts the
 * message list. closePage releases every detail container, so the next test does not find a page
 * left open. Only c2 is stored, so a page opened for another id finds no conversation. The second
 * test asserts that case as ConversationNotFound.
 */
package com.selralin.seller.business.chatting.pigeon.detail

import android.content.Intent
import android.os.Looper
import app.pigeon.PigeonIMClientImpl
import chat3.Message2
import com.bytedance.im.core.model.Conversation
import com.bytedance.tts.pigeon.container.createContainer
import com.bytedance.tts.pigeon.container.findComponentApi
import com.bytedance.tts.pigeon.paas.detail_page.component.api.PigeonMessageListComponentApi.MessageListError
import com.bytedance.tts.pigeon.paas.detail_page.component.impl.PigeonConversationComponent
import com.bytedance.tts.pigeon.paas.detail_page.component.impl.message.PigeonMessageListComponent
import com.bytedance.tts.pigeon.paas.detail_page.container.PigeonConversationDetailContainer
import com.selralin.seller.business.chatting.conversation_detail.model.ConversationDetailEnterParams
import com.selralin.seller.business.chatting.pigeon.detail.component.impl.message.MutableMessageComponent
import com.selralin.seller.business.chatting.pigeon.detail.component.impl.message.MutableMessageComponentApi
import com.selralin.seller.business.chatting.pigeon.detail.container.SellerConversationDetailContainer
import im.client.IMOptions
import im.message.impl.MessageData
import im.pigeon.api.PigeonCallback
import im.pigeon.api.PigeonError
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pigeon.state.PigeonStatus
import pigeon.switchflow.PigeonHolder

/** The chat page's messages for a current conversation: the IM client's stored messages reach the page as its UI messages, and the page's status follows the list's (an error keeps its cause). */
@RunWith(RobolectricTestRunner::class)
class MutableMessageComponentTest {

    private fun openPage(conversationId: String): MutableMessageComponentApi {
        // Runs the main looper's pending tasks before the IM client is used.
        shadowOf(Looper.getMainLooper()).idle()
        val pigeon = PigeonHolder.getPigeon()
        // The cast reaches the underlying IM client, whose storage the test writes into directly.
        val client = (pigeon.pigeonIMClient as PigeonIMClientImpl).imClient
        // Only c2 (short id 12) is saved; the conversationId argument reaches only the enter
        // params, so any other id opens a page for a conversation the client lacks.
        client.storage.statsCollector.coreServices.transport.saveConversation(Conversation().apply { this.conversationId = "c2"; conversationShortId = 12 })
        // The login comes after the conversation is saved.
        client.login(IMOptions(), null)
        val store = pigeon.pigeonIMClient.getComponents().getConversationInfo("c2")
        // Saves two messages with local keys m0 and m1, sizes 1 and 2, type 1000 and text extras.
        // The callbacks ignore the result, so a failed save shows only as the first test's
        // timeout.
        listOf("hi there", "is it in stock?").forEachIndexed { i, text ->
            store.saveMessage(MessageData().apply {
                localKey = "m$i"; this.conversationId = "c2"; sender = "7"; content = text; type = 1000
                extras = mapOf("type" to "text", "sender_role" to "1"); size = i + 1L
            }, false, object : PigeonCallback<Message2> {
                override fun onSuccess(result: Message2) {}
                override fun onError(error: PigeonError?) {}
            })
        }
        // The page reads its conversation id from the "conversation" extra's JSON; the !! fails
        // here if createFrom gives null.
        val enterParams = ConversationDetailEnterParams.createFrom(Intent().putExtra("conversation", "{\"conversationId\":\"$conversationId\"}"))!!
        createContainer(pigeon, SellerConversationDetailContainer::class) {
            addComponent(PigeonConversationComponent::class)
            addComponent(PigeonMessageListComponent::class)
            addComponent(MutableMessageComponent::class)
            (this as SellerConversationDetailContainer).initEnterParams(enterParams)
        }
        // initMessageList starts the load that messageListFlow and detailStatusFlow then report.
        return pigeon.findComponentApi(MutableMessageComponentApi::class)!!.also { it.initMessageList() }
    }

    @After
    fun closePage() {
        // Releases each detail container left in the store, including any a failed test opened.
        PigeonHolder.getPigeon().containerStore.protocols.filterIsInstance<PigeonConversationDetailContainer>().forEach { it.release() }
    }

    @Test
    fun aConversationsMessagesReachThePageAsUiMessages() {
        val page = openPage("c2")

        // Waits up to ten seconds for the first emission holding both messages; if none comes,
        // withTimeout throws and fails the test.
        val shown = runBlocking { withTimeout(10_000) { page.messageListFlow().first { it.size == 2 } } }

        assertEquals(listOf("hi there", "is it in stock?"), shown.map { it.content })
        // Each UI message's uuid is the local key it was saved with.
        assertEquals(listOf("m0", "m1"), shown.map { it.uuid })
        assertTrue(shown.all { it.isExtTypeOne() && it.ext["type"] == "text" })
    }

    @Test
    fun aConversationTheClientDoesNotHoldShowsTheErrorStatus() {
        val page = openPage("gone")

        // Takes the first Error status, skipping any earlier statuses the page emits.
        val status = runBlocking { withTimeout(10_000) { page.detailStatusFlow().first { it is PigeonStatus.Error } } }

        assertEquals(MessageListError.ConversationNotFound, (status as PigeonStatus.Error).errorReason)
    }
}
